/*
 * Launches the privacy activity, gives its window focus and idles the main looper, then takes the
 * most recently shown dialog. The tests check the dialog's texts and that Back does not dismiss
 * it. Either button finishes the activity. Agree records guide-shown, silent mode and acceptance
 * through SettingManager, while Disagree records only guide-shown.
 */
package com.sohu.inputmethod.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.SettingsReset;
import com.sohu.inputmethod.sogou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private PrivacyActivity activity;
    private Dialog dialog;
    private SettingManager settings;

    @Before
    public void launch() throws Exception {
        SettingsReset.reset();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        // The dialog is expected only after window focus arrives and posted work runs, which is
        // why focus is set and the looper idled before getLatestDialog.
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogShowsNoticeAndBackKeepsIt() {
        assertTrue(dialog.isShowing());
        assertEquals("Privacy notice", text(R.id.privacy_dialog_title));
        assertEquals(activity.getString(R.string.privacy_text), text(R.id.privacy_dialog_message));
        assertEquals("Agree", text(R.id.privacy_dialog_agree));
        assertEquals("Disagree", text(R.id.privacy_dialog_disagree));
        // Back on the dialog must leave it showing, so the user has to choose a button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeRecordsConsent() {
        // Agree sets all three flags checked below.
        dialog.findViewById(R.id.privacy_dialog_agree).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(settings.isGuideShown());
        assertTrue(settings.isSilentMode());
        assertTrue(settings.isPrivacyAccepted());
    }

    @Test
    public void disagreeOnlyMarksTheGuide() {
        // Disagree still marks the guide as shown but leaves silent mode and acceptance false.
        dialog.findViewById(R.id.privacy_dialog_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(settings.isGuideShown());
        assertFalse(settings.isSilentMode());
        assertFalse(settings.isPrivacyAccepted());
    }
}
