/*
 * Draws a compact on/off switch itself. onMeasure sizes it from dimension resources, and onDraw
 * paints the track and thumb from the checked state and the thumb's horizontal scale. toggle adds
 * an optional vibration tick after the inherited state flip.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import unnamed.VibratorHelper;

/**
 * Switch of the watch rows: a track in the on or off colour and a round thumb at its end, which
 * setCircleScaleX stretches sideways. A tap toggles it, with a tick when vibration is enabled.
 */
public class HeySwitch extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final VibratorHelper vibratorHelper;
    private float circleScaleX = 1f;
    private boolean vibrateEnabled;

    public HeySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets a tap reach CompoundButton's click handling, which calls toggle.
        setClickable(true);
        vibratorHelper = new VibratorHelper(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the resource size unless the parent's spec fixes or caps it; for
        // example, an AT_MOST of 40 px caps a larger width at 40.
        setMeasuredDimension(
                resolveSize(getResources().getDimensionPixelSize(R.dimen.hey_switch_width), widthMeasureSpec),
                resolveSize(getResources().getDimensionPixelSize(R.dimen.hey_switch_height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height gives the track semicircular ends and is also the thumb's vertical
        // centre.
        float radius = height / 2;
        paint.setColor(getContext().getColor(isChecked() ? R.color.hey_switch_on : R.color.hey_switch_off));
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        // With a 40 px high switch the radius is 20 and the thumb radius is 16, centred at width -
        // 20 when checked and at 20 when not.
        float thumb = radius * 0.8f;
        float centerX = isChecked() ? width - radius : radius;
        paint.setColor(getContext().getColor(R.color.hey_switch_thumb));
        // circleScaleX widens only the horizontal half-extent, so 1.5 turns the 32 px circle into
        // an oval 48 px wide and 32 px tall.
        canvas.drawOval(centerX - thumb * circleScaleX, radius - thumb,
                centerX + thumb * circleScaleX, radius + thumb, paint);
    }

    @Override
    public void toggle() {
        super.toggle();
        if (vibrateEnabled) {
            vibratorHelper.vibrate(302);
        }
    }

    public void setCircleScaleX(float scaleX) {
        circleScaleX = scaleX;
        // Invalidate so the next onDraw uses the new scale.
        invalidate();
    }

    public void setVirbateEnable(boolean enable) {
        vibrateEnabled = enable;
    }
}
