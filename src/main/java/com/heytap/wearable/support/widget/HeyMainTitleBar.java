/*
 * A horizontally padded title bar with a title text and an optional clock. The constructor reads
 * the text and a show-clock flag. initView then inflates the layout and inflates the clock stub
 * only when the flag is set. setTextClockVisible later inflates the clock on first demand or
 * toggles its visibility.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

public class HeyMainTitleBar extends LinearLayout {
    public TextView mainTextView;
    public String text;
    public TextClock clockView;
    public boolean showClock;

    public HeyMainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeyMainTitleBar, 0, 0);
        text = typedArray.getString(R.styleable.HeyMainTitleBar_heyText);
        showClock = typedArray.getBoolean(R.styleable.HeyMainTitleBar_heyShowClock, false);
        typedArray.recycle();
        initView(context);
    }

    public final void initView(Context context) {
        View.inflate(context, R.layout.hey_default_title_bar, this);
        int linearLayoutPadding = context.getResources().
                getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        mainTextView = findViewById(R.id.main_text);
        mainTextView.setText(text);
        // Padding is horizontal only, with the same content distance on both sides.
        setPadding(linearLayoutPadding, 0, linearLayoutPadding, 0);
        if (showClock) {
            ViewStub clockStub = findViewById(R.id.clock_stub);
            clockView = (TextClock) clockStub.inflate();
            // The clock gets a bold typeface created by family name.
            clockView.setTypeface(Typeface.create("sys-sans-en", Typeface.BOLD));
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTextClockVisible(boolean visible) {
        // A ViewStub inflates only once, so a non-null clockView marks that it already has; hiding
        // before inflation does nothing.
        if (clockView == null) {
            if (!visible) {
                return;
            }
            ViewStub clockStub = findViewById(R.id.clock_stub);
            // A freshly inflated clock keeps the visibility from its layout; later calls switch it
            // between VISIBLE and GONE.
            clockView = (TextClock) clockStub.inflate();
            clockView.setTypeface(Typeface.create("sys-sans-en", Typeface.BOLD));
        } else {
            clockView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title) {
        mainTextView.setText(title);
    }
}
