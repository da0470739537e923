/*
 * A list row with a title, a summary and up to two right-side icons, all configured from XML
 * attributes. The constructor reads the attributes into fields first, then calls initViews.
 * initViews puts the text into the base class's title and summary views and, unless DeviceUtils
 * reports system widgets, inflates the icon stubs and sets their drawables. showIcon gates
 * showMinorImage: the minor image is read and inflated only when both are true. setEnabled dims
 * the minor icon, which exists only after that inflation.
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

public class HeyMultipleDefaultItem extends HeyMultipleBaseItem {

    public Drawable primaryImage, minorImage;
    public ImageView primaryIcon;
    public ImageView minorIcon;
    /**
     * Defaults to true when the attribute is absent; when false, neither drawable nor
     * showMinorImage is read, so they keep null and false.
     */
    public boolean showIcon;
    /**
     * Meaningful only when showIcon is true; it decides both whether minorImage is read and
     * whether its stub is inflated.
     */
    public boolean showMinorImage;

    public HeyMultipleDefaultItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleDefaultItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleDefaultItem,
                0, 0);
        title = a.getString(R.styleable.HeyMultipleDefaultItem_heyText);
        summary = a.getString(R.styleable.HeyMultipleDefaultItem_heySummaryText);
        showIcon = a.getBoolean(R.styleable.HeyMultipleDefaultItem_heyShowIcon, true);
        if (showIcon) {
            primaryImage = a.getDrawable(R.styleable.HeyMultipleDefaultItem_heyPrimaryImage);
            showMinorImage = a.getBoolean(R.styleable.HeyMultipleDefaultItem_heyShowMinorImage,
                    false);
            if (showMinorImage) {
                minorImage = a.getDrawable(R.styleable.HeyMultipleDefaultItem_heyMinorImage);
            }
        }
        a.recycle();
        // initViews must follow the attribute reads, since it copies title, summary and both
        // drawables from the fields just set.
        initViews(context);
        setClickable(false);


    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        titleView.setText(title);
        summaryView.setText(summary);

        // In system-widget mode no icon stub is inflated, so primaryIcon and minorIcon stay null.
        if (!DeviceUtils.useSystemWidgets(getContext())) {
            if (showIcon) {
                ((ViewStub) (findViewById(R.id.hey_icon_viewstub))).inflate();
                // The primary icon is looked up by id after its stub inflates, while the minor
                // stub's returned view is itself used as the ImageView.
                primaryIcon = findViewById(R.id.right_primary_icon);
                if (showMinorImage) {
                    minorIcon = (ImageView) ((ViewStub) (findViewById(R.id.right_minor_icon_viewstub))).inflate();
                    minorIcon.setImageDrawable(minorImage);
                }
                primaryIcon.setImageDrawable(primaryImage);

            }
        }

    }

    @Override
    public void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_default_item_layout, this, true);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled row dims the minor icon to 40% opacity; with system widgets there is none.
        if (showMinorImage && minorIcon != null) {
            minorIcon.setAlpha(enabled ? 1f : 0.4f);
        }

    }

}
