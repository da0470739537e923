package com.heytap.wearable.support.widget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

/**
 * Builds the controls as a library user does: from the example layout, or from attributes.
 */
final class Widgets {

    private Widgets() {
    }

    static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault_NoActionBar);
    }

    /**
     * The example layout, measured and laid out 320 pixels wide.
     */
    static View example() {
        View root = LayoutInflater.from(context()).inflate(R.layout.hey_widget_example, null);
        layout(root, 320);
        return root;
    }

    static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /**
     * Attributes as pairs of attribute id and value text.
     */
    static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * A turn of the crown; a negative value raises the controls' progress.
     */
    static MotionEvent crown(float value) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(MotionEvent.AXIS_SCROLL, value);
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, properties, coords, 0, 0, 1f, 1f,
                0, 0, InputDevice.SOURCE_ROTARY_ENCODER, 0);
    }

    /**
     * Turns a wheel to value as the user does, which tells its listener.
     */
    static void turn(HeyNumberPicker picker, int value) {
        int old = picker.getCurrentValue();
        picker.setValue(value);
        shadowOf(picker.wheel).getOnValueChangeListener().onValueChange(picker.wheel, old, value);
    }
}
