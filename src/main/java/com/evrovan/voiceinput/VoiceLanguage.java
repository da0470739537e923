/*
 * Draws a filled circle with a one-character label for the current voice language, and passes
 * clicks to LanguageClickListener. The label is read from SettingManager on every draw, so a
 * changed setting shows after the next invalidation.
 */
package com.evrovan.voiceinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;

import unnamed.LanguageClickListener;
import unnamed.VoicePresenter;

public class VoiceLanguage extends View {

    private final Context context;

    private Paint paint;

    private final VoicePresenter presenter;

    /**
     * A static accessor that exposes the final presenter to code outside this class.
     */
    public static VoicePresenter getPresenter(VoiceLanguage language) {
        return language.presenter;
    }

    /**
     * Creates a new language toggle view.
     */
    public VoiceLanguage(Context context, VoicePresenter presenter) {

        super(context);

        this.context = context;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.presenter = presenter;

        setOnClickListener(new LanguageClickListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Rect rect = new Rect();
        getDrawingRect(rect);

        int color = -12369082;

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(color);

        // The radius is half the width, so the circle fits only when the view is at least as tall
        // as it is wide, as with the 42 by 42 unit size VoiceInputView gives it.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width()/2, paint);

        final String label = getLanguageLabel();
        // The 30 px text size is fixed and does not scale with Dimens.
        paint.setStrokeWidth(3);
        paint.setTextSize(30);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Centres the text vertically; for example, a rect from 0 to 42 with metrics top -32 and
        // bottom 8 gives a baseline of (42 - 8 + 32) / 2 = 33.
        int baseline = (rect.bottom + rect.top - metrics.bottom - metrics.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        canvas.drawText(label, rect.centerX(), baseline, paint);
    }

    public String getLanguageLabel() {
        int lang = SettingManager.getInstance(context).getVoiceLanguage();
        String label = "\u666e";
        // Setting 0 and any unknown value share the default label; 1 and 2 have their own labels.
        switch (lang) {
            case 0:
                label = "\u666e";
                break;
            case 1:
                label = "\u82f1";
                break;
            case 2:
                label = "\u7ca4";
                break;
            default:
                break;
        }
        return label;
    }
}
