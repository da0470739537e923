/*
 * Draws a horizontal progress bar, either as one continuous rounded bar (type 0) or as a row of
 * equal rounded segments (type 1). The constructor reads colors, max, progress and type from XML
 * attributes. initPaints then builds both paints and calls initBarHeight, which caps max and
 * progress at 10 for the segmented type and loads the bar height. onMeasure takes its height from
 * barHeight and stores the measured size, which onDraw uses to place barRect, so barHeight must be
 * set before measuring. Of the setters, only setProgress requests a redraw.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HeyHorizontalProgressBar extends View {
    public Context context;
    public Paint backgroundPaint;
    public Paint progressPaint;
    /**
     * Cached by onMeasure and read by onDraw to lay out the bar.
     */
    public int measuredWidth, measuredHeight;
    /**
     * A single rect reused for every rounded rectangle, so onDraw rewrites its edges before each
     * draw.
     */
    public RectF barRect;

    public int barHeight;
    /**
     * 0 draws one continuous bar and 1 draws max separate segments; setBarType ignores other
     * values.
     */
    public int barType;
    public int backgroundBarColor, progressBarColor;
    /**
     * min only limits setProgress and plays no part in drawing.
     */
    public int max, min, progress;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (barType) {
            // The float cast before dividing keeps fractional lengths; e.g. progress 3, max 10 and
            // a 200 px inner width give a 60 px filled part.
            case 0: {
                //进度条背景
                float progressLength = (float) progress / max * (measuredWidth - getPaddingStart() - getPaddingEnd());
                // The background spans the full inner width at a fixed corner radius and is drawn
                // first; the filled part is drawn over it.
                barRect.left = getPaddingStart();
                barRect.top = (measuredHeight - barHeight) / 2.0f + getPaddingTop();
                barRect.right = measuredWidth - getPaddingEnd();
                barRect.bottom = barRect.top + barHeight;
                int radius = 10;
                canvas.drawRoundRect(barRect, radius, radius, backgroundPaint);
                //进度条
                barRect.right = progressLength + getPaddingStart();
                // Only right changed, so the filled part keeps the background's left, top and
                // bottom and grows from the start edge.
                canvas.drawRoundRect(barRect, radius, radius, progressPaint);
                break;
            }
            case 1: {
                // The inner width loses max-1 gaps of 10 px and the rest is split evenly; e.g. a
                // 200 px inner width with max 5 leaves 160 px, so each segment is 32 px.
                int margin = 10;
                float width = measuredWidth - getPaddingStart() - getPaddingEnd() - (max - 1) * margin;
                float segmentLength = width / max;

                barRect.left = getPaddingStart();
                barRect.top = (measuredHeight - barHeight) / 2.0f + getPaddingTop();
                // Only a start value, because the loop sets right before the first draw.
                barRect.right = 0;
                barRect.bottom = barRect.top + barHeight;
                for (int i = 0; i < max; i++) {
                    if (i > 0) {
                        // Each later segment starts one margin after the right edge of the
                        // previous one.
                        barRect.left = barRect.right + margin;
                    }
                    barRect.right = barRect.left + segmentLength;

                    int radius = 10;
                    // The first progress segments use the progress color and the rest the
                    // background; e.g. progress 3 fills segments 0 to 2.
                    canvas.drawRoundRect(barRect, radius, radius, i < progress ? progressPaint : backgroundPaint);
                }
                break;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get View Measure Mode
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // get View Measure Size
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST uses the default width unless the parent allows less; EXACTLY and UNSPECIFIED
        // keep the spec size.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(computeDefaultWidth(), widthSize);
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                widthSize = 168;
                break;
        }
        measuredWidth = widthSize;
        // The height spec is ignored and the height equals barHeight, so the vertical centring
        // term in onDraw is 0 and the top is just the top padding.
        measuredHeight = barHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public HeyHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HeyHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs, colors, max, progress and type keep their Java defaults of 0.
     */
    public HeyHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.HeyHorizontalProgressBar, defStyleAttr, 0);
            backgroundBarColor = typedArray.getColor(R.styleable.HeyHorizontalProgressBar_backgroundBarColor, Color.parseColor("#FFFFFFFF"));
            progressBarColor = typedArray.getColor(R.styleable.HeyHorizontalProgressBar_progressBarColor, Color.parseColor("#4C65FF"));
            max = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_maxProgress, 10);
            progress = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_curProgress, 0);
            barType = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_progressBarType, 0);
            typedArray.recycle();
        }
        this.context = context;
        // Must follow the attribute reads, because initPaints copies the colors into the paints
        // and initBarHeight clamps max and progress by barType.
        initPaints(context);
    }

    /**
     * Besides loading the height, this caps max at 10 and progress at max for the segmented type;
     * both types load the same height dimension.
     */
    private void initBarHeight(Context context) {
        switch (barType) {
            case 0:
                break;
            case 1:
                if (max > 10)
                    max = 10;
                if (progress > max)
                    progress = max;
                break;
        }
        barHeight = (int) context.getResources().getDimension(R.dimen.hey_horizontal_normal_progress_bar_height_def);
    }

    private int computeDefaultWidth() {
        // both known bar types use the segment default width
        switch (barType) {
            case 0:
            case 1:
                return (int) context.getResources().getDimension(R.dimen.hey_horizontal_segment_progress_bar_width_def);
        }
        return 168;
    }

    public int getProgress() {
        return progress;
    }

    public final void initPaints(Context context) {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(barHeight);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundBarColor);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressBarColor);

        barRect = new RectF();
        initBarHeight(context);
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    /**
     * Switching type re-runs initBarHeight, so switching to 1 caps max and progress; no redraw is
     * requested.
     */
    public void setBarType(int barType) {
        if (barType != 0 && barType != 1)
            return;
        if (this.barType != barType) {
            this.barType = barType;
            initBarHeight(context);
        }
    }

    public void setMax(int max) {
        if (max < 0)
            return;
        // Above 10, the segmented style stores 10 instead. A current progress above the new max is
        // pulled down to it.
        if (barType == 1 && max > 10) {
            this.max = 10;
            return;
        }
        this.max = max;
        progress = Math.min(progress, max);
    }

    public void setMin(int min) {
        if (min < 0)
            return;
        this.min = min;
    }

    public void setProgress(int progress) {
        // Values below 0 or min, above max, or equal to the current progress are ignored, so
        // invalidate runs only on a real change.
        if (progress < 0 || progress > max || progress == this.progress || progress < min)
            return;
        this.progress = progress;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        this.backgroundBarColor = color;
        // The paint takes the new color at once, but no redraw is requested here.
        backgroundPaint.setColor(color);
    }

    public void setProgressColor(int color) {
        this.progressBarColor = color;
        progressPaint.setColor(progressBarColor);
    }
}
