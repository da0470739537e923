/*
 * Row with a title and a HeySwitch inflated from a stub; the row itself is made non-clickable, and
 * setEnabled dims the title and switch to 40% alpha and turns switch clicks off or on.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;

public class HeySingleItemWithSwitch extends HeySingleBaseItem {

    public HeySwitch switchView;

    public HeySingleItemWithSwitch(Context context, AttributeSet attrs) {
        super(context,attrs);

        setClickable(false);

        // The title comes from the HeySingleItemWithCheckBox styleable, so both rows share the
        // heyText attribute.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleItemWithCheckBox, 0, 0);
        text = mTypedArray.getString(R.styleable.HeySingleItemWithCheckBox_heyText);
        mTypedArray.recycle();

        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_single_item_with_switch_layout, this, true);
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);

        titleView.setText(text);

        ViewStub stub = findViewById(R.id.heyswitch_viewstub);
        switchView = (HeySwitch) stub.inflate();
        switchView.setCircleScaleX(1f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // switchView is null until bindViews inflates the stub, so it is checked first.
        if (switchView != null) {
            switchView.setAlpha(enabled ? 1.0f : 0.4f);
            switchView.setClickable(enabled);
        }

        if (titleView != null) {
            titleView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Forwards to the switch, and does nothing while the switch is not yet inflated.
     */
    public void setVibrateEnable(boolean virbateEnable) {
        if (switchView != null) {
            switchView.setVirbateEnable(virbateEnable);
        }
    }
}
