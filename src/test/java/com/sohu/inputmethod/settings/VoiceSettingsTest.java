/*
 * Robolectric tests for the voice settings screen and its two pickers check that a choice made in
 * a picker is written to SettingManager and shown on the matching row. Each test first drops the
 * SettingManager singleton and fetches a fresh one bound to this test's application, so values
 * stored by one test do not carry into the next. The tests seed values through that instance,
 * drive the activities by clicking views and read the results back from the same instance.
 */
package com.sohu.inputmethod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sohu.inputmethod.sogou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VoiceSettingsTest {

    private SettingManager settings;

    @Before
    public void setUp() throws Exception {
        // Must run before getInstance, or getInstance would hand back the instance holding an
        // earlier test's application and values.
        SettingsReset.reset();
        settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.input_item_label)).getText().toString();
    }

    @Test
    public void choosingEnglishShowsEnglishOnReturn() {
        settings.setVoiceLanguage(0);
        ActivityController<VoiceSettingActivity> controller =
                Robolectric.buildActivity(VoiceSettingActivity.class).setup();
        VoiceSettingActivity voice = controller.get();
        View languageRow = voice.findViewById(R.id.voice_recognize_language);
        assertEquals("Recognition language",
                ((TextView) languageRow.findViewById(R.id.input_item_text)).getText().toString());
        assertEquals("Chinese", label(languageRow));

        languageRow.performClick();
        Intent picker = shadowOf(voice).getNextStartedActivity();
        VoiceLanguageSelectActivity select =
                Robolectric.buildActivity(VoiceLanguageSelectActivity.class, picker).setup().get();
        assertTrue(((RadioButton) select.findViewById(R.id.chinese_radio_button)).isChecked());
        select.findViewById(R.id.english_radio_button).performClick();
        select.findViewById(R.id.title_back_btn).performClick();
        assertTrue(select.isFinishing());

        // Pausing and resuming the still-open settings screen mimics returning from the picker.
        // The row label is expected to be refreshed on resume; without this step it would still
        // read Chinese.
        controller.pause().resume();
        assertEquals("English", label(languageRow));
        assertEquals(1, settings.getVoiceLanguage());
    }

    @Test
    public void withoutModelFileOfflineRowIsHiddenAndModeNever() {
        // Mode 2 is stored first so the test can see the activity override it: once the screen
        // opens, the stored mode is expected to be 0 and the hidden row to read Never.
        settings.setVoiceOfflineMode(2);
        VoiceSettingActivity voice = Robolectric.setupActivity(VoiceSettingActivity.class);
        View offlineRow = voice.findViewById(R.id.voice_recognize_offline);
        assertEquals(View.GONE, offlineRow.getVisibility());
        assertEquals(0, settings.getVoiceOfflineMode());
        assertEquals("Never", label(offlineRow));

        // performClick does not check visibility, so this confirms the hidden row's click handler
        // still starts the offline picker.
        offlineRow.performClick();
        assertEquals(VoiceOfflineSettingActivity.class.getName(),
                shadowOf(voice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickersStoreEachChoiceAndShowTheStoredOne() {
        int[] offline = {R.id.never_offline_radio_button, R.id.auto_offline_radio_button,
                R.id.always_offline_radio_button};
        int[] language = {R.id.chinese_radio_button, R.id.english_radio_button,
                R.id.auto_radio_button};
        // The loop index picks the matching radio in each array. For example, at mode 1 it clicks
        // auto_offline and english and expects 1 for both settings. The reopened picker must then
        // show that mode as checked.
        for (int mode = 0; mode < 3; mode++) {
            VoiceOfflineSettingActivity picker =
                    Robolectric.setupActivity(VoiceOfflineSettingActivity.class);
            picker.findViewById(offline[mode]).performClick();
            assertEquals(mode, settings.getVoiceOfflineMode());
            VoiceOfflineSettingActivity reopened =
                    Robolectric.setupActivity(VoiceOfflineSettingActivity.class);
            assertTrue(((RadioButton) reopened.findViewById(offline[mode])).isChecked());

            VoiceLanguageSelectActivity select =
                    Robolectric.setupActivity(VoiceLanguageSelectActivity.class);
            select.findViewById(language[mode]).performClick();
            assertEquals(mode, settings.getVoiceLanguage());
        }
        VoiceOfflineSettingActivity picker = Robolectric.setupActivity(VoiceOfflineSettingActivity.class);
        // Clicking this title view is expected to finish the picker.
        picker.findViewById(R.id.voice_language_title).performClick();
        assertTrue(picker.isFinishing());
    }
}
