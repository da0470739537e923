/*
 * Draws a drawable that spins endlessly while it fades and grows in, driven by one AnimatorSet
 * built in the constructor. ObjectAnimators set the properties by name through their setters, so
 * the loadingScale, loadingAlpha and loadingRotation accessors must keep those names. Each setter
 * stores its value and invalidates. onDraw applies scale, then rotation, about the centre of
 * outerCircleRect and draws the drawable into that rect. startLoading runs the set and stopLoading
 * ends it; the view also stops on detach or GONE and restarts when made VISIBLE.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import unnamed.AnimatedProperty;

public class HeyLoaddingView extends View {

    /**
     * These stay 0 until the animators first set them, so nothing shows before loading starts.
     */
    public float loadingScale;
    public float loadingAlpha;
    public float loadingRotation;
    public Drawable drawable;
    /**
     * Serves both as the drawable bounds and as the pivot for scale and rotation; sized from a
     * dimension in initAnimators.
     */
    public RectF outerCircleRect;
    public AnimatorSet animatorSet;

    public final void initAnimators(Context context) {
        PathInterpolator cubeInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
        animatorSet = new AnimatorSet();
        ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(this,
                "circleScale", 1.0f, 0);
        circleAnimator.setInterpolator(cubeInterpolator);
        circleAnimator.setDuration(433);
        ObjectAnimator loadingScaleAnimator = ObjectAnimator.ofFloat(this,
                "loadingScale", 0.5f, 1.0f);
        loadingScaleAnimator.setInterpolator(cubeInterpolator);
        loadingScaleAnimator.setDuration(550);
        ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this,
                "loadingAlpha", 0, 1f);
        loadingAlphaAnimator.setInterpolator(cubeInterpolator);
        loadingAlphaAnimator.setDuration(550);
        ObjectAnimator loadingRotationAnimator = ObjectAnimator.ofFloat(this,
                "loadingRotation", 0, 360f);
        // Rotation repeats forever at one turn per 800 ms with a linear curve, so the set never
        // finishes by itself; only end() stops it.
        loadingRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingRotationAnimator.setDuration(800);
        loadingRotationAnimator.setInterpolator(new LinearInterpolator());

        // All four animators start together.
        animatorSet.play(circleAnimator).with(loadingAlphaAnimator)
                .with(loadingScaleAnimator).with(loadingRotationAnimator);
        StateListAnimator stateListAnimator = AnimatorInflater
                .loadStateListAnimator(context, R.animator.hey_press_state_list);
        setStateListAnimator(stateListAnimator);
        outerCircleRect = new RectF(0, 0,
                context.getResources().getDimension(R.dimen.hey_title_loadding_view_size),
                context.getResources().getDimension(R.dimen.hey_title_loadding_view_size));
    }

    public HeyLoaddingView(Context context) {
        super(context);
        initAnimators(context);
    }

    public HeyLoaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators(context);
    }

    public HeyLoaddingView(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators(context);
    }

    public void startLoading() {
        animatorSet.start();
    }

    public void stopLoading() {
        if (animatorSet != null && animatorSet.isRunning()) {
            // end() moves each animator to its end value and stops the infinite rotation.
            animatorSet.end();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The draw filter turns on anti-aliasing and bitmap filtering for this pass, which smooths
        // the rotated drawable.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Scale comes before rotation, both about the rect centre; save and restore keep these
        // transforms out of later drawing.
        canvas.scale(loadingScale, loadingScale,
                outerCircleRect.centerX(), outerCircleRect.centerY());
        canvas.rotate(loadingRotation, outerCircleRect.centerX(),
                outerCircleRect.centerY());
        if (drawable != null) {
            drawable.setBounds(
                    (int) outerCircleRect.left,
                    (int) outerCircleRect.top,
                    (int) outerCircleRect.right,
                    (int) outerCircleRect.bottom);
            // Maps alpha 0..1 onto 0..255; e.g. 0.5 gives (int) 127.5 = 127.
            drawable.setAlpha((int) (255 * loadingAlpha));
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // GONE stops the animation and INVISIBLE leaves it running; VISIBLE restarts the set from
        // the beginning if it is not running.
        if (visibility == View.GONE) {
            stopLoading();
        } else if (visibility == View.VISIBLE) {
            if (!animatorSet.isRunning()) {
                animatorSet.start();
            }
        }
    }

    /**
     * ObjectAnimator finds these getter and setter pairs by property name.
     */
    @AnimatedProperty
    public float getLoadingAlpha() {
        return loadingAlpha;
    }

    @AnimatedProperty
    public float getLoadingRotation() {
        return loadingRotation;
    }

    @AnimatedProperty
    public float getLoadingScale() {
        return loadingScale;
    }

    /**
     * Takes effect at the next draw; no invalidate is requested.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @AnimatedProperty
    public void setLoadingAlpha(float loadingAlpha) {
        this.loadingAlpha = loadingAlpha;
        invalidate();
    }

    @AnimatedProperty
    public void setLoadingRotation(float loadingRotation) {
        this.loadingRotation = loadingRotation;
        invalidate();
    }

    @AnimatedProperty
    public void setLoadingScale(float loadingScale) {
        this.loadingScale = loadingScale;
        invalidate();
    }

    /**
     * Replaces both the bounds and the pivot used by onDraw; no redraw is requested.
     */
    public void setOuterCircleRectF(RectF outerCircleRect) {
        this.outerCircleRect = outerCircleRect;
    }
}
