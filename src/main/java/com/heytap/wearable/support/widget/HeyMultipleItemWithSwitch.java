/*
 * A list row with a title, a summary and a HeySwitch that initViews inflates from a stub. The
 * constructor reads the text with the checkbox row's attribute set, without a default style,
 * before calling initViews. setEnabled forwards the state to the switch only outside system-widget
 * mode, and setVibrateEnable passes the vibration flag through. Both skip the switch while it is
 * null.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;

import unnamed.DeviceUtils;

public class HeyMultipleItemWithSwitch extends HeyMultipleBaseItem {

    public HeySwitch heySwitch;

    public HeyMultipleItemWithSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleItemWithSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleItemWithCheckBox,
                0, 0);
        title = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summary = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);

        a.recycle();

        initViews(context);


    }

    @Override
    public void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_item_with_switch_layout, this, true);

    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        titleView.setText(title);
        summaryView.setText(summary);
        // The stub's inflated view is cast straight to HeySwitch, so the stub's layout must have a
        // HeySwitch at its root.
        heySwitch = (HeySwitch) ((ViewStub) (findViewById(R.id.heyswitch_viewstub))).inflate();

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (heySwitch != null) {

            // In system-widget mode only the row's own enabled state changes; the switch keeps its
            // state.
            if (!DeviceUtils.useSystemWidgets(getContext())) {
                heySwitch.setEnabled(enabled);
            }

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
