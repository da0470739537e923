package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.ResStyleable;
import unnamed.DeviceUtils;

/**
 * Row with a trailing HeySwitch inflated from a view stub.
 */
public class HeyMultipleItemWithSwitch extends HeyMultipleBaseItem {

    public HeySwitch heySwitch;

    public HeyMultipleItemWithSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleItemWithSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the title and summary from the check-box item's attribute set, with no default
        // style.
        TypedArray a = context.obtainStyledAttributes(attrs, ResStyleable.HeyMultipleItemWithCheckBox,
                0, 0);
        title = a.getString(ResStyleable.HeyMultipleItemWithCheckBox_heyText);
        summary = a.getString(ResStyleable.HeyMultipleItemWithCheckBox_heySummaryText);

        a.recycle();

        initViews(context);


    }

    @Override
    public void initLayout(Context context) {
        int res = LayoutRes.hey_multiple_item_with_switch_layout;
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(res, this, true);

    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        titleView.setText(title);
        summaryView.setText(summary);
        heySwitch = (HeySwitch) ((ViewStub) (findViewById(IdRes.heyswitch_viewstub))).inflate();
        heySwitch = findViewById(IdRes.single_switch);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The field is null until initViews has inflated the switch.
        if (heySwitch != null) {

            // When system widgets are used, the switch keeps its own enabled state.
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
        // Calls made before the switch exists are ignored.
        if (heySwitch != null) {
            heySwitch.setVirbateEnable(enable);
        }
    }

}
