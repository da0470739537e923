/*
 * A title bar whose left area holds a back icon and title text, with a clock that can be loaded on
 * demand from a view stub. The constructor reads text, clock and icon flags from the
 * HeyMainTitleBar attributes before setupViews builds the children, because setupViews depends on
 * them. The three touch methods share the mTouched flag. A press that starts within the hotspot
 * width from the screen's left edge is handled by the bar itself, and a release still inside that
 * width fires the back area's click listener, which setBackListener installs.
 */
package com.heytap.wearable.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import unnamed.DeviceUtils;

/**
 * 带有返回按钮的标题栏
 */
public class HeyBackTitleBar extends LinearLayout {

    public LinearLayout mBackArea;
    public ImageView mBackIcon;
    public TextView mTitleTv;
    public TextClock mLeftClock;
    public String mTitleTxt;
    /**
     * True from a press that began inside the hotspot until the finger leaves it or lifts; while
     * it is false, dispatchTouchEvent swallows every event.
     */
    public boolean mTouched = false;
    public boolean mShowClock;
    public boolean mShowIcon;

    public HeyBackTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyBackTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMainTitleBar, 0, 0);
        mTitleTxt = a.getString(R.styleable.HeyMainTitleBar_heyText);
        mShowClock = a.getBoolean(R.styleable.HeyMainTitleBar_heyShowClock, false);
        mShowIcon = a.getBoolean(R.styleable.HeyMainTitleBar_heyShowIcon, true);
        a.recycle();
        setupViews(context);
    }

    public void setupViews(Context context) {
        inflate(context, R.layout.hey_back_title_bar, this);
        Resources res = context.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        setPadding(padding, 0, padding, 0);

        // 左侧返回区域
        ViewStub backStub = findViewById(R.id.leftarea_viewstub);
        mBackArea = (LinearLayout) backStub.inflate();
        mTitleTv = mBackArea.findViewById(R.id.back_text);
        mBackIcon = mBackArea.findViewById(R.id.back_icon);
        // The icon is shown by default; hiding it also makes the bar not clickable, which stops
        // setBackListener from installing any listener.
        if (!mShowIcon) {
            mBackIcon.setVisibility(View.GONE);
            setClickable(false);
        } else {
            setClickable(true);
        }
        mTitleTv.setText(mTitleTxt);
        // 右上角时间
        if (mShowClock) {
            ViewStub stub = findViewById(R.id.right_clock_viewstub);
            View inflated = stub.inflate();
            mLeftClock = findViewById(R.id.clock_stub);
            Typeface fontTypeface = Typeface.create("sys-sans-en", Typeface.BOLD);
            TextClock textClock = (TextClock) inflated;
            textClock.setTypeface(fontTypeface);
        }

    }

    public final boolean isLeftOfRightHotspot(MotionEvent event) {
        Resources res = getContext().getResources();
        int hotspotWidth = res.getDimensionPixelSize(R.dimen.hey_titlebar_right_hotspot);
        // Uses the raw screen X, not the view-local X, so the hotspot is measured from the
        // screen's left edge; with a 120 px hotspot, raw X 120 is inside and 121 is not.
        return !(event.getRawX() > hotspotWidth);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isLeftOfRightHotspot(event)) {
                mTouched = true;
            }
        }
        // A gesture whose press began past the hotspot, or that later left it, is consumed here
        // and never reaches the children or onTouchEvent.
        if (!mTouched) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isLeftOfRightHotspot(ev)) {
                mTouched = true;
            }
        }

        // Intercepting takes the gesture from the children, so the bar's own onTouchEvent decides
        // whether the back click fires.
        if (isLeftOfRightHotspot(ev) && mTouched) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            // Sliding past the hotspot drops the gesture, because dispatchTouchEvent then swallows
            // the rest and the later release fires no click.
            if (!isLeftOfRightHotspot(event)) {
                mTouched = false;
                return true;
            }
        } else if (MotionEvent.ACTION_UP == event.getAction()
            || MotionEvent.ACTION_CANCEL == event.getAction()) {
            mTouched = false;

            // Only a real release inside the hotspot clicks; a cancel only resets the flag.
            if (isLeftOfRightHotspot(event)
                && MotionEvent.ACTION_CANCEL != event.getAction()) {
                mBackArea.callOnClick();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置任务回退标题点击事件
     */
    public void setBackListener(OnClickListener mListener, final Activity activity) {
        if ((!DeviceUtils.isLegacyStyle(getContext())) && isClickable()) {
            if (mListener == null) {
                mBackArea.setOnClickListener(view -> activity.finish());
            } else {
                mBackArea.setOnClickListener(mListener);
            }
        }
    }

    /**
     * 设置right_clock布局里textclock是否显示
     */
    public void setTextClockVisible(final boolean visible) {
        // The clock is inflated the first time it is asked to show, and a hide request before that
        // does nothing; after inflation only its visibility toggles, since a ViewStub inflates
        // once.
        if (mLeftClock == null) {
            if (!visible) {
                return;
            }
            ViewStub stub = findViewById(R.id.right_clock_viewstub);
            View inflated = stub.inflate();
            mLeftClock = findViewById(R.id.clock_stub);
            Typeface fontTypeface = Typeface.create("sys-sans-en", Typeface.BOLD);
            TextClock textClock = (TextClock) inflated;
            textClock.setTypeface(fontTypeface);
        } else {
            mLeftClock.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置左侧标题textview的文字
     */
    public void setTitle(String text) {
        mTitleTv.setText(text);
    }
}
