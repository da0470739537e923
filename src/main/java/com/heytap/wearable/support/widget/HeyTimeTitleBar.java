package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;

/**
 * Title bar that shows a clock.
 *
 */
public class HeyTimeTitleBar extends LinearLayout {
    /**
     * The clock_stub ViewStub must exist in hey_time_title_bar, or the cast result is null and
     * inflate throws.
     */
    public final void inflateLayout(Context context) {
        int layoutId = R.layout.hey_time_title_bar;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(layoutId, this, true);
        ((ViewStub) findViewById(R.id.clock_stub)).inflate();
        // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
        setGravity(17);
    }

    public HeyTimeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public HeyTimeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
