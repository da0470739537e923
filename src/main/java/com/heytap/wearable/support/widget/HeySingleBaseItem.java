/*
 * Base for single-row list items: the constructor makes the row clickable with a selector
 * background, fixes horizontal padding from dimensions, and calls the subclass's inflateLayout
 * before any subclass field is set. Subclasses then read their own attributes and call bindViews,
 * which finds the title and applies the padding.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class HeySingleBaseItem extends LinearLayout {

    public TextView titleView;
    public String text;

    public HeySingleBaseItem(Context context,AttributeSet attrs) {
        super(context,attrs);

        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.hey_common_selector);

        Resources resources = context.getResources();
        mPaddingTop = 0;
        mPaddingBottom = 0;
        mPaddingLeft = resources.getDimensionPixelSize(R.dimen.hey_listitem_widget_padding_left);
        mPaddingRight = resources.getDimensionPixelSize(R.dimen.hey_listitem_padding_right);

        inflateLayout(context);
        
    }

    public void bindViews(Context context) {
        titleView = findViewById(R.id.tv_content);
        setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
    }
    
    /**
     * Runs inside the base constructor, so subclass fields are still unset here.
     */
    public abstract void inflateLayout(Context context);

}
