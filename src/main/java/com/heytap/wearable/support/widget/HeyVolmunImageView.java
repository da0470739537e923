/*
 * Image view that gives press feedback only while clickable: on touch down it shrinks to 90% scale
 * and fades to 70% alpha over 66 ms, and on up or cancel it grows back to full size and opacity
 * over 333 ms. Each such event builds and starts a new AnimatorSet, and the ImageView's own touch
 * result is always returned.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class HeyVolmunImageView extends ImageView {

    public HeyVolmunImageView(Context context) {
        super(context);
    }

    public HeyVolmunImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeyVolmunImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 有的不可以点击
        if (isClickable()) {
            // 按下时
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 三个动画同时进行
                AnimatorSet pressSet = new AnimatorSet();
                pressSet.setDuration(66);
                ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(this, "scaleX", 1, 0.90f);
                ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(this, "scaleY", 1,  0.90f);
                ObjectAnimator alphaDown = ObjectAnimator.ofFloat(this, "alpha", 1, 0.70f);
                // The play().with() chain starts all three animators together, and the set's
                // duration applies to each of them.
                pressSet.play(scaleXDown).with(scaleYDown).with(alphaDown);
                pressSet.start();
            } else if (MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_UP == event.getAction()) {
                // 松手
                AnimatorSet releaseSet = new AnimatorSet();
                releaseSet.setDuration(333);
                // Start values are fixed at the pressed state, so the release always runs from
                // 0.90 scale and 0.70 alpha up to 1.
                ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(this, "scaleX", 0.90f, 1);
                ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(this, "scaleY", 0.90f, 1);
                ObjectAnimator alphaUp = ObjectAnimator.ofFloat(this, "alpha", 0.70f, 1);
                releaseSet.play(scaleXUp).with(scaleYUp).with(alphaUp);
                releaseSet.start();
            }
        }
        // Animation runs alongside normal handling rather than replacing it, so the superclass
        // still processes every event, including click detection.
        return super.onTouchEvent(event);
    }
}
