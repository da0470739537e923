/*
 * A custom round button view that draws one of three looks chosen by state. When idle it shows an
 * icon on an orange circle. While recording it shows a grey circle labelled "重说" with an orange
 * progress arc, and when finished a grey circle labelled "完成". start switches to recording and
 * posts message 0 to the handler after 60 ms; stop only cancels that message, and reset also
 * returns to idle and redraws. Clicks go through VoiceButtonClickListener, and notifyClick
 * forwards them to the presenter. The public static accessors give other code access to private
 * fields such as progress and state.
 */
package com.evrovan.voiceinput;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import unnamed.Dimens;
import unnamed.VoiceButtonHandler;
import unnamed.VoiceButtonClickListener;
import unnamed.VoicePresenter;

public class VoiceButton extends View {
    private final Context context;
    private VoicePresenter presenter;

    private static final int strokeWidth = (int) (3 * Dimens.widthScale);
    private static final int buttonWidth = (int) (90 * Dimens.widthScale);
    private static final int buttonHeight = (int) (90 * Dimens.heightScale);
    private static final int iconWidth = (int) (40 * Dimens.widthScale);
    private static final int iconHeight = (int) (50 * Dimens.heightScale);

    private Paint paint;

    private Drawable icon;

    // State of this button:
    // 1: idle (draws the icon)
    // 2: recording (draws a progress arc)
    // 3: finished
    private int state = 1;

    private int progress;

    private int textSize = 30;

    private Handler handler = new VoiceButtonHandler(this, this);

    /**
     * Post-increment returns the value before the step, so a progress of 4 returns 4 and leaves 5.
     */
    public static int advanceProgress(VoiceButton voiceButton) {
        return voiceButton.progress++;
    }

    /**
     * Returns the value just stored and does not redraw.
     */
    public static int setState(VoiceButton voiceButton, int x) {
        return voiceButton.state = x;
    }

    public static Context getContextOf(VoiceButton voiceButton) {
        return voiceButton.context;
    }

    public static Handler getHandlerOf(VoiceButton voiceButton) {
        return voiceButton.handler;
    }

    public static VoicePresenter getPresenterOf(VoiceButton voiceButton) {
        return voiceButton.presenter;
    }

    public static int getProgress(VoiceButton voiceButton) {
        return voiceButton.progress;
    }

    public static int getState(VoiceButton voiceButton) {
        return voiceButton.state;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoiceButton(Context context, VoicePresenter presenter) {
        super(context);

        this.context = context;
        this.presenter = presenter;

        // FIXME: Hard-coded icons!
        this.icon = this.context.getResources().getDrawable(R.drawable.normal);

        this.setOnClickListener(new VoiceButtonClickListener(this));

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This size is replaced by textSize in onDraw before any text is drawn.
        this.paint.setTextSize(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0xFF202024);

        Rect target = new Rect();
        this.getDrawingRect(target);

        // The recording branch leaves the shared paint in STROKE style, so FILL is restored on
        // every draw.
        this.paint.setStyle(Paint.Style.FILL);

        if (this.state == 1) {
            this.paint.setColor(0xFFFF7C4D);
            // The radius leaves strokeWidth of margin, so the circle stays inside the ring where
            // the arc is drawn while recording.
            canvas.drawCircle(target.centerX(), target.centerY(), target.width() / 2 - strokeWidth, this.paint);

            // draw icon
            this.icon.setBounds((buttonWidth - iconWidth) / 2, (buttonHeight - iconHeight) / 2, (buttonWidth + iconWidth) / 2, (buttonHeight + iconHeight) / 2);
            this.icon.draw(canvas);
        } else if (this.state == 3) {
            this.paint.setColor(0xFF434346);
            canvas.drawCircle(target.centerX(), target.centerY(), target.width() / 2 - strokeWidth, this.paint);

            this.paint.setStrokeWidth(3);
            this.paint.setTextSize(this.textSize);
            Paint.FontMetricsInt fontMetricsInt = this.paint.getFontMetricsInt();
            // Centers the text vertically: for a rect from 0 to 90 with font top -32 and bottom 8,
            // (90 - 8 + 32) / 2 = 57.
            int baseline = (target.bottom + target.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.paint.setColor(0xFFFFFFFF);
            canvas.drawText("完成", target.centerX(), baseline, this.paint);
        } else if (this.state == 2) {
            this.paint.setColor(0xFF434346);
            canvas.drawCircle(target.centerX(), target.centerY(), target.width() / 2 - strokeWidth, this.paint);

            this.paint.setStrokeWidth(3);
            this.paint.setTextSize(this.textSize);
            Paint.FontMetricsInt fontMetricsInt = this.paint.getFontMetricsInt();
            int baseline = (target.bottom + target.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.paint.setColor(0xFFFFFFFF);
            canvas.drawText("重说", target.centerX(), baseline, this.paint);

            // The arc's rect is inset by strokeWidth so the stroke stays inside the view.
            RectF area = new RectF(target.left + strokeWidth, target.top + strokeWidth,
                    target.right - strokeWidth, target.bottom - strokeWidth);
            this.paint.setColor(0xFFFF7C4D);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(strokeWidth);
            // The sweep uses integer math from 0 degrees: progress 25 gives 180, 50 gives a full
            // circle, and larger values exceed 360.
            canvas.drawArc(area, 0, 360 * this.progress / 50, false, this.paint);
        }
    }

    public void setPresenter(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    public void start() {
        // Calling start while already recording keeps the current progress instead of restarting
        // it.
        if (this.state != 2) {
            this.progress = 0;
            this.state = 2;
            // Removing any pending message 0 first keeps at most one tick queued.
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageDelayed(0, 60);
        }
    }

    public void stop() {
        // Leaves state and progress unchanged, so the last frame stays drawn.
        this.handler.removeMessages(0);
    }

    public void notifyClick() {
        this.presenter.onVoiceButtonClicked();
    }

    public void reset() {
        this.stop();
        // Without invalidate, the old look would stay on screen until some other redraw.
        this.state = 1;
        this.invalidate();
    }

    boolean isIdle() {
      return this.state == 1;
    }
}
