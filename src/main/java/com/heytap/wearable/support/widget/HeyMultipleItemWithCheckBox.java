/*
 * A list row with a title, a summary and a checkbox that is either the platform CheckBox or the
 * library's HeyCheckBox, chosen by DeviceUtils.useSystemWidgets. initViews inflates only the
 * matching stub, so one of checkBox and heyCheckBox is set and the other stays null. onTouchEvent
 * and setChecked repeat the same test to pick the field. A finger release inside an enabled row
 * toggles the box; setChecked sets it directly.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.widget.CheckBox;

import unnamed.DeviceUtils;

public class HeyMultipleItemWithCheckBox extends HeyMultipleBaseItem {


    public CheckBox checkBox;
    public HeyCheckBox heyCheckBox;

    public HeyMultipleItemWithCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleItemWithCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleItemWithCheckBox,
                defStyle, R.style.HeyMultipleItemWithCheckBoxStyle);

        title = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summary = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);

        a.recycle();

        // initViews runs after the text is read so the base views receive it.
        initViews(context);

    }


    @Override
    public void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_item_with_checkbox_layout, this, true);

    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        titleView.setText(title);
        summaryView.setText(summary);
        // Each branch inflates its own stub and casts the returned root view, so each stub's
        // layout must have that widget type at its root.
        if (DeviceUtils.useSystemWidgets(context)) {
            checkBox = (CheckBox) ((ViewStub) (findViewById(R.id.checkbox_viewstub))).inflate();
        } else {
            heyCheckBox = (HeyCheckBox) ((ViewStub) (findViewById(R.id.heycheckbox_viewstub))).inflate();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check state flips when the finger lifts inside an enabled row, and the base touch
        // handling still runs. The widget test here must match the one in initViews, or the wrong
        // field is used.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()
                && event.getX() >= 0 && event.getX() < getWidth()
                && event.getY() >= 0 && event.getY() < getHeight()) {
            // The bounds checks are half-open: on a row 300 px wide, a release at x = 299 toggles
            // and one at x = 300 does not.
            if (DeviceUtils.useSystemWidgets(getContext())) {
                checkBox.toggle();
            } else {
                heyCheckBox.toggleState();
            }
        }

        // The base handler's result is returned whether or not a toggle happened.
        return super.onTouchEvent(event);
    }

    public void setChecked(boolean check){
        // true maps to HeyCheckBox state 2 and false to state 0; the platform box takes it as is.
        if (DeviceUtils.useSystemWidgets(getContext())) {
            checkBox.setChecked(check);
        } else {
            heyCheckBox.setState(check ? 2 : 0);
        }
    }


}
