package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;

/**
 * Title bar that shows a clock.
 *
 */
public class HeyTimeTitleBar extends LinearLayout {
    /**
     * The clock_stub ViewStub must exist in hey_time_title_bar, or the lookup returns null and
     * inflate throws.
     */
    public final void inflateLayout(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hey_time_title_bar, this, true);
        ((ViewStub) findViewById(R.id.clock_stub)).inflate();
        setGravity(Gravity.CENTER);
    }

    public HeyTimeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public HeyTimeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
