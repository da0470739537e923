/*
 * Base class for clickable, vertically centred list rows with a title and a summary. The
 * constructor sets left and right padding from dimensions and calls the abstract initLayout, which
 * subclasses use to inflate their layout. Subclasses then set paddingTop and paddingBottom and
 * call initViews, which applies the padding, finds the two text views and sets a selector
 * background. setEnabled dims both texts while disabled.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class HeyMultipleBaseItem extends LinearLayout {
    public TextView titleView, summaryView;
    public boolean enabledState;
    public int paddingLeft, paddingRight;
    public int paddingBottom, paddingTop;

    public String title, summary;

    public HeyMultipleBaseItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        // Recorded up front so setEnabled can skip repeated calls with the same value.
        enabledState = isEnabled();
        setClickable(true);
        Resources resources = context.getResources();
        paddingLeft = resources.
                getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        paddingRight = resources.
                getDimensionPixelSize(R.dimen.hey_listitem_padding_right);
        // Runs while the base constructor is still running, so subclass field initializers have
        // not run yet.
        initLayout(context);
    }

    public abstract void initLayout(Context context);

    public void initViews(Context context) {
        // paddingTop and paddingBottom are 0 unless the subclass set them before this call.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        titleView = findViewById(R.id.item_textview);
        summaryView = findViewById(R.id.summary_textview);
        setBackground(context.getResources().
                getDrawable(R.drawable.hey_common_selector));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // super always runs, but the alpha change happens only when the value differs from the
        // remembered state.
        if (enabledState == enabled) {
            return;
        }
        enabledState = enabled;
        if (titleView != null) {
            // Disabled text is drawn at 40% opacity.
            titleView.setAlpha(enabled ? 1.0f : 0.4f);
        }
        if (summaryView != null) {
            summaryView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    /**
     * Calls before initViews find null views and are ignored; setTitle works the same way.
     */
    public void setSummary(String summary) {
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
