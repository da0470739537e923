/*
 * A list row with a title, a summary, a rounded image on the left and, outside system-widget mode,
 * an arrow icon. The constructor reads the text and the left drawable and inflates the arrow stub.
 * It then calls initViews, which finds the left HeyRoundImageAntiAlias and applies the drawable.
 * setEnabled dims the image and, where it was inflated, the arrow to 40% opacity.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;

import unnamed.DeviceUtils;

public class HeyMultipleItemWithLeftImage extends HeyMultipleBaseItem {

    public HeyRoundImageAntiAlias leftImageView;
    public Drawable leftImage;
    public ImageView arrowIcon;

    public HeyMultipleItemWithLeftImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleItemWithLeftImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultiplItemWithLeftImage,
                0, 0);
        title = a.getString(R.styleable.HeyMultiplItemWithLeftImage_heyText);
        summary = a.getString(R.styleable.HeyMultiplItemWithLeftImage_heySummaryText);
        leftImage = a.getDrawable(R.styleable.HeyMultiplItemWithLeftImage_heyLeftImage);
        if (!DeviceUtils.useSystemWidgets(getContext())) {
            // The arrow stub is inflated here, before initViews, and only outside system-widget
            // mode; setEnabled repeats the same test before touching arrowIcon.
            arrowIcon = (ImageView) ((ViewStub) (findViewById(R.id.arrow_viewStub))).inflate();
        }
        a.recycle();

        initViews(context);

    }

    @Override
    public void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_item_with_leftimage_layout, this, true);

    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        titleView.setText(title);
        summaryView.setText(summary);
        // The left image is found by id in the inflated layout, not from a stub, so it exists in
        // both widget modes.
        leftImageView = findViewById(R.id.back_icon);
        leftImageView.setImageDrawable(leftImage);

    }

    /**
     * Replaces only the shown drawable; the leftImage field keeps the one read from XML.
     */
    public void setLeftImageView(Drawable drawable) {
        leftImageView.setImageDrawable(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The left image is dimmed in both widget modes, while the arrow is dimmed only where it
        // was created.
        leftImageView.setAlpha(enabled ? 1f : 0.4f);
        if (!DeviceUtils.useSystemWidgets(getContext())) {
            arrowIcon.setAlpha(enabled ? 1f : 0.4f);
        }

    }

}
