/*
 * Draws a circular progress indicator: a full ring in roundColor, then an arc in progressColor
 * over the same bounds whose sweep is progress as a share of max. The constructor reads colors,
 * widths, max, style and start angle from XML attributes into public fields, which onDraw reads on
 * each pass. setProgress clamps to max and posts a redraw, and onDraw reads max and progress
 * through the synchronized getters.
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

public class HeyRoundProgress extends View {

    public Paint paint;// 画笔

    public int roundColor;// 圆环的颜色
    public float roundWidth;// 圆环的宽度

    public int progressColor;// 进度颜色
    public float progressWidth;// 进度宽度

    public int max;// 最大进度
    public int progress;// 当前进度
    /**
     * 样式 0为空心， 1为实心
     */
    public int style;

    /**
     * 起始角度
     */
    public int startAngle;

    public HeyRoundProgress(Context context) {
        this(context, null);
    }

    public HeyRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyRoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeyRoundProgress);

        roundColor = mTypedArray.getColor(R.styleable.HeyRoundProgress_srp_roundColor,
                Color.RED);
        // getDimension returns pixels, so the fallback is 21 px; progressWidth below falls back to
        // whatever roundWidth resolved to.
        roundWidth = mTypedArray.getDimension(R.styleable.HeyRoundProgress_srp_roundWidth, 21f);
        progressColor = mTypedArray.getColor(R.styleable.HeyRoundProgress_srp_progressColor,
                Color.GREEN);
        progressWidth = mTypedArray.getDimension(R.styleable.HeyRoundProgress_srp_progressWidth,
                roundWidth);
        max = mTypedArray.getInteger(R.styleable.HeyRoundProgress_srp_max, 100);
        style = mTypedArray.getInt(R.styleable.HeyRoundProgress_srp_style, 0);
        // Canvas angles run clockwise from the 3 o'clock position, so the default 90 starts the
        // arc at the bottom.
        startAngle = mTypedArray.getInt(R.styleable.HeyRoundProgress_srp_startAngle, 90);
        mTypedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Half the stroke is taken off so the stroke stays inside the view; e.g. width 200 and
        // roundWidth 21 give centre 100 and radius (int) 89.5 = 89. The y centre is also taken
        // from the width.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true); // 消除锯齿

        // Only 0 and 1 set the paint style; any other value keeps the style the paint last had,
        // and the second switch draws no arc for it.
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        /**
         * 画圆弧 ，画园环的进度
         */

        paint.setStrokeWidth(progressWidth); // 设置进度的宽度
        paint.setColor(progressColor);  //设置进度的颜色
        RectF oval = new RectF(centre - radius, centre
                - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        // Integer math multiplies before dividing, so small values are not truncated to zero. For
        // example, progress 25 with max 100 gives 90 degrees. Max 0 draws no arc.
        int sweepAngle = getMax() == 0 ? 0 : getProgress() * 360 / getMax();
        switch (style) {
            case 0:
                canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
                break;
            case 1:
                // useCenter true joins the arc ends to the centre, giving a filled wedge; style 0
                // passes false for an open arc.
                canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
                break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Only stores the value; onDraw picks it up on its next pass.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, e.g. 150 with max 100 stores 100; postInvalidate schedules
        // the redraw and may be called off the UI thread.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

}
