/*
 * A title bar that shows one title line and acts as a single tap target for going back. The
 * constructor reads the title from the HeyCancelTitleBar attributes, inflates the layout into the
 * bar itself and sets that text. setBackListener then attaches the click handler to the whole bar.
 */
package com.heytap.wearable.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeyCancelTitleBar extends LinearLayout {

    public TextView mTitleTv;
    public String mTitleTxt;

    public HeyCancelTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyCancelTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyCancelTitleBar,
            defStyle, 0);
        mTitleTxt = a.getString(R.styleable.HeyCancelTitleBar_heyText);
        initView(context);
        a.recycle();
    }

    public final void initView(Context context) {
        setClickable(true);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_cancel_title_bar, this, true);
        Resources res = context.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        setPadding(padding, 0, padding, 0);
        mTitleTv = findViewById(R.id.back_text);
        mTitleTv.setText(mTitleTxt);
    }

    public void setBackListener(OnClickListener mListener, final Activity activity) {
        // With no listener given, a tap finishes the passed activity, and does nothing if that
        // activity is null.
        if (mListener == null) {
            mListener = (v) -> {
                if (null != activity) {
                    activity.finish();
                }
            };
        }
        // The listener goes on the bar itself, which initView made clickable, so a tap anywhere on
        // it counts.
        setOnClickListener(mListener);
    }

    public void setTitle(String text) {
        mTitleTv.setText(text);
    }
}
