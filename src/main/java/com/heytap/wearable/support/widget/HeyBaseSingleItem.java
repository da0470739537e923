/*
 * Abstract base for single list items that starts clickable, remembers its last enabled state and
 * offers empty init and setContentText hooks for subclasses.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class HeyBaseSingleItem extends LinearLayout {

    public boolean lastEnabled;

    public HeyBaseSingleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyBaseSingleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        lastEnabled = isEnabled();
        setClickable(true);
        // init runs inside this constructor, so a subclass override executes before that
        // subclass's own field initializers.
        init();
    }

    public void init() {

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (lastEnabled == enabled) {
            return;
        }
        lastEnabled = enabled;
    }

    public void setContentText(String text) {

    }
}
