/*
 * A vertical list row with a title, a summary and a HeyCheckBox; a touch released inside an
 * enabled row toggles the box. The base constructor inflates the layout through initLayout. This
 * constructor then reads title and summary from attributes with a default style, sets top and
 * bottom padding, and calls initViews to fill the texts and find the checkbox.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HeyMultipleCheckBoxSummaryAlone extends HeyMultipleBaseItem {
    public HeyCheckBox checkBox;

    public HeyMultipleCheckBoxSummaryAlone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleCheckBoxSummaryAlone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeyMultipleItemWithCheckBox, defStyleAttr,
                R.style.HeyMultipleItemWithCheckBoxStyle);
        title = typedArray.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summary = typedArray.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);
        typedArray.recycle();
        Resources resources = context.getResources();
        // Top and bottom padding come from the same dimension, so the row is padded evenly.
        paddingTop = resources.getDimensionPixelSize(
                R.dimen.hey_multiple_summary_alone_padding_top);
        paddingBottom = resources.getDimensionPixelSize(
                R.dimen.hey_multiple_summary_alone_padding_top);
        // Set after the base constructor's centre gravity, so the children stack vertically.
        setOrientation(LinearLayout.VERTICAL);
        // Must come after the attributes and padding are set, because initViews applies both.
        initViews(context);
    }

    @Override
    public void initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_multiple_checkbox_summary_alone_layout,
                this, true);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        // Uses the fields read in the constructor; the base setters handle later changes.
        titleView.setText(title);
        summaryView.setText(summary);
        checkBox = findViewById(R.id.single_checkbox);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toggles on a release inside an enabled row, before super handles the click.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()
                && event.getX() >= 0 && event.getX() < getWidth()
                && event.getY() >= 0 && event.getY() < getHeight()) {
            // Event coordinates are relative to this view, so the bounds check rejects releases
            // dragged outside the row; the toggle happens even if super also performs a click.
            checkBox.toggle();
        }
        return super.onTouchEvent(event);
    }

    public void setChecked(boolean checked) {
        // Checked maps to state 2 and unchecked to 0.
        checkBox.setState(checked ? 2 : 0);
    }
}
