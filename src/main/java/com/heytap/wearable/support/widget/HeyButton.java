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
        if (!isClickable()) {
            return super.onTouchEvent(event);
        } else {
            // Press feedback: DOWN scales to 0.92 and fades to 0.7 alpha over 200 ms. UP or CANCEL
            // returns both to 1 over 250 ms.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                AnimatorSet alphaDown = new AnimatorSet();
                int hey_common_anim_time = 200;
                int alpha_num = 0;
                int def_alpha_num = 1;
                alphaDown.setDuration(hey_common_anim_time);
                float BTN_SCALE = 0.92f; //放大和缩小的值
                ObjectAnimator big_scaleX = ObjectAnimator.ofFloat(this, "scaleX", def_alpha_num, BTN_SCALE);
                ObjectAnimator big_scaleY = ObjectAnimator.ofFloat(this, "scaleY", def_alpha_num, BTN_SCALE);
                ObjectAnimator alpha_down = ObjectAnimator.ofFloat(this, "alpha", def_alpha_num,
                    (float) alpha_num + 0.7f);
                alphaDown.setInterpolator(DeviceUtils.getInterpolator("STANDARD"));
                alphaDown.play(big_scaleX).with(big_scaleY).with(alpha_down);
                alphaDown.start();
            } else if ((MotionEvent.ACTION_CANCEL == event.getAction())
                || (MotionEvent.ACTION_UP == event.getAction())) {
                AnimatorSet alphaUp = new AnimatorSet();
                int hey_common_anim_time = 250;
                int alpha_num = 0;
                int def_alpha_num = 1;
                alphaUp.setDuration(hey_common_anim_time);
                float BTN_SCALE = 0.92f; //放大和缩小的值
                // Starts from fixed values, so a release mid-press jumps to 0.92 and 0.7 first.
                ObjectAnimator big_scaleX = ObjectAnimator.ofFloat(this, "scaleX", BTN_SCALE, def_alpha_num);
                ObjectAnimator big_scaleY = ObjectAnimator.ofFloat(this, "scaleY", BTN_SCALE, def_alpha_num);
                ObjectAnimator alpha_down = ObjectAnimator.ofFloat(this, "alpha", (float) alpha_num + 0.7f,
                    def_alpha_num);
                alphaUp.setInterpolator(DeviceUtils.getInterpolator("STANDARD"));
                alphaUp.play(big_scaleX).with(big_scaleY).with(alpha_down);
                alphaUp.start();
            }
        }
        // Always forwarded so normal click handling still happens. Non-clickable buttons get no
        // animation.
        return super.onTouchEvent(event);

    }

    public HeyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyButton(Context context, AttributeSet attrs, int defStyle) {
        // The caller's defStyle is ignored, and HeyButtonStyle is always used instead.
        super(context, attrs, 0, R.style.HeyButtonStyle);
        setClickable(true);
    }
}
