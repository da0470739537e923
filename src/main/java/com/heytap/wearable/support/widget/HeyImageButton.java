/*
 * An ImageButton clipped to a rounded outline that shrinks and dims while pressed. The constructor
 * reads a button type attribute and installs the outline. onTouchEvent starts a short press
 * animation on ACTION_DOWN and a longer restore animation on ACTION_UP or ACTION_CANCEL. It always
 * hands the event to the ImageButton handling afterwards.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import unnamed.RoundOutlineProvider;

public class HeyImageButton extends ImageButton {
    /**
     * Read from XML, with 1 as the default.
     */
    public int buttonType;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Animations run only on a clickable, enabled button; the event still reaches super in
        // every case.
        if(isClickable() && isEnabled()){
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AnimatorSet scaleDown = new AnimatorSet();
                // Press: over 66 ms, both axes scale to 0.9 and alpha drops to 0.7 together.
                scaleDown.setDuration(66);

                ObjectAnimator btnScaleXDown = ObjectAnimator.ofFloat(HeyImageButton.this, "scaleX", 1f, 0.9f);
                ObjectAnimator btnScaleYDown = ObjectAnimator.ofFloat(HeyImageButton.this, "scaleY", 1f, 0.9f);
                ObjectAnimator alphaDown = ObjectAnimator.ofFloat(HeyImageButton.this, "alpha", 1f, 0.7f);
                scaleDown.play(btnScaleXDown).with(btnScaleYDown).with(alphaDown);
                scaleDown.start();
            } else if (MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_UP == event.getAction()) {
                AnimatorSet scaleDown = new AnimatorSet();
                // Release: over 333 ms, scale and alpha return to 1 from the fixed pressed values,
                // so a release mid-press starts from 0.9 and 0.7.
                scaleDown.setDuration(333);

                ObjectAnimator btnScaleXDown = ObjectAnimator.ofFloat(HeyImageButton.this, "scaleX", 0.9f, 1f);
                ObjectAnimator btnScaleYDown = ObjectAnimator.ofFloat(HeyImageButton.this, "scaleY", 0.9f, 1f);
                ObjectAnimator alphaDown = ObjectAnimator.ofFloat(HeyImageButton.this, "alpha", 0.7f, 1f);
                scaleDown.play(btnScaleXDown).with(btnScaleYDown).with(alphaDown);
                scaleDown.start();
            }
        }
        return super.onTouchEvent(event);
    }

    public HeyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyImageButton, 0, 0);
        buttonType = a.getInt(R.styleable.HeyImageButton_heyImageButtonType, 1);
        setOutlineProvider(new RoundOutlineProvider(this));
        // Clipping to the outline makes the content follow the rounded shape.
        setClipToOutline(true);
        a.recycle();
    }
}
