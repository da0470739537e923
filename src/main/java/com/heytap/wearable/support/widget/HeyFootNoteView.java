/*
 * A centered footnote row that shows one icon and one line of text. Both are read from the
 * HeyFootNoteView attributes before the layout is inflated, then applied to it.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeyFootNoteView extends LinearLayout {

    public String text;
    public Drawable icon;
    public TextView infoText;
    public ImageView infoIcon;

    public HeyFootNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyFootNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyFootNoteView, 0, 0);
        // Either may be null when its attribute is absent; setImageDrawable then shows no image
        // and setText shows empty text.
        icon = a.getDrawable(R.styleable.HeyFootNoteView_heyFootIcon);
        text = a.getString(R.styleable.HeyFootNoteView_heyFootText);
        a.recycle();
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.hey_foot_note_view, this);
        infoIcon = findViewById(R.id.info_icon);
        infoText = findViewById(R.id.info_text);
        infoIcon.setImageDrawable(icon);
        infoText.setText(text);
        // Centering applies to the inflated row within this LinearLayout.
        setGravity(Gravity.CENTER);
    }
}
