/*
 * A vertical list row with a title, a summary and a switch, with its padding taken from dimension
 * resources. The constructor reads the text through the checkbox row's style and turns off
 * clicking on the row. It sets the orientation and the base padding fields, then calls initViews,
 * which looks up the switch by id rather than inflating a stub. Unlike the stub-based switch row,
 * setEnabled forwards the state to the switch in both widget modes.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class HeyMultipleSwitchSummaryAlone extends HeyMultipleBaseItem {

    public HeySwitch heySwitch;

    public HeyMultipleSwitchSummaryAlone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleSwitchSummaryAlone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleItemWithCheckBox,
                defStyle, R.style.HeyMultipleItemWithCheckBoxStyle);
        title = t.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summary = t.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);
        t.recycle();
        setClickable(false);
        setOrientation(LinearLayout.VERTICAL);
        Resources resources = context.getResources();
        // Pixel sizes come from the current resources, so they follow the device density; both are
        // stored before initViews runs.
        paddingTop = resources.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_top);
        paddingBottom = resources.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_bottom);

        initViews(context);
    }

    @Override
    public void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_switch_summary_alone_layout, this, true);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        titleView.setText(title);
        summaryView.setText(summary);
        // findViewById gives null if the layout lacks single_switch, and the null checks in
        // setEnabled and setVibrateEnable allow for that.
        heySwitch = findViewById(R.id.single_switch);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (heySwitch != null) {
            heySwitch.setEnabled(enabled);
        }

    }

    /**
     * Notify if need to vibrate
     *
     * @param enable need to vibrate
     */
    public void setVibrateEnable(boolean enable) {
        if (heySwitch != null) {
            heySwitch.setVirbateEnable(enable);
        }
    }

}
