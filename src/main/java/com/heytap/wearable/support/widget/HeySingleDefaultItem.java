/*
 * Row with a title, a primary icon and an optional minor icon taken from XML attributes; the minor
 * icon view is inflated from a stub only when heyShowMinorImage is true, and setEnabled dims the
 * title and icons to 40% alpha.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;

public class HeySingleDefaultItem extends HeySingleBaseItem {
    public Drawable primaryDrawable;
    public Drawable minorDrawable;
    public boolean showMinorImage;
    public ImageView minorIcon;
    public ImageView primaryIcon;

    public HeySingleDefaultItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleDefaultItem, 0, 0);
        text = mTypedArray.getString(R.styleable.HeySingleDefaultItem_heyText);
        primaryDrawable = mTypedArray.getDrawable(R.styleable.HeySingleDefaultItem_heyPrimaryImage);
        showMinorImage = mTypedArray.getBoolean(R.styleable.HeySingleDefaultItem_heyShowMinorImage, false);
        if (showMinorImage) {
            // The minor drawable is read only with the flag set, so a heyMinorImage given without
            // it is ignored.
            minorDrawable = mTypedArray.getDrawable(R.styleable.HeySingleDefaultItem_heyMinorImage);
        }

        mTypedArray.recycle();

        // Overrides the clickable state the base constructor set.
        setClickable(false);
        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.hey_single_normal_item_view, this);

        ViewStub stub = findViewById(R.id.hey_icon_viewstub);
        // Inflated during the base constructor, so its views exist before bindViews runs.
        stub.inflate();

    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);

        if (showMinorImage) {
            ViewStub stub = findViewById(R.id.right_minor_icon_viewstub);
            minorIcon = (ImageView) stub.inflate();
            minorIcon.setImageDrawable(minorDrawable);
        }

        primaryIcon = findViewById(R.id.right_primary_icon);
        primaryIcon.setImageDrawable(primaryDrawable);

        titleView.setText(text);
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (enable) {
            titleView.setAlpha(1.0f);
            primaryIcon.setAlpha(1.0f);

            // minorIcon exists only when showMinorImage is true, so it is touched only then.
            if (showMinorImage) {
                minorIcon.setAlpha(1.0f);
            }
        } else {
            titleView.setAlpha(0.4f);
            primaryIcon.setAlpha(0.4f);

            if (showMinorImage) {

                minorIcon.setAlpha(0.4f);

            }
        }
    }

    /**
     * Changes only the view; the text field keeps the attribute value.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }
}
