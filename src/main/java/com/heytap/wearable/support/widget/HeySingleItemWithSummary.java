/*
 * Row with a title and an optional summary line; the summary view is hidden when heySummaryText is
 * absent or empty.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeySingleItemWithSummary extends HeySingleBaseItem {

    public String summaryText;

    public TextView summaryView;

    public HeySingleItemWithSummary(Context context,AttributeSet attrs) {
        super(context,attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleItemWithSummary, 0, 0);
        text = mTypedArray.getString(R.styleable.HeySingleItemWithSummary_heyText);
        summaryText = mTypedArray.getString(R.styleable.HeySingleItemWithSummary_heySummaryText);

        // Both strings are already read, so running this before recycle does not change what is
        // bound.
        bindViews(context);

        mTypedArray.recycle();
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.hey_single_item_with_summary, this);

    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);

        summaryView = findViewById(R.id.summary_textview);

        titleView.setText(text);
        // Visibility is set only here; no method in this class shows the summary again or changes
        // its text.
        if (TextUtils.isEmpty(summaryText)) {
            summaryView.setVisibility(GONE);
        } else {
            summaryView.setText(summaryText);
        }
    }

    public void setPaddingRight(int paddingRight){
        // Replaces all four paddings: left and top/bottom from dimensions instead of the base's
        // left padding and zero vertical padding, right from the argument in pixels.
        setPadding(getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
                getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical),
                    paddingRight,
                getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical));
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
