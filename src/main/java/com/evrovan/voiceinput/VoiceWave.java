/*
 * Draws a row of rounded bars whose heights come from the presenter's wave values, read again on
 * every draw. The bars start at one edge of the view; the orientation chooses which edge, and bars
 * are added until the values run out or the opposite edge is passed. Clicks go to
 * WaveClickListener.
 */
package com.evrovan.voiceinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import unnamed.Dimens;
import unnamed.VoicePresenter;
import unnamed.WaveClickListener;

public class VoiceWave extends View {

    public static final int ORIENTATION_LEFT_TO_RIGHT = 0;
    public static final int ORIENTATION_RIGHT_TO_LEFT = 1;

    private static final int waveMaxHeight = (int)(60 * Dimens.scaleY);

    private static final int barWidth = (int)(3 * Dimens.scaleX);
    private static final int barSpacing = (int)(6 * Dimens.scaleX);

    private int orientation = ORIENTATION_LEFT_TO_RIGHT;

    private RectF barRect = new RectF();
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private VoicePresenter presenter;

    public VoiceWave(Context context, VoicePresenter presenter) {
        super(context);
        this.presenter = presenter;
        setOnClickListener(new WaveClickListener(this));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Filling the whole view first clears the bars of the previous frame.
        int color = -14671836;
        canvas.drawColor(color);

        Rect rect = new Rect();
        getDrawingRect(rect);

        final List<Integer> values = presenter.getWaveValues();
        // An empty list leaves only the background; the list itself must not be null.
        if (!values.isEmpty()) {

            final int barColor = -33715;
            barPaint.setColor(barColor);
            if (orientation == ORIENTATION_LEFT_TO_RIGHT) {
                float x = 0;
                int index = 0;
                // Each bar moves x on by barSpacing plus barWidth. At scale 1 with a width of 115,
                // the bars cover 6–9, 15–18 and so on. The loop draws 13 bars, and the last one,
                // from 114 to 117, extends 2 px past the edge.
                while (index < values.size() && x < rect.right) {
                    int amplitude = values.get(index);
                    x += barSpacing;
                    barRect.left = x;
                    barRect.right = (x += barWidth);
                    // The bar height is 0.57 of the amplitude, centred vertically; for example, an
                    // amplitude of 100 in a 60 px view gives 57 px, from 1 to 58.
                    int height = (int)(amplitude * 0.57F);
                    barRect.top = (rect.height() - height) / 2;
                    barRect.bottom = (height + rect.height()) / 2;
                    canvas.drawRoundRect(barRect, 1, 1, barPaint);
                    ++index;
                }
            } else {
                // The mirrored case starts at the right edge and moves left, stopping once x
                // reaches the left edge.
                float x = rect.right;
                int index = 0;
                while (index < values.size() && x > rect.left) {
                    int amplitude = values.get(index);
                    x -= barSpacing;
                    barRect.right = x;
                    barRect.left = (x -= barWidth);
                    int height = (int)(amplitude * 0.57F);
                    barRect.top = (rect.height() - height) / 2;
                    barRect.bottom = (height + rect.height()) / 2;
                    canvas.drawRoundRect(barRect, 1, 1, barPaint);
                    ++index;
                }
            }
        }
    }

    /**
     * Later draws read their wave values from the new presenter.
     */
    public void setPresenter(VoicePresenter presenter) {
        this.presenter = presenter;
    }
}
