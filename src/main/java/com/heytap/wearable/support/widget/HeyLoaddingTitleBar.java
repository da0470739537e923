/*
 * A clickable title bar that shows a title text next to a loading indicator. initView inflates the
 * bar and sets the title from the heyText attribute of the HeyCancelTitleBar styleable. Then,
 * based on DeviceUtils.shouldUseProgressBar, it inflates one of two view stubs: a progress bar, or
 * a HeyLoaddingView that gets a drawable and starts animating at once.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DeviceUtils;

public class HeyLoaddingTitleBar extends LinearLayout {

    public TextView titleTextView;
    public HeyLoaddingView loadingView;
    public String text;

    public HeyLoaddingTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyLoaddingTitleBar(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeyCancelTitleBar, defStyleAttr, 0);
        text = typedArray.getString(R.styleable.HeyCancelTitleBar_heyText);
        initView(context);
        typedArray.recycle();
    }

    public final void initView(Context context) {
        setClickable(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_loadding_title_bar, this, true);
        titleTextView = findViewById(R.id.back_text);
        titleTextView.setText(text);
        // Only one stub is inflated, so loadingView stays null on the progress bar path.
        if (DeviceUtils.shouldUseProgressBar(context)) {
            ViewStub mViewStub = findViewById(R.id.progressbar_viewstub);
            mViewStub.inflate();
        } else {
            ((ViewStub) findViewById(R.id.hey_loading_viewstub)).inflate();
            // The animated view is found by the id inside the inflated stub layout, not by the
            // stub's own id.
            loadingView = findViewById(R.id.loadding_view);
            loadingView.setDrawable(context.getResources().
                    getDrawable(R.drawable.switch_loading));
            // Loading starts at once; HeyLoaddingView itself stops it on detach or when set GONE.
            loadingView.startLoading();
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
