/*
 * Robolectric tests for the settings home screen check the row titles, that clicking each row
 * starts the expected activity with the expected extras, and that the back button finishes the
 * screen. A second test turns on two static layout flags so the alternate layouts are inflated. It
 * then checks that the arrow and return marks are hidden and that the reset row is absent. The
 * @After method turns both flags off again.
 */
package com.sohu.inputmethod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sohu.inputmethod.privacy.HtmlActivity;
import com.sohu.inputmethod.sogou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BuildFlags;
import unnamed.UiConfig;

@RunWith(RobolectricTestRunner.class)
public class SogouSettingsActivityTest {

    /**
     * Clicks the row, then pops the next intent Robolectric recorded from startActivity. Each call
     * consumes one intent, so rows are checked one click at a time, and a row that starts nothing
     * yields null.
     */
    private Intent clickRow(SogouSettingsActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsShowTheirTitlesAndOpenTheirScreens() {
        SogouSettingsActivity activity = Robolectric.setupActivity(SogouSettingsActivity.class);
        TextView title = activity.findViewById(R.id.title);
        assertEquals("Settings", title.getText().toString());
        TextView voice = activity.findViewById(R.id.voice_setting).findViewById(R.id.input_item_text);
        assertEquals("Voice input", voice.getText().toString());

        assertEquals(VoiceSettingActivity.class.getName(),
                clickRow(activity, R.id.voice_setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(),
                clickRow(activity, R.id.about_qz).getComponent().getClassName());
        assertEquals(ResetSettingsActivity.class.getName(),
                clickRow(activity, R.id.reset_setting).getComponent().getClassName());
        Intent agreement = clickRow(activity, R.id.user_agreement);
        assertEquals(HtmlActivity.class.getName(), agreement.getComponent().getClassName());
        // The two legal rows both open HtmlActivity and differ only in the USER_CONTRACT_TYPE
        // extra: 2 here and 1 for the privacy row. The default 0 would mean the extra was missing.
        assertEquals(2, agreement.getIntExtra("USER_CONTRACT_TYPE", 0));
        assertEquals(1, clickRow(activity, R.id.privacy_protocol).getIntExtra("USER_CONTRACT_TYPE", 0));

        activity.findViewById(R.id.title_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @After
    public void defaultLayouts() {
        // Both flags are static fields, so without this reset a true value set by one test would
        // stay in effect for the tests run after it.
        UiConfig.useAltLayout = false;
        BuildFlags.useAltLayout = false;
    }

    @Test
    public void alternativeLayoutsInflateWithoutBackMarks() {
        UiConfig.useAltLayout = true;
        BuildFlags.useAltLayout = true;
        SogouSettingsActivity home = Robolectric.setupActivity(SogouSettingsActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.arrow).getVisibility());
        // The alternate layout does not inflate the reset row, so the lookup returns null rather
        // than a view.
        assertNull(home.findViewById(R.id.reset_setting));
        assertEquals(VoiceSettingActivity.class.getName(),
                clickRow(home, R.id.voice_setting).getComponent().getClassName());

        Class<?>[] arrowScreens = {VoiceSettingActivity.class, VoiceLanguageSelectActivity.class,
                VoiceOfflineSettingActivity.class};
        for (Class<?> screen : arrowScreens) {
            // asSubclass narrows Class<?> to the Activity subtype that setupActivity requires.
            Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            assertEquals(View.GONE, activity.findViewById(R.id.arrow).getVisibility());
        }
        Activity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(View.GONE, about.findViewById(R.id.img_title_bar_return).getVisibility());
        Activity html = Robolectric.setupActivity(HtmlActivity.class);
        assertEquals(View.GONE, html.findViewById(R.id.img_title_bar_return).getVisibility());
    }
}
