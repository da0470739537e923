/*
 * Tests the About screen and the reset-settings screen against the default SharedPreferences and
 * SettingManager. About shows the version and toggles the skin index between 1 and 0 on each tap,
 * and its bar closes it. The reset screen's two radio options switch handwriting on or off and
 * must show the saved choice when the screen is opened again. The reset button closes the screen.
 */
package com.sohu.inputmethod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sohu.inputmethod.sogou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAndResetTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        SettingsReset.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aboutShowsVersionSwitchesSkinAndCloses() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Version 1.0.0",
                ((TextView) about.findViewById(R.id.txt_about_version)).getText().toString());

        TextView skin = about.findViewById(R.id.txt_about_add_skin);
        assertEquals("Change skin", skin.getText().toString());
        // Starting from reset settings, the first tap stores skin index 1 and the second stores 0,
        // so the value toggles rather than counting up.
        skin.performClick();
        assertEquals(1, skinIndex());
        skin.performClick();
        assertEquals(0, skinIndex());

        about.findViewById(R.id.about_bar).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Returns -1 when the skin key has never been written.
     */
    private int skinIndex() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.key_ski), -1);
    }

    @Test
    public void resetOptionsSetHandwritingAndSurviveReopening() {
        SettingManager settings = SettingManager.getInstance(context);
        ResetSettingsActivity reset = Robolectric.setupActivity(ResetSettingsActivity.class);
        // With reset settings, the "only configuration" option is the one checked by default.
        assertTrue(((RadioButton) reset.findViewById(R.id.only_configuration_on)).isChecked());

        // Choosing full configuration turns handwriting on. Relaunching the activity confirms the
        // choice is read back from storage rather than kept in the old instance.
        reset.findViewById(R.id.full_configuration_on).performClick();
        assertTrue(settings.isHandwritingOn());
        reset = Robolectric.setupActivity(ResetSettingsActivity.class);
        assertTrue(((RadioButton) reset.findViewById(R.id.full_configuration_on)).isChecked());

        reset.findViewById(R.id.only_configuration_on).performClick();
        assertFalse(settings.isHandwritingOn());
        reset = Robolectric.setupActivity(ResetSettingsActivity.class);
        assertTrue(((RadioButton) reset.findViewById(R.id.only_configuration_on)).isChecked());

        // The reset button closes the screen.
        reset.findViewById(R.id.set_reset).performClick();
        assertTrue(reset.isFinishing());
    }
}
