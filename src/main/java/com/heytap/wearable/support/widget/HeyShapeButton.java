package com.heytap.wearable.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import unnamed.DeviceUtils;
import unnamed.RadiusOutlineProvider;

/**
 * The background is either a solid colour clipped to a rounded outline, or, when useClip is false,
 * the fixed hey_button_shape drawable.
 */
public class HeyShapeButton extends HeyButton {

    public int backgroundColor;

    public int cornerRadius;
    public boolean useClip;
    public int normalTextColor;

    @Override
    public void setEnabled(boolean enabled) {
        // An unchanged state returns early, so the background and outline provider are not
        // rebuilt.
        if (enabled == isEnabled()) {
            return;
        }

        super.setEnabled(enabled);
        // The disabled state uses 40% alpha of the stored colours. The stored values themselves
        // are never faded, so enabling again restores them.
        if (enabled) {
            setTextColor(normalTextColor);
            applyBackground(backgroundColor, cornerRadius);
        } else {
            setTextColor(DeviceUtils.scaleAlpha(normalTextColor, 0.4f));
            applyBackground(DeviceUtils.scaleAlpha(backgroundColor, 0.4f), cornerRadius);
        }
    }

    public HeyShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyShapeButton, 0, 0);
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        cornerRadius = mTypedArray.getDimensionPixelOffset(R.styleable.HeyShapeButton_heyCornerRadius,
                context.getResources().getDimensionPixelSize(R.dimen.hey_button_default_radius));
        backgroundColor = mTypedArray.getColor(R.styleable.HeyShapeButton_heyBackgroundColor,
                context.getResources().getColor(R.color.default_background_color));
        useClip = mTypedArray.getBoolean(R.styleable.HeyShapeButton_heyUseClip, true);
        setGravity(Gravity.CENTER);
        mTypedArray.recycle();

        updateColors();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void updateColors() {
        // setEnabled(true) restores this captured colour, so a text colour set later is replaced
        // on the next enable unless this method runs again.
        normalTextColor = getCurrentTextColor();
        if (!isEnabled()) {
            setTextColor(DeviceUtils.scaleAlpha(getCurrentTextColor(), 0.4f));
            // the faded color is only applied, the stored background color stays unfaded
            applyBackground(DeviceUtils.scaleAlpha(backgroundColor, 0.4f), cornerRadius);
        } else {
            setHeytapBg(backgroundColor);
        }
    }

    /**
     * When useClip is false, the color and radius arguments are ignored.
     */
    public final void applyBackground(int color, int radius) {
        if (useClip) {
            setBackgroundColor(color);
            setOutlineProvider(new RadiusOutlineProvider(this, radius));
            setClipToOutline(true);
        } else {
            setBackground(getContext().getResources().getDrawable(R.drawable.hey_button_shape));
        }
    }

    /**
     * set background color, use the default corner radius.
     * @param color of Button's background
     */
    public void setHeytapBg(int color) {
        this.backgroundColor = color;
        applyBackground(color, cornerRadius);
    }

    /**
     * set both of background color and corner radius.
     * Notes: if useClip() is false , the radius param doesn't work.
     * @param color of Button's background
     * @param radius of Button's corners
     */
    public void setHeytapBg(int color, int radius) {
        // The radius is applied but not stored. setEnabled and setUseClip later reapply
        // cornerRadius instead.
        this.backgroundColor = color;
        applyBackground(color, radius);
    }

    /**
     * true for using clip, false for not.
     * @param enable use clip or not
     */
    public void setUseClip(boolean enable) {
        this.useClip = enable;
        applyBackground(backgroundColor, cornerRadius);
    }
}
