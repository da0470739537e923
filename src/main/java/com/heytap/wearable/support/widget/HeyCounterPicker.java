/*
 * A picker for hours, minutes and seconds that starts at 10:08:00 and is pushed off an all-minimum
 * time. All three pickers share one rule through their change listeners: if every picker now rests
 * at its minimum value, the seconds picker moves up by one.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class HeyCounterPicker extends FrameLayout {
    public HeyNumberPicker hourPicker;
    public HeyNumberPicker minutePicker;
    public HeyNumberPicker secondPicker;

    public HeyCounterPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyCounterPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_count_picker, this, true);
        hourPicker = findViewById(R.id.hour);
        minutePicker = findViewById(R.id.minute);
        secondPicker = findViewById(R.id.second);
        // The start values are set before the listeners are attached, so these handlers do not
        // react to them.
        setInitValue(10, 8, 0);
        hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onHourValueChanged(picker, oldVal, newVal));
        minutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onMinuteValueChanged(picker, oldVal, newVal));
        secondPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onSecondValueChanged(picker, oldVal, newVal));
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus is requested at creation, so the picker holds focus without a prior touch.
        requestFocus();
    }

    private void onHourValueChanged(HeyNumberPicker picker, int oldVal, int newVal) {
        // With minimums of 0, moving to 0:00:00 turns it into 0:00:01; the seconds then sit above
        // their minimum, so a further callback does not bump them again.
        if (isAllAtDefault()) {
            secondPicker.setValue(getSecondValue() + 1);
        }
    }

    private void onMinuteValueChanged(HeyNumberPicker picker, int oldVal, int newVal) {
        if (isAllAtDefault()) {
            secondPicker.setValue(getSecondValue() + 1);
        }
    }

    private void onSecondValueChanged(HeyNumberPicker picker, int oldVal, int newVal) {
        if (isAllAtDefault()) {
            secondPicker.setValue(getSecondValue() + 1);
        }
    }

    public Integer getSecondValue() {
        return secondPicker.getCurrentValue();
    }

    /**
     * Compares each picker's current value with that picker's own minimum, so the result depends
     * on the ranges set in the layout.
     */
    public final boolean isAllAtDefault() {
        if ((hourPicker.getCurrentValue() == hourPicker.getMinValue())
            && (minutePicker.getCurrentValue() == minutePicker.getMinValue())
            && (secondPicker.getCurrentValue() == secondPicker.getMinValue())) {
            return true;
        }
        return false;
    }

    public void setInitValue(int hour, int minute, int second) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }
}
