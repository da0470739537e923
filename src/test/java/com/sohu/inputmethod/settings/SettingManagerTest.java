/*
 * Tests SettingManager, the singleton over the default SharedPreferences. Values it writes can be
 * read directly and are picked up by a new instance after SettingsReset.reset. Missing keys give
 * defaults and unparsable numbers read as 0. Some writes are pending until commitChanges. It also
 * covers one-off migration of old keys, the one-day update window, the update marker, caching of
 * the privacy answer, the network type name and the static enabled flag.
 */
package com.sohu.inputmethod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.sohu.inputmethod.sogou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    private Context context;
    private SettingManager settings;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        SettingsReset.reset();
        context = RuntimeEnvironment.getApplication();
        settings = SettingManager.getInstance(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private String key(int id) {
        return context.getString(id);
    }

    @Test
    public void valuesReachThePreferencesAndAFreshInstance() throws Exception {
        settings.setVoiceLanguage(2);
        settings.setAccountName("watch");
        settings.saveLanguage("zh_CN");
        settings.setHandwritingOn(true);
        String id = settings.getOrCreateUniqueId();
        // The voice language is set as an int but stored as the string "2".
        assertEquals("2", prefs.getString(key(R.string.key_voice_language), null));
        assertEquals(id, prefs.getString(key(R.string.key_sid), null));
        // Handwriting uses the literal key "key_handwriting" rather than a string resource.
        assertTrue(prefs.getBoolean("key_handwriting", false));

        // A new instance after the reset must read every value back from the preferences,
        // including the same unique id rather than a newly created one.
        SettingsReset.reset();
        SettingManager fresh = SettingManager.getInstance(context);
        assertEquals(2, fresh.getVoiceLanguage());
        assertEquals("watch", fresh.getAccountName());
        assertFalse(fresh.isLanguageChanged("zh_CN"));
        assertTrue(fresh.isLanguageChanged("en"));
        assertEquals(id, fresh.getOrCreateUniqueId());

        // clearAll removes the stored id, and the voice language then reads as the default 0.
        fresh.clearAll();
        assertFalse(prefs.contains(key(R.string.key_sid)));
        assertEquals(0, fresh.getVoiceLanguage());
    }

    @Test
    public void defaultsAndUnreadableNumbers() {
        // Defaults with empty preferences: offline mode 1, font scale 2, auto punctuation on.
        assertEquals(1, settings.getVoiceOfflineMode());
        assertEquals(2, settings.getFontScale());
        assertTrue(settings.isAutoPunctuation());
        // A stored string that does not parse as a number reads as 0 instead of throwing.
        prefs.edit().putString("key_candidate_count", "many").commit();
        assertEquals(0, settings.getCandidateCount());
        prefs.edit().putString(key(R.string.key_voice_language), "x").commit();
        assertEquals(0, settings.getVoiceLanguage());
    }

    @Test
    public void pendingPutsWaitForAFlush() {
        // With these flags the value is held back: it reads false until commitChanges, which
        // returns true and makes it visible. setCandidateSize with the flags below is visible at
        // once.
        settings.setVibrateEnabled(true, true, false);
        assertFalse(settings.isVibrateEnabled());
        assertTrue(settings.commitChanges(true, true));
        assertTrue(settings.isVibrateEnabled());
        settings.setCandidateSize(5, false, true);
        assertEquals(5, settings.getCandidateSize());
    }

    @Test
    public void booleanMigrationFollowsTheOldKey() throws Exception {
        // With no old key, or an old value of "0", migration reports false. "7" reports true, and
        // the result stays true even after the old key is set back to "0".
        assertFalse(settings.ensureBooleanMigrated());

        prefs.edit().clear().putString(key(R.string.key_scim), "0").commit();
        assertFalse(settings.ensureBooleanMigrated());

        prefs.edit().clear().putString(key(R.string.key_scim), "7").commit();
        assertTrue(settings.ensureBooleanMigrated());
        prefs.edit().putString(key(R.string.key_scim), "0").commit();
        assertTrue(settings.ensureBooleanMigrated());
    }

    @Test
    public void intMigrationShiftsPositiveValues() {
        // With empty preferences the result is 4. An old value of 2 gives 5, and changing the old
        // key to 1 afterwards still gives 5. After a clear with 0 stored, the result is 0.
        assertEquals(4, settings.ensureIntMigrated());

        prefs.edit().clear().putInt(key(R.string.key_sep), 2).commit();
        assertEquals(5, settings.ensureIntMigrated());
        prefs.edit().putInt(key(R.string.key_sep), 1).commit();
        assertEquals(5, settings.ensureIntMigrated());

        prefs.edit().clear().putInt(key(R.string.key_sep), 0).commit();
        assertEquals(0, settings.ensureIntMigrated());
    }

    @Test
    public void updateFallsDueAfterADayUnlessSilent() {
        // With no sync time recorded, an update is due. A sync 23 hours ago (3600000 ms per hour)
        // is not due, 25 hours ago is, and silent mode overrides that to not due.
        assertTrue(settings.isUpdateDue());
        settings.setSyncEndTime(System.currentTimeMillis() - 23 * 3600_000L);
        assertFalse(settings.isUpdateDue());
        settings.setSyncEndTime(System.currentTimeMillis() - 25 * 3600_000L);
        assertTrue(settings.isUpdateDue());
        settings.setSilentMode(true);
        assertFalse(settings.isUpdateDue());
    }

    @Test
    public void markerDecidesWhetherAnUpdateIsNeeded() {
        // No marker means an update is needed. Saving the default marker clears that, and
        // overwriting the key_sdk value with "0" makes an update needed again.
        assertTrue(settings.needsUpdate());
        settings.saveDefaultMarker();
        assertFalse(settings.needsUpdate());
        prefs.edit().putString(key(R.string.key_sdk), "0").commit();
        assertTrue(settings.needsUpdate());
    }

    @Test
    public void privacyAnswerIsCachedAfterTheFirstRead() {
        // The first read is cached: writing true straight into the preferences does not change the
        // answer, only setPrivacyAccepted does.
        assertFalse(settings.isPrivacyAccepted());
        prefs.edit().putBoolean(key(R.string.key_set), true).commit();
        assertFalse(settings.isPrivacyAccepted());
        settings.setPrivacyAccepted(true);
        assertTrue(settings.isPrivacyAccepted());
    }

    @Test
    public void networkTypeNameFollowsTheActiveNetwork() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network is named "wifi", a mobile one (subtype 13) starts with
        // "mobile-", and no active network gives "unknown".
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertEquals("wifi", settings.getNetworkTypeName());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 13, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(settings.getNetworkTypeName().startsWith("mobile-"));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("unknown", settings.getNetworkTypeName());
    }

    @Test
    public void enabledFlagReadsTheSystemInputMethodList() throws Exception {
        // The static flag starts false. It becomes true only once an instance is created while
        // ENABLED_INPUT_METHODS, a colon-separated list of components, contains this app's
        // package. That is why the reset and getInstance follow the write.
        assertFalse(SettingManager.sEnabled);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS,
                "other.ime/.Service:" + context.getPackageName() + "/.Ime");
        SettingsReset.reset();
        assertNotNull(SettingManager.getInstance(context));
        assertTrue(SettingManager.sEnabled);
    }
}
