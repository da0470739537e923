/*
 * Picks one of three card backgrounds from the view's own measured height, and picks again on
 * every measure pass so the frame follows its content size.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HeyBackgroundView extends FrameLayout {
    public int smallHeight;
    public int largeHeight;
    public Resources mRes;

    public HeyBackgroundView(Context context) {
        super(context);
        mRes = context.getResources();
        loadDimensions();
    }

    public HeyBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRes = context.getResources();
        loadDimensions();
    }

    /**
     * Both limits are read once at construction; getDimensionPixelOffset truncates them to whole
     * pixels.
     */
    public final void loadDimensions() {
        smallHeight = mRes.getDimensionPixelOffset(R.dimen.hey_card_small_height);
        largeHeight = mRes.getDimensionPixelOffset(R.dimen.hey_card_large_height);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int currentHeight = getMeasuredHeight();
        // With limits of 100 and 300 px, a height of 100 gets the small card, 200 or 300 the
        // normal one, and 301 the large one.
        if (currentHeight <= smallHeight) {
            setBackground(mRes.getDrawable(R.drawable.hey_card_small));
        } else if (currentHeight > largeHeight) {
            setBackground(mRes.getDrawable(R.drawable.hey_card_large));
        } else {
            setBackground(mRes.getDrawable(R.drawable.hey_card_normal));
        }
    }

}
