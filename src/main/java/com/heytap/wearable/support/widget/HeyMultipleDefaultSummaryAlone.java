/*
 * A vertical list row that shows only a title and a summary. It reads them from the same attribute
 * set and default style as the checkbox row. The constructor reads the text, sets the inherited
 * top and bottom padding fields to 0 and then calls initViews, which fills the base class's title
 * and summary views.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class HeyMultipleDefaultSummaryAlone extends HeyMultipleBaseItem {


    public HeyMultipleDefaultSummaryAlone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleDefaultSummaryAlone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // HeyMultipleItemWithCheckBoxStyle is the default style, so attributes missing from the
        // XML fall back to that style's values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleItemWithCheckBox,
                defStyle, R.style.HeyMultipleItemWithCheckBoxStyle);

        title = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summary = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);

        a.recycle();
        setOrientation(LinearLayout.VERTICAL);
        // The base class's padding fields are set to 0 before initViews runs, so any use of them
        // during view setup sees 0.
        paddingBottom = 0;
        paddingTop = 0;
        initViews(context);

    }

    @Override
    public void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_default_summary_alone_layout, this, true);

    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        titleView.setText(title);

        summaryView.setText(summary);
    }


}
