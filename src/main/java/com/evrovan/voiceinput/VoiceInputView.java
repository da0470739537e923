/*
 * Shows the voice-input panel. A central button sits between two wave views, with an optional
 * language toggle and a delete control, all placed at fixed scaled coordinates. The constructor
 * builds the children with fixed-size layout params, and onMeasure forces each child to exactly
 * that size. onLayout places the children and records the button rectangle used for clipping. In
 * the simple layout the language toggle is left out, the delete control moves beside the button,
 * and a hint text is drawn below the button while it is idle. setClipMode limits a single redraw
 * to chosen regions, and onDraw resets it afterwards.
 */
package com.evrovan.voiceinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.util.CommonUtil;

import unnamed.ScreenMetrics;
import unnamed.PanelMetrics;
import unnamed.Dimens;
import unnamed.VoicePresenter;
import unnamed.VoiceInputHandler;

public class VoiceInputView extends ViewGroup {

    /**
     * Positions and sizes are design units multiplied by the Dimens scale factors; for example,
     * 115 units at a scale of 2.0 gives a left edge of 230 pixels.
     */
    private static final int buttonTop      = (int)(60 * Dimens.scaleX);
    private static final int buttonLeft     = (int)(115 * Dimens.scaleX);
    private static final int buttonWidth    = (int)(90 * Dimens.scaleX);
    private static final int buttonHeight   = (int)(90 * Dimens.scaleY);

    private static final int waveTop        = (int)(75 * Dimens.scaleX);
    private static final int languageUnused   = (int)(205 * Dimens.scaleX);
    /**
     * The wave width equals buttonLeft in design units, so the left wave, laid out from x = 0,
     * ends where the button begins.
     */
    private static final int waveWidth      = (int)(115 * Dimens.scaleX);
    private static final int waveHeight     = (int)(60 * Dimens.scaleY);

    private static final int bottomRowTop   = (int)(162 * Dimens.scaleX);
    private static final int languageLeft   = (int)(99 * Dimens.scaleX);
    private static final int deleteWidth    = (int)(42 * Dimens.scaleX);
    private static final int deleteHeight   = (int)(42 * Dimens.scaleY);
    /**
     * These are chosen once, in the static block below, according to the layout mode.
     */
    private static int deleteLeft;
    private static int deleteTop;

    static {
        // In the simple layout the delete control sits right of the button (230, 90 units).
        // Otherwise it goes on the bottom row at 179 units, to the right of the language toggle,
        // which spans 99 to 141.
        if (CommonUtil.useSimpleLayout()) {
            deleteLeft = (int) (230 * Dimens.scaleX);
            deleteTop = (int) (90 * Dimens.scaleX);
        } else {
            deleteLeft = (int) (179 * Dimens.scaleX);
            deleteTop = bottomRowTop;
        }
    }

    private VoiceButton button;
    private VoiceWave leftWave;
    private VoiceWave rightWave;
    private VoiceLanguage language;
    private VoiceDelete delete;
    private VoicePresenter presenter;

    private String hintText;
    private Paint textPaint;
    private int hintTextWidth;
    private Paint.FontMetrics fontMetrics;
    private Rect textBounds;

    /**
     * Holds the button bounds from the latest layout; clipMode holds the CLIP_MODE bit flags for
     * the next draw only.
     */
    private Rect clipRect = new Rect();
    private int clipMode = 0;
    private static final int CLIP_MODE_NONE = 0;
    private static final int CLIP_MODE_BUTTON = 1;
    private static final int CLIP_MODE_TEXT = 2;

    private static final int SHOW_WAVES = 1000;
    private static final int HIDE_WAVES = 1001;

    /**
     * Handles the delayed wave messages.
     */
    private Handler handler = new VoiceInputHandler(this, this);

    public VoiceInputView(Context context, VoicePresenter presenter) {
        super(context);

        this.presenter = presenter;

        int width = ScreenMetrics.screenWidth;
        int height = PanelMetrics.panelHeight;

        setMinimumWidth(width);
        setMinimumHeight(height);

        // onDraw and VoiceWave fill with the same colour value, so the wave backgrounds match the
        // panel.
        setBackgroundColor(-14671836);

        ViewGroup.MarginLayoutParams layoutParams =
                createLayoutParams(buttonWidth, buttonHeight);

        button = new VoiceButton(context, presenter);
        addView(button, layoutParams);

        layoutParams = createLayoutParams(waveWidth, waveHeight);

        leftWave = new VoiceWave(context, presenter);
        addView(leftWave, layoutParams);

        layoutParams = createLayoutParams(waveWidth, waveHeight);

        rightWave = new VoiceWave(context, presenter);
        // Mirroring the right wave puts the first value of each wave at the panel's outer edge,
        // with later values running toward the button.
        rightWave.setOrientation(VoiceWave.ORIENTATION_RIGHT_TO_LEFT);
        addView(rightWave, layoutParams);


        // The language toggle and the delete control are given the same params object, so both are
        // 42 by 42 units.
        layoutParams = createLayoutParams(deleteWidth, deleteHeight);
        // The language view exists only in the full layout; onMeasure and onLayout test it for
        // null to know which layout is active.
        if (!CommonUtil.useSimpleLayout()) {
            language = new VoiceLanguage(context, presenter);
            addView(language, layoutParams);
        }


        delete = new VoiceDelete(context, presenter);
        addView(delete, layoutParams);

        // The waves start hidden, and reset hides them again.
        leftWave.setVisibility(INVISIBLE);
        rightWave.setVisibility(INVISIBLE);

        // Only the simple layout creates the hint text and its paint, metrics and bounds.
        // Otherwise they stay null, so every use of them is guarded by the same useSimpleLayout
        // check.
        if (CommonUtil.useSimpleLayout()) {
            hintText = context.getString(2131495172);
            textPaint = new Paint();
            // The text size is 8% of the screen width; for example, a 1080 px screen gives 86 px.
            textPaint.setTextSize((int)(0.08f * ScreenMetrics.screenWidth));
            textPaint.setColor(-2960686);
            // The width is measured once and reused in onLayout to centre the hint.
            hintTextWidth = (int)textPaint.measureText(hintText);
            fontMetrics = textPaint.getFontMetrics();
            textBounds = new Rect();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int
            heightMeasureSpec) {

        // super.onMeasure sizes the panel itself, at least as large as the minimum width and
        // height set in the constructor. Each child is then measured EXACTLY at the pixel size in
        // its layout params, whatever the parent's specs are.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = button.getLayoutParams().width;
        int height = button.getLayoutParams().height;

        int childWidthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY);

        int childHeightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY);

        button.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        width = leftWave.getLayoutParams().width;
        height = leftWave.getLayoutParams().height;

        childWidthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY);

        childHeightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY);

        leftWave.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        width = rightWave.getLayoutParams().width;
        height = rightWave.getLayoutParams().height;

        childWidthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY);

        childHeightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY);

        rightWave.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        // Skipped in the simple layout, where no language view exists.
        if (language != null) {
            width = language.getLayoutParams().width;
            height = language.getLayoutParams().height;

            childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);

            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.EXACTLY);

            language.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        width = delete.getLayoutParams().width;
        height = delete.getLayoutParams().height;

        childWidthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY);

        childHeightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY);

        delete.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The l, t, r and b arguments are not used; every child gets a fixed position relative to
        // this view.
        int childLeft = buttonLeft;
        int childTop = buttonTop;
        int childRight = childLeft + button.getMeasuredWidth();
        int childBottom = childTop + button.getMeasuredHeight();

        button.layout(childLeft, childTop, childRight, childBottom);

        // Kept so that onDraw can clip to the button when CLIP_MODE_BUTTON is set.
        clipRect.left = childLeft;
        clipRect.top = childTop;
        clipRect.right = childRight;
        clipRect.bottom = childBottom;


        childTop = waveTop;
        childLeft = 0;
        childRight = childLeft + leftWave.getMeasuredWidth();
        childBottom = childTop + rightWave.getMeasuredHeight();

        leftWave.layout(childLeft, childTop, childRight, childBottom);


        childTop = waveTop;
        // The right wave starts at the left wave's right edge plus the button width; in design
        // units that is 115 + 90 = 205, which is the button's right edge.
        childLeft = childRight + button.getMeasuredWidth();
        childRight = childLeft + rightWave.getMeasuredWidth();
        childBottom = childTop + rightWave.getMeasuredHeight();

        rightWave.layout(childLeft, childTop, childRight, childBottom);


        if (language != null) {
            childTop = bottomRowTop;
            childLeft = languageLeft;
            childRight = childLeft + language.getMeasuredWidth();
            childBottom = childTop + language.getMeasuredHeight();
            language.layout(childLeft, childTop, childRight, childBottom);
        }


        childTop = deleteTop;
        childLeft = deleteLeft;
        childRight = childLeft + delete.getMeasuredWidth();
        childBottom = childTop + delete.getMeasuredHeight();

        delete.layout(childLeft, childTop, childRight, childBottom);

        if (CommonUtil.useSimpleLayout()) {
            // Centres the hint horizontally; for example, a 1080 px screen and 400 px of text give
            // a left edge of 340. The bottom adds the ascent (fontMetrics.top is negative) to the
            // descent, so a top of -80 and a bottom of 20 give a 100 px box.
            textBounds.left = (ScreenMetrics.screenWidth - hintTextWidth) / 2;
            textBounds.top = bottomRowTop;
            textBounds.right = textBounds.left + hintTextWidth;
            textBounds.bottom = textBounds.top - (int)fontMetrics.top + (int)fontMetrics.bottom;
        }
    }

    private ViewGroup.MarginLayoutParams createLayoutParams(int width, int height) {
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    /**
     * Draws the dark background and, in the simple layout, the hint text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The matching restore at the end undoes the clip, so it does not leak into later drawing.
        canvas.save();

        // Modes are bit flags: 3 clips to the button rectangle joined with the hint text bounds.
        // The rectangles are joined in one path, since a union clip is refused on current targets.
        Path clip = new Path();
        if ((clipMode & CLIP_MODE_BUTTON) > 0) {
            clip.addRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom,
                    Path.Direction.CW);
        }

        if (CommonUtil.useSimpleLayout()) {
            if ((clipMode & CLIP_MODE_TEXT) > 0) {
                clip.addRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom,
                        Path.Direction.CW);
            }
        }
        // With no flags set the path is empty and no clip is applied, so the whole view redraws.
        if (!clip.isEmpty()) {
            canvas.clipPath(clip);
        }

        super.onDraw(canvas);

        // Filling the clipped area with the background erases any earlier hint text. The hint is
        // then drawn again only while the button is idle, which is how it disappears once the
        // button becomes active.
        int color = -14671836;
        canvas.drawColor(color);

        if (CommonUtil.useSimpleLayout()) {
            if (button.isIdle()) {
                // The baseline is the box top minus the ascent; for example, a top of 162 and a
                // fontMetrics.top of -80 give a baseline of 242, so the tallest glyphs start at
                // textBounds.top.
                canvas.drawText(hintText, textBounds.left, textBounds.top - fontMetrics.top, textPaint);
            }
        }

        // Clearing the mode here means a clip asked for through setClipMode applies to one frame
        // only; any later invalidation redraws fully.
        clipMode = CLIP_MODE_NONE;
        canvas.restore();
    }

    /**
     * Passes the new presenter to the button and both waves; the language and delete views keep
     * the presenter given at construction.
     */
    public void setPresenter(VoicePresenter presenter) {
        this.presenter = presenter;
        button.setPresenter(this.presenter);
        leftWave.setPresenter(this.presenter);
        rightWave.setPresenter(this.presenter);
    }

    /**
     * Returns null in the simple layout, where no language view is created.
     */
    public static VoiceLanguage getLanguage(VoiceInputView view) {
        return view.language;
    }

    public static VoiceWave getLeftWave(VoiceInputView view) {
        return view.leftWave;
    }

    public static VoiceWave getRightWave(VoiceInputView view) {
        return view.rightWave;
    }

    public void activateButton() {
        button.start();
    }

    /**
     * Removing any pending message first collapses repeated calls into one message, sent 50 ms
     * after the last call. Show and hide use separate codes, so scheduling one leaves a pending
     * message of the other in place.
     */
    public void scheduleShowWaves() {
        handler.removeMessages(SHOW_WAVES);
        handler.sendEmptyMessageDelayed(SHOW_WAVES, 50L);
    }

    public void scheduleHideWaves() {
        handler.removeMessages(HIDE_WAVES);
        handler.sendEmptyMessageDelayed(HIDE_WAVES, 50L);
    }

    /**
     * Puts the button back in its start state, hides both waves and asks for a full redraw.
     */
    public void reset() {
        button.reset();
        leftWave.setVisibility(INVISIBLE);
        rightWave.setVisibility(INVISIBLE);
        invalidate();
    }

    /**
     * Takes the CLIP_MODE bit flags; for example, CLIP_MODE_BUTTON | CLIP_MODE_TEXT = 3 redraws
     * both the button area and the hint area.
     */
    public void setClipMode(int mode) {
        clipMode = mode;
        invalidate();
    }

}
