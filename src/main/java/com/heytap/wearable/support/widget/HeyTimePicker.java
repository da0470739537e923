/*
 * Builds a time picker from inflated hour, minute and AM/PM number pickers, seeds them with 9:08,
 * and shapes them for the 12- or 24-hour system setting read once in the constructor. A content
 * observer is registered on the time_12_24 system setting during construction and unregistered in
 * onDetachedFromWindow. updateLayoutForFormat switches the hour and minute columns between a
 * normal and a small width and foreground.
 */
package com.heytap.wearable.support.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.TimeChangeHelper;
import unnamed.TimeFormatObserver;

/**
 * Time picker widget.
 *
 */
public class HeyTimePicker extends FrameLayout {

    public ImageView colonImage;
    public HeyNumberPicker amPmPicker;
    public HeyNumberPicker minutePicker;
    public HeyNumberPicker hourPicker;

    public String[] hour24Strings;
    public String[] hour12Strings;
    public TimeChangeHelper timeChangeHelper;
    public ContentObserver formatObserver = new TimeFormatObserver(this, null);

    public HeyTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hey_time_picker, this, true);

        amPmPicker = findViewById(R.id.amPm);
        hourPicker = findViewById(R.id.hour);
        minutePicker = findViewById(R.id.minute);
        // Must come after the three findViewById calls, since setInitValue writes to all three
        // pickers; 9 and 8 give hour 9, minute 8 and AM/PM index 0.
        setInitValue(9, 8);

        ContentResolver resolver = context.getContentResolver();
        boolean is24hourFormat = DateFormat.is24HourFormat(context);
        hour24Strings = context.getResources().getStringArray(R.array.hour_24);
        hour12Strings = context.getResources().getStringArray(R.array.hour_12);
        // The observer watches only this one setting URI, without descendants, and stays
        // registered until the view is detached.
        resolver.registerContentObserver(Settings.System.getUriFor("time_12_24"), false, this.formatObserver);
        if (is24hourFormat) {
            this.amPmPicker.setVisibility(View.GONE);
            // Only the 24-hour branch hides the AM/PM column and gives the hour column the hour_24
            // labels; the 12-hour branch sets no displayed values here.
            this.hourPicker.setDisplayedValues(getResources().getStringArray(R.array.hour_24));
            updateLayoutForFormat(true);
        } else {
            this.amPmPicker.setVisibility(View.VISIBLE);
            updateLayoutForFormat(false);
        }
        this.colonImage = findViewById(R.id.colon_image);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        this.timeChangeHelper = new TimeChangeHelper(this);
    }

    public HeyTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void updateLayoutForFormat(boolean is24Hour) {
        // This one LayoutParams object is then set on the minute picker too, so both columns share
        // it and get the same width, normal for 24-hour and small for 12-hour.
        LinearLayout.LayoutParams itemViewParams = (LinearLayout.LayoutParams) this.hourPicker.getLayoutParams();
        itemViewParams.width = is24Hour ? getResources().getDimensionPixelOffset(R.dimen.hey_normal_picker_width) : getResources().getDimensionPixelOffset(R.dimen.hey_small_picker_width);

        this.hourPicker.setLayoutParams(itemViewParams);
        this.minutePicker.setLayoutParams(itemViewParams);
        this.hourPicker.setForeground(is24Hour ? getResources().getDrawable(R.drawable.hey_picker_normal_fg) : getResources().getDrawable(R.drawable.hey_picker_small_fg));
        this.minutePicker.setForeground(is24Hour ? getResources().getDrawable(R.drawable.hey_picker_normal_fg) : getResources().getDrawable(R.drawable.hey_picker_small_fg));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the observer registered in the constructor so the content resolver no longer
        // holds a reference to this view after it leaves the window.
        getContext().getContentResolver().unregisterContentObserver(formatObserver);
    }

    public void setInitValue(int hour, int minute){
        this.hourPicker.setValue(hour);
        this.minutePicker.setValue(minute);
        // Integer division turns the hour into the AM/PM index: 9 gives 0, 15 gives 1, while the
        // hour itself goes to the hour picker unchanged.
        this.amPmPicker.setValue(hour / 12);
    }
}
