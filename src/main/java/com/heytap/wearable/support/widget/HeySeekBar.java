/*
 * Volume-style SeekBar for a watch: rotary crown or scroll-wheel input moves progress in steps of
 * max / crownMax with a haptic tick, and heyMin sets a floor that both crown stepping and touch
 * respect. initView strips thumb, padding and background, installs a layered progress drawable,
 * takes focus so generic motion events arrive, and registers a SeekBarChangeListener built around
 * this bar. Crown deltas build up in scrollAccumulator until they cross a threshold, and
 * heyListener hears about each handled crown event.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import unnamed.OnHeySeekBarChangeListener;
import unnamed.ScrollUtils;
import unnamed.SeekBarChangeListener;
import unnamed.VibratorHelper;

/**
 * 点击最小值以左的区域时，设为最小值并拦截touch事件
 */
public class HeySeekBar extends SeekBar {

    public OnHeySeekBarChangeListener heyListener;

    public LayerDrawable layerDrawable;

    public HeySeekBar(Context context) {
        super(context);
        initView();
    }

    public HeySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static boolean setUserChanged(HeySeekBar bar, boolean userChanged) {
        bar.userChanged = userChanged;
        return userChanged;
    }

    /** 表冠精度 */
    public int crownMax = 16;
    public float minRatio;
    public int reservedValue;
    public int heyMin;
    /**
     * The progress drawable must be a LayerDrawable with a layer whose id is hey_vol; at zero
     * progress that layer is swapped for the mute icon.
     */
    public final void initView() {
        setPadding(0, 0, 0, 0);
        setThumbOffset(0);
        setThumb(null);
        setProgressDrawable(getContext().getResources().getDrawable(R.drawable.hey_seekbar_drawable));
        setBackground(null);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        flingScale = ScrollUtils.getScrollFactor(ViewConfiguration.get(getContext()), getContext());
        layerDrawable = (LayerDrawable)getProgressDrawable();
        if (getProgress() <= 0) {
            layerDrawable.setDrawableByLayerId(R.id.hey_vol, getContext().getDrawable(R.drawable.hey_mute));
        }
        vibratorHelper = new VibratorHelper(getContext());
        setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (vibratorHelper != null)
            vibratorHelper.release();
    }

    public float flingScale;
    public int scrollAccumulator;
    public VibratorHelper vibratorHelper;

    /**
     * 处理表冠操作
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Crown input only acts on the focused bar, which is why initView requests focus.
        if (!hasFocus()) {
            return super.onGenericMotionEvent(event);
        }

        final float vscroll;
        // The axis value is negated for both sources, so vscroll > 0 moves progress up; any other
        // source gives 0.
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            vscroll = -event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        } else if (event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)) {
            vscroll = -event.getAxisValue(MotionEvent.AXIS_SCROLL);
        } else {
            vscroll = 0f;
        }

        //针对seekbar添加拦截
        if (getProgress() == heyMin && vscroll <= 0) {
            // At the floor or at max, an event scrolling further that way, or with zero delta, is
            // consumed without change and never reaches heyListener.
            return true;
        } else if (getProgress() == getMax() && vscroll >= 0) {
            return true;
        }

        scrollAccumulator += Math.round(vscroll * flingScale);

        // One step needs 170 accumulated units; integer division truncates toward zero, so 169 or
        // -169 gives round 0 and the total carries to the next event.
        int round = scrollAccumulator / 170;
        int progress = getProgress();
        // The sign of round picks the direction and the step is max / crownMax in integer math, so
        // max 100 with crownMax 16 moves 6 per step.
        if (round != 0) {
            //重新计算刻度值
            int nextVol = progress + round / Math.abs(round) * (getMax() / crownMax);
            //控制nextVol合理
            if (nextVol > getMax() || getMax() / crownMax + nextVol > getMax()) {
                // Also snaps to max when one more step would overshoot: from 90 the next value is
                // 96, and 96 + 6 > 100, so 90 goes straight to 100.
                nextVol = getMax();
            } else if (nextVol < getMin()){
                nextVol = getMin();
            }
            //控制nextVol不低于heyMin
            if (heyMin > 0) {
                if (nextVol <= heyMin) {
                    nextVol = heyMin;
                }
            }

            if (nextVol >= getMax()) {
                nextVol = getMax();
            }

            setProgress(nextVol, true);

            // No tick at either end; e.g. with heyMin 20, landing on 20 or 100 is silent.
            if (nextVol > heyMin && nextVol < getMax()) {
                //设置震动
                vibratorHelper.vibrate(302);
            }

            scrollAccumulator = 0;
        }
        // Called for each handled crown event, even when no step was taken, always with fromUser
        // true.
        if (heyListener != null) {
            heyListener.onProgressChanged(this, getProgress(), true);
        }

        return true;
    }

    public boolean userChanged;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            userChanged = true;
        }

        // With a floor set, a touch whose x fraction is at or below minRatio snaps to heyMin and
        // is consumed, keeping the parent from taking the gesture; e.g. heyMin 20 and max 100 give
        // 0.2, so x 40 on a 200-wide bar snaps.
        if (heyMin > 0) {
            float x = event.getX();
            float width = getWidth();
            float ratio = x / width;

            if (ratio <= minRatio) {
                if (getProgress() != heyMin) {
                    setProgress(heyMin);
                }

                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }





    public synchronized void setCrownMax(int crownMax) {
        this.crownMax = crownMax;
    }

    /**
     * minRatio uses the max at the time of this call, so set max first; a later setMax leaves the
     * ratio as it was.
     */
    public void setHeyMin(int heyMin) {
        this.heyMin = heyMin;
        minRatio = heyMin / (float) getMax();
    }

    public void setHeyOnSeekBarChangeListener(OnHeySeekBarChangeListener onSeekBarChangeListener) {
        this.heyListener = onSeekBarChangeListener;
    }


}
