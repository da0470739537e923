/*
 * Tests the title-bar widgets built from the example layout or from attribute pairs. It checks
 * their text, when the back icon and the left clock exist, and when the back area accepts a click.
 * It covers a pre-API-28 SDK, under which no back action is attached, and a cancel bar that
 * finishes the given activity. With animator duration scale at zero, the loading bar should fall
 * back to a plain ProgressBar.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TitleBarsTest {

    @Test
    public void titleBarsInflateFromTheExample() {
        View example = Widgets.example();
        HeyBackTitleBar back = example.findViewById(R.id.example_back_title);
        assertEquals("Back title", back.mTitleTv.getText().toString());
        assertEquals(View.VISIBLE, back.mBackIcon.getVisibility());
        assertNotNull(back.mLeftClock);
        HeyMainTitleBar main = example.findViewById(R.id.example_main_title);
        assertEquals("Main title", main.mainTextView.getText().toString());
        assertNotNull(main.clockView);
        HeyCancelTitleBar cancel = example.findViewById(R.id.example_cancel_title);
        assertEquals("Cancel", cancel.mTitleTv.getText().toString());
        HeyLoaddingTitleBar loading = example.findViewById(R.id.example_loading_title);
        assertEquals("Loading", loading.titleTextView.getText().toString());
        // The loading animation is expected to start by itself once the bar is inflated, with no
        // call from the test.
        assertTrue(loading.loadingView.animatorSet.isRunning());
        HeyTimeTitleBar time = example.findViewById(R.id.example_time_title);
        // The time bar is expected to hold a TextClock as its first child.
        assertTrue(time.getChildAt(0) instanceof TextClock);
    }

    @Test
    public void backTitleBarWithoutIconTakesNoListener() {
        // Attribute values are given as text, so the boolean is the string "false"; Widgets.attrs
        // pairs each id with the value after it.
        HeyBackTitleBar bar = new HeyBackTitleBar(Widgets.context(),
                Widgets.attrs(R.attr.heyText, "Plain", R.attr.heyShowIcon, "false"));
        assertEquals(View.GONE, bar.mBackIcon.getVisibility());
        assertFalse(bar.isClickable());
        // The left clock is created only when it is first asked to be visible. Hiding it before
        // that leaves the field null, and later calls only toggle it between VISIBLE and GONE.
        assertNull(bar.mLeftClock);
        // With the icon hidden, even a non-null listener is not attached to the back area.
        bar.setBackListener(v -> { }, null);
        assertFalse(bar.mBackArea.hasOnClickListeners());

        bar.setTextClockVisible(false);
        assertNull(bar.mLeftClock);
        bar.setTextClockVisible(true);
        assertEquals(View.VISIBLE, bar.mLeftClock.getVisibility());
        bar.setTextClockVisible(false);
        assertEquals(View.GONE, bar.mLeftClock.getVisibility());
    }

    @Test
    public void backAreaActsOnUpInsideTheHotspot() {
        // A real activity is needed so that a null listener can fall back to finishing it, as the
        // end of this test checks.
        Activity activity = Robolectric.setupActivity(Activity.class);
        HeyBackTitleBar bar = new HeyBackTitleBar(Widgets.context(), Widgets.attrs(R.attr.heyText, "Back"));
        int[] clicks = {0};
        bar.setBackListener(v -> clicks[0]++, activity);
        // Hotspot width in pixels; moving to hotspot + 10 takes the finger outside it, so the
        // following UP must not count as a click.
        int hotspot = bar.getResources().getDimensionPixelSize(R.dimen.hey_titlebar_right_hotspot);

        // Down and up at (10, 10) fall inside the hotspot and count as exactly one click.
        bar.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_DOWN, 10, 10));
        bar.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(1, clicks[0]);
        bar.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_DOWN, 10, 10));
        bar.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_MOVE, hotspot + 10, 10));
        bar.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_UP, hotspot + 10, 10));
        assertEquals(1, clicks[0]);

        // With a null listener, clicking the back area finishes the activity passed in.
        bar.setBackListener(null, activity);
        bar.mBackArea.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void legacyStyleAttachesNoBackAction() {
        int sdk = Build.VERSION.SDK_INT;
        // Overwrites the static SDK level with API 27. The finally block puts the saved value back
        // so later tests run at the real level even if an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            HeyBackTitleBar bar = new HeyBackTitleBar(Widgets.context(), Widgets.attrs(R.attr.heyText, "Back"));
            bar.setBackListener(v -> { }, null);
            assertFalse(bar.mBackArea.hasOnClickListeners());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void cancelBarFinishesTheGivenActivity() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HeyCancelTitleBar bar = new HeyCancelTitleBar(Widgets.context(), Widgets.attrs(R.attr.heyText, "Cancel"));
        bar.setBackListener(null, activity);
        bar.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingBarShowsAPlainProgressBarWithAnimationsOff() {
        // Animator duration scale 0 means system animations are off. The bar is then expected to
        // skip its animated loading view (null) and show a ProgressBar as child 1.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        HeyLoaddingTitleBar bar = new HeyLoaddingTitleBar(Widgets.context(), Widgets.attrs(R.attr.heyText, "Wait"));
        assertNull(bar.loadingView);
        assertTrue(bar.getChildAt(1) instanceof ProgressBar);
    }
}
