/*
 * A button with a press animation: on touch down it shrinks to 0.92 scale and 0.7 alpha over 200
 * ms, and on release or cancel it returns to full size and opacity over 250 ms. Both animations
 * use the interpolator DeviceUtils returns for "STANDARD".
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import unnamed.DeviceUtils;

public class HeyButton extends Button {

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable button gets no animation; either way the event still goes to Button, so
        // normal click handling runs.
        if (!isClickable()) {
            return super.onTouchEvent(event);
        } else {
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                AnimatorSet alphaDown = new AnimatorSet();
                alphaDown.setDuration(200);
                float BTN_SCALE = 0.92f; //放大和缩小的值
                ObjectAnimator big_scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1, BTN_SCALE);
                ObjectAnimator big_scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1, BTN_SCALE);
                ObjectAnimator alpha_down = ObjectAnimator.ofFloat(this, "alpha", 1, 0.7f);
                alphaDown.setInterpolator(DeviceUtils.getInterpolator("STANDARD"));
                // The three animators run together, so scale and alpha change in step.
                alphaDown.play(big_scaleX).with(big_scaleY).with(alpha_down);
                alphaDown.start();
            } else if ((MotionEvent.ACTION_CANCEL == event.getAction())
                || (MotionEvent.ACTION_UP == event.getAction())) {
                AnimatorSet alphaUp = new AnimatorSet();
                alphaUp.setDuration(250);
                float BTN_SCALE = 0.92f; //放大和缩小的值
                ObjectAnimator big_scaleX = ObjectAnimator.ofFloat(this, "scaleX", BTN_SCALE, 1);
                ObjectAnimator big_scaleY = ObjectAnimator.ofFloat(this, "scaleY", BTN_SCALE, 1);
                ObjectAnimator alpha_up = ObjectAnimator.ofFloat(this, "alpha", 0.7f, 1);
                alphaUp.setInterpolator(DeviceUtils.getInterpolator("STANDARD"));
                alphaUp.play(big_scaleX).with(big_scaleY).with(alpha_up);
                alphaUp.start();
            }
        }
        return super.onTouchEvent(event);

    }

    public HeyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyButton(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is not passed on: 0 goes in as the style attribute and
        // HeyButtonStyle as the default style resource, so the button takes that style unless the
        // XML overrides it.
        super(context, attrs, 0, R.style.HeyButtonStyle);
        setClickable(true);
    }
}
