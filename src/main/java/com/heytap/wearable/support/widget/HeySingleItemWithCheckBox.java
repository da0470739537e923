/*
 * Row with a title and a checkbox: round screens inflate a standard CheckBox from one stub, others
 * a HeyCheckBox from another, so after bindViews exactly one of the two fields is set. Releasing a
 * touch inside an enabled row toggles whichever box exists, and the event still goes on to the
 * row's own handling.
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

public class HeySingleItemWithCheckBox extends HeySingleBaseItem {

    public CheckBox checkBox;
    public HeyCheckBox heyCheckBox;
    public HeySingleItemWithCheckBox(Context context, AttributeSet attrs) {
        super(context,attrs);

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
        // attachToRoot true adds the layout's views directly to this row.
        layoutInflater.inflate(R.layout.hey_single_item_with_checkbox_layout, this, true);
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);

        titleView.setText(text);

        if (DeviceUtils.isRoundScreen(context)) {
            ViewStub stub = findViewById(R.id.checkbox_viewstub);
            checkBox = (CheckBox) stub.inflate();
        } else {
            ViewStub stub = findViewById(R.id.heycheckbox_viewstub);
            heyCheckBox = (HeyCheckBox) stub.inflate();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Releasing a touch on an enabled row toggles the box. This branch must match the one in
        // bindViews, or it would reach the null field.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()
                && event.getX() >= 0 && event.getX() < getWidth()
                && event.getY() >= 0 && event.getY() < getHeight()) {
            if (DeviceUtils.isRoundScreen(getContext())) {
                checkBox.toggle();
            } else {
                heyCheckBox.toggle();
            }
        }

        // The base makes the row clickable, so super still handles press state and click listeners
        // after the toggle.
        return super.onTouchEvent(event);
    }

    /**
     * Sets only the visible title; the text field keeps the attribute value.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }
}
