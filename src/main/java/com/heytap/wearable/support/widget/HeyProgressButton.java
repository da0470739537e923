/*
 * A ProgressBar drawn as a download button whose centred label depends on a state code and, while
 * transferring, on the progress value. The constructor reads the background, colour, text and size
 * attributes. initPaint then sets up the bar (range 0 to 100, with the background as progress
 * drawable) and the text Paint. On each onDraw, ProgressBar first draws the bar, then drawButton
 * swaps the progress drawable or fills the bar and paints the label on top. state and progress are
 * read and written under the view's monitor, and setState invalidates so that the new state is
 * drawn.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HeyProgressButton extends ProgressBar {

    public Paint paint;
    public Drawable backgroundDrawable;
    public int textColor;
    public String text;
    public int textSize;
    public Context context;
    public int disableColor;
    /**
     * The button state: 101 shows the download text, 102 the transfer progress,
     * 104 the open text; any other value is drawn like 101.
     */
    public int state;
    /**
     * Copy of the last value passed to setProgress; getProgress returns this field instead of
     * asking the base class.
     */
    public int progress;

    public HeyProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setClickable(false);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HeyProgressButton,
                defStyle, R.style.HeyProgressButtonStyle);
        backgroundDrawable = t.getDrawable(R.styleable.HeyProgressButton_progressButtonBackground);
        // Colour and text size fall back to 0 when their attributes are missing.
        textColor = t.getColor(R.styleable.HeyProgressButton_progressbtnTextColor, 0x000000);
        t.getColor(R.styleable.HeyProgressButton_progressbtnDownloadTextColor, 0x000000);
        text = t.getString(R.styleable.HeyProgressButton_progressbtnText);
        textSize = t.getDimensionPixelSize(R.styleable.HeyProgressButton_progressbtnTextSize, 0x000000);
        disableColor = context.getResources().getColor(R.color.download_disable);
        initPaint();
        t.recycle();

    }


    /**
     * Must run after the attributes are read, since it uses backgroundDrawable and textSize; it
     * also creates a new Paint, so earlier paint settings do not carry over.
     */
    public final void initPaint() {
        setIndeterminate(false);
        setIndeterminateDrawable(context.getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        setProgressDrawable(backgroundDrawable);
        // With max 100, setProgress(42) fills 42% of the bar, matching the percentage the label
        // shows in state 102.
        setMax(100);
        paint = new Paint();
        // Adjust the dither render mode to render colors
        paint.setDither(true);
        // Enable anti-aliasing mode
        paint.setAntiAlias(true);
        // Set whether padded edges need to be painted
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //Set text alignment mode
        paint.setTextAlign(Paint.Align.LEFT);
        // Set text size
        paint.setTextSize(textSize);
        //Set text style
        Typeface typeface = Typeface.create("sys-sans-en", Typeface.NORMAL);
        paint.setTypeface(typeface);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Codes 101, 102 and 104 each go to drawButton unchanged, and any other code is drawn as
        // 101.
        switch (getState()) {
            case 101: {
                drawButton(canvas, 101);
                break;
            }
            case 102: {
                drawButton(canvas, 102);
                break;
            }
            case 104: {
                drawButton(canvas, 104);
                break;
            }
            default: {
                drawButton(canvas, 101);
                break;
            }
        }

    }

    /**
     * Synchronized on this view, together with setState, getProgress and setProgress.
     */
    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * Get Progress
     *
     * @return Progress
     */
    @Override
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Set the current progress to the specified value.
     *
     * @param progress download progress
     */
    @Override
    public synchronized void setProgress(int progress) {
        // Both the base class and the field get the value; getProgress reads the field.
        super.setProgress(progress);
        this.progress = progress;
    }

    public final void drawButton(Canvas canvas, int state) {
        // The colour is chosen at each draw, so a change to the enabled state or textColor shows
        // at the next redraw.
        paint.setColor(isEnabled() ? textColor : disableColor);
        switch (state) {
            case 102:
                // In the transfer state the bar switches to the downloading drawable, which is
                // loaded again on every draw.
                setProgressDrawable(getResources().getDrawable(R.drawable.hey_download_downloading));
                break;
            default:
                // Other states force the bar to full; this also sets the progress field to 100, so
                // getProgress reports 100 after such a draw.
                setProgress(100);
                break;
        }
        String buttonText;
        // A label from the attribute or from setProgressbtnText replaces the state text in every
        // state, including the transfer percentage.
        if (TextUtils.isEmpty(text)) {
            switch (state) {
                case 101:
                    buttonText = getResources().getString(R.string.pb_download);
                    break;
                case 102:
                    // Example: with progress 42 the label is the fixed transfer prefix followed by
                    // 42%.
                    buttonText = "传输中" + getProgress() + "%";
                    break;
                case 104:
                    buttonText = getResources().getString(R.string.pb_open);
                    break;
                default:
                    buttonText = getResources().getString(R.string.pb_download);
                    break;
            }
        } else {
            buttonText = text;
        }

        Rect bounds = new Rect();
        // The measured bounds give the text's offset from its drawing origin, which is used to
        // centre it.
        paint.getTextBounds(buttonText, 0, buttonText.length(), bounds);

        // Example: a 200 x 60 view with text bounds (10, -20, 90, 2) has bounds centre (50, -9),
        // so the text is drawn at x = 50, y = 39, which centres the glyphs both ways.
        canvas.drawText(buttonText, getWidth() / 2 - bounds.centerX(), getHeight() / 2 - bounds.centerY(), paint);

    }

    /**
     * The new text takes effect at the next draw; no invalidate is requested here.
     */
    public void setProgressbtnText(String text) {
        this.text = text;
    }

    public void setProgressbtnTextColor(int textColor) {
        this.textColor = textColor;

    }

    public void setProgressbtnDownloadTextColor(int textColor) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Returns early when the state is unchanged, so ProgressBar's setEnabled runs only on a
        // real change.
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);


    }
}
