package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the watch rows. Its state is 0 off, 1 partly on, 2 on; only 2 is checked.
 */
public class HeyCheckBox extends CheckBox {

    private int state;

    public HeyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        super.setChecked(state == 2);
        this.state = state;
    }

    /**
     * Off turns on; on and partly on turn off.
     */
    public void toggleState() {
        setState(state == 0 ? 2 : 0);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        state = checked ? 2 : 0;
    }
}
