/*
 * A section header with a title and an optional loading indicator whose kind depends on the device
 * style. The constructor reads the loading flag and the title text from the HeyGroupTitle
 * attributes. initView then inflates the layout and, when loading is requested, inflates one of
 * two view stubs.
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

public class HeyGroupTitle extends LinearLayout {
    public TextView titleView;
    public String titleString;
    public int bgColor;
    public boolean showLoading;
    public HeyLoaddingView loadingView;

    public HeyGroupTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyGroupTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyGroupTitle, 0, 0);

        showLoading = a
            .getBoolean(R.styleable.HeyGroupTitle_groupTitleShowLoadding, false);
        titleString = a.getString(R.styleable.HeyGroupTitle_groupTitleText);
        a.recycle();
        initView(context);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only records the color in bgColor; this override does not change the view's background.
        bgColor = color;
    }

    public final void initView(Context context) {
        int padding = context.getResources()
            .getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance);
        setPadding(padding, 0, padding, 0);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_group_title, this, true);

        titleView = findViewById(R.id.left_tv);

        // At this point bgColor still holds its default 0, and the call only stores it.
        setBackgroundColor(bgColor);
        if (DeviceUtils.isLegacyStyle(context)) {
            // The legacy path inflates a plain progress bar and keeps no reference to it, so
            // loadingView stays null there.
            if (showLoading) {
                ViewStub loadingStub = findViewById(R.id.progressbar_viewstub);
                loadingStub.inflate();
            }
        } else {
            if (showLoading) {
                ViewStub loadingStub = findViewById(R.id.hey_loading_viewstub);
                loadingStub.inflate();
                loadingView = findViewById(R.id.loadding_view);
                loadingView.setVisibility(VISIBLE);
                // The loading view gets its drawable before startLoading is called.
                loadingView.setDrawable(context.getResources().getDrawable(R.drawable.switch_loading));
                loadingView.startLoading();
            }
        }
        titleView.setText(titleString);
    }

}
