/*
 * A centred row of an icon and a text, both read from XML attributes and put into the child views
 * of an inflated layout. The constructor must read the attributes before initView, because
 * initView copies iconDrawable and text into those views.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeyInformationView extends LinearLayout {

    public TextView infoTextView;
    public HeyRoundImageAntiAlias infoIcon;
    public Drawable iconDrawable;
    public String text;

    public HeyInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyInformationView(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeyInformationView, 0, 0);
        iconDrawable = typedArray.getDrawable(R.styleable.HeyInformationView_heyInfoIcon);
        text = typedArray.getString(R.styleable.HeyInformationView_heyInfoText);
        typedArray.recycle();
        initView(context);
    }

    public void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children, which is how the
        // findViewById calls below find them.
        View.inflate(context, R.layout.hey_information_view, this);
        infoIcon = findViewById(R.id.info_icon);
        infoTextView = findViewById(R.id.info_text);
        // A missing attribute leaves iconDrawable or text null, which clears the icon or shows
        // empty text.
        infoIcon.setImageDrawable(iconDrawable);
        infoTextView.setText(text);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
}
