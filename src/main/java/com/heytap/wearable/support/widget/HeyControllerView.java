/*
 * A card-shaped stepper that moves a horizontal progress bar one unit at a time. It takes three
 * inputs: the minus and plus icons, a tap on the left or right half of the card, and scroll or
 * rotary events while it has focus. Layout attributes set the bar's colors, range, start value and
 * type, and also fix step, the scroll distance needed per unit. Icon clicks report to the single
 * OnBtnClickListener, while only scroll-driven changes reach the OnProgressChangeListener list.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.HapticHelper;
import unnamed.OnBtnClickListener;
import unnamed.OnProgressChangeListener;
import unnamed.ScrollUtils;

public class HeyControllerView extends LinearLayout {

    public HeyHorizontalProgressBar progressBar;
    public OnBtnClickListener btnClickListener;
    public HeyVolmunImageView volSubView;
    public HeyVolmunImageView volAddView;
    public List<OnProgressChangeListener> progressChangeListeners;

    public HapticHelper hapticHelper;
    /**
     * Factor from ScrollUtils that turns one scroll axis unit into the distance compared against
     * step.
     */
    public float scrollScale;
    public int step;
    /**
     * Scaled scroll distance gathered since the last unit change; its sign gives the direction.
     */
    public int accumulatedDelta;

    public HeyControllerView(Context context) {
        this(context, null);
    }

    public HeyControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyControllerView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public HeyControllerView(Context context, AttributeSet attrs, int defStyle,
        int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);


        View viewLayout = inflate(context, R.layout.hey_controller_layout, this);
        progressBar = viewLayout.findViewById(R.id.horizontalProgressBar);
        volSubView = viewLayout.findViewById(R.id.iv_vol_sub);
        volSubView.setOnClickListener(v -> onSubClick(v));
        volAddView = viewLayout.findViewById(R.id.iv_vol_add);
        volAddView.setOnClickListener(v -> onAddClick(v));
        initAttrs(context, attrs);
        setBackground(context.getResources().getDrawable(R.drawable.hey_controller_view_bg));
        Resources res = context.getResources();
        int cardPadding = res.getDimensionPixelOffset(R.dimen.hey_controllerview_padding_vertical);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
        requestDisallowInterceptTouchEvent(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        progressChangeListeners = new ArrayList<>();
        scrollScale = ScrollUtils.getScrollFactor(ViewConfiguration.get(context), context);
        hapticHelper = new HapticHelper(getContext());
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Without attrs, as with the one-argument constructor, nothing here runs, so step stays 0
        // and any nonzero scaled scroll moves the bar.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeyHorizontalProgressBar, 0, 0);

            int backgroundBarColor = a.getColor(
                R.styleable.HeyHorizontalProgressBar_backgroundBarColor,
                Color.parseColor("#33FFFFFF"));
            int progressBarColor = a
                .getColor(R.styleable.HeyHorizontalProgressBar_progressBarColor,
                    Color.parseColor("#4C65FF"));
            int maxProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_maxProgress, 10);
            int minProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_minProgress, 0);
            int curProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_curProgress, 0);
            int progressBarType = a.getInt(R.styleable.HeyHorizontalProgressBar_progressBarType, 0);

            progressBar.setProgressBackgroundColor(backgroundBarColor);
            progressBar.setProgressColor(progressBarColor);
            progressBar.setMax(maxProgress);
            progressBar.setMin(minProgress);
            progressBar.setProgress(curProgress);
            progressBar.setBarType(progressBarType);
            // Spreads 720 scroll units over the whole range: with the defaults 0 and 10 a unit
            // costs 72, and with 0 and 100 it costs 7 after integer division; equal max and min
            // divide by zero and throw.
            step = 720 / (maxProgress - minProgress);
            // 释放资源
            a.recycle();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Scroll input counts only once the view holds focus, which a touch on the card requests.
        if (!hasFocus()) {
            return super.onGenericMotionEvent(event);
        }

        final float vscroll;
        // Both axes are negated, so a negative raw axis value raises the progress.
        if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            vscroll = -event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        } else if (event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)) {
            vscroll = -event.getAxisValue(MotionEvent.AXIS_SCROLL);
        } else {
            vscroll = 0;
        }

        // At the minimum a zero or downward scroll is consumed without change, as is a zero or
        // upward scroll at the maximum; the accumulator keeps its value.
        if (((getProgress() - progressBar.getMin() == 0) && (vscroll <= 0))
            || ((getProgress() - progressBar.getMax() == 0) && (vscroll >= 0))) {
            return true;
        }
        // The cast truncates toward zero, so a scaled value smaller than 1 adds nothing.
        int scaledDelta = (int) (vscroll * scrollScale);
        accumulatedDelta += scaledDelta;
        // The total must exceed step, not merely reach it: with step 72 and 40 per event, the
        // second event gives 80 and moves one unit, then the total resets to 0 and the excess is
        // dropped.
        if (Math.abs(accumulatedDelta) > step) {
            int newProgress;
            if (accumulatedDelta > 0) {
                newProgress = getProgress() + 1 >= progressBar.getMax() ? progressBar.getMax() : getProgress() + 1;
            } else {
                newProgress = getProgress() - 1 <= progressBar.getMin() ? progressBar.getMin() : getProgress() - 1;
            }
            setProgress(newProgress);
            // Haptic feedback fires only when the new value lies strictly between min and max, so
            // reaching either end gives none.
            if (getProgress() > progressBar.getMin() && getProgress() < progressBar.getMax()) {
                hapticHelper.performHaptic(302);
            }
            accumulatedDelta = 0;
            for (OnProgressChangeListener listener : progressChangeListeners) {
                listener.onProgressChanged(getProgress());
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasFocus()) {
            requestFocus();
        }
        // x is view-local, so the halves split the card's measured width; a release exactly on the
        // middle counts as the left half.
        float x = event.getX();
        float halfWidth = (float) getMeasuredWidth() / 2;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (x <= halfWidth) {
                volSubView.callOnClick();
            } else {
                volAddView.callOnClick();
            }
        }
        // Every touch event is consumed, so the card receives the whole gesture through its
        // release.
        return true;
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setMin(int min) {
        progressBar.setMin(min);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    /**
     * Listeners are appended, never replaced; adding the same one twice makes it fire twice per
     * change.
     */
    public void setOnHeyProgressChangeListener(OnProgressChangeListener listener) {
        progressChangeListeners.add(listener);
    }

    public void setProgress(int progress) {
        // Sets the value directly, without telling the progress listeners.
        progressBar.setProgress(progress);
    }

    public void setProgressBarType(int type) {
        progressBar.setBarType(type);
    }

    private void onSubClick(View view) {
        progressBar.setProgress(progressBar.getProgress() - 1);
        if (btnClickListener != null) {
            btnClickListener.onDecrease();
        }
    }

    private void onAddClick(View view) {
        progressBar.setProgress(progressBar.getProgress() + 1);
        if (btnClickListener != null) {
            btnClickListener.onIncrease();
        }
    }
}
