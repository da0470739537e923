/*
 * Row with a left image, a title and, on non-round screens only, a trailing arrow showing
 * heyPrimaryImage or the default hey_arrow. Attributes are read after the base constructor has
 * inflated the layout, then bindViews fills the views.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;

import unnamed.DeviceUtils;

public class HeySingleItemLeftImage extends HeySingleBaseItem {

    public HeyRoundImageAntiAlias leftIconView;
    public Drawable leftImage;
    public ImageView arrowView;
    public Drawable primaryImage;
    public HeySingleItemLeftImage(Context context, AttributeSet attrs) {
        super(context, attrs);


        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HeySingleItemWithLeftImage,0,0);
        leftImage = mTypedArray.getDrawable(R.styleable.HeySingleItemWithLeftImage_heyLeftImage);
        primaryImage = mTypedArray.getDrawable(R.styleable.HeySingleItemWithLeftImage_heyPrimaryImage);
        text = mTypedArray.getString(R.styleable.HeySingleItemWithLeftImage_heyText);
        mTypedArray.recycle();
        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.hey_single_left_image_item_view, this);
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);

        leftIconView = findViewById(R.id.iv_left_icon);
        leftIconView.setImageDrawable(leftImage);

        titleView.setText(text);

        // On round screens the arrow stub stays uninflated and arrowView remains null.
        if (!DeviceUtils.isRoundScreen(context)) {
            ViewStub stub = findViewById(R.id.arrow_viewStub);
            arrowView = (ImageView)stub.inflate();
            arrowView.setImageDrawable(primaryImage == null
                    ? context.getResources().getDrawable(R.drawable.hey_arrow) : primaryImage);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // arrowView stays null on round screens, so each view is checked before being dimmed to
        // 40% alpha.
        super.setEnabled(enabled);
        if (leftIconView != null) {
            leftIconView.setAlpha(enabled ? 1.0f : 0.4f);
        }
        if (titleView != null) {
            titleView.setAlpha(enabled ? 1.0f : 0.4f);
        }
        if (arrowView != null) {
            arrowView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    /**
     * Replaces the shown image only; leftImage keeps the attribute drawable.
     */
    public void setLeftImageView(Drawable leftIcon) {
        leftIconView.setImageDrawable(leftIcon);
    }

}
