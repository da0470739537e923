package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * A wheel of whole numbers from heyMinValue to heyMaxValue, optionally shown as the strings of
 * heyDisplayedValues. Values set in code are not reported; values the user turns to are.
 */
public class HeyNumberPicker extends FrameLayout {

    /**
     * Told when the user turns the wheel from one value to another.
     */
    public interface OnValueChangeListener {
        void onValueChange(HeyNumberPicker picker, int oldVal, int newVal);
    }

    public final NumberPicker wheel;

    public HeyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyNumberPicker, 0, 0);
        wheel.setMinValue(a.getInt(R.styleable.HeyNumberPicker_heyMinValue, 0));
        wheel.setMaxValue(a.getInt(R.styleable.HeyNumberPicker_heyMaxValue, 0));
        CharSequence[] displayed = a.getTextArray(R.styleable.HeyNumberPicker_heyDisplayedValues);
        if (displayed != null) {
            String[] values = new String[displayed.length];
            for (int i = 0; i < displayed.length; i++) {
                values[i] = displayed[i].toString();
            }
            wheel.setDisplayedValues(values);
        }
        a.recycle();
    }

    public void setValue(int value) {
        wheel.setValue(value);
    }

    public Integer getCurrentValue() {
        return wheel.getValue();
    }

    public int getMinValue() {
        return wheel.getMinValue();
    }

    public void setDisplayedValues(String[] values) {
        wheel.setDisplayedValues(values);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
