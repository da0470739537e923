/*
 * Tests the account preference screen. By default it holds two items, the second being "Sync
 * account". Clicking sync records the sync time, stops an update being due and adds a sign-in
 * status item only once. After the screen is rebuilt into its signed-out form, the sign-in item
 * starts an activity for a result. A cancelled result leaves it unchanged; an OK result turns it
 * back into the sync item.
 */
package com.sohu.inputmethod.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

    private AccountList list;
    private PreferenceScreen screen;

    @Before
    public void open() throws Exception {
        SettingsReset.reset();
        list = Robolectric.setupActivity(AccountList.class);
        screen = AccountList.getScreen(list);
    }

    /**
     * Calls the preference's click listener directly; a preference without one would throw a
     * NullPointerException here.
     */
    private static void click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void screenHoldsAccountAndSyncItems() {
        assertEquals(2, screen.getPreferenceCount());
        assertEquals("Sync account", screen.getPreference(1).getTitle().toString());
    }

    @Test
    public void syncRecordsItsTimeAndShowsTheStatus() {
        long before = System.currentTimeMillis();
        // Sync records an end time no earlier than before, so the update is no longer due, and
        // appends the status item as the third entry.
        click(screen.getPreference(1));
        SettingManager settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(settings.isUpdateDue());
        assertTrue(settings.getSyncEndTime() >= before);
        assertEquals(3, screen.getPreferenceCount());
        assertEquals("Sign-in status", screen.getPreference(2).getTitle().toString());
        // A second sync must not add another status item; the count stays 3.
        click(screen.getPreference(1));
        assertEquals(3, screen.getPreferenceCount());
    }

    @Test
    public void signInForRequestZeroTurnsLoginIntoAccountItems() {
        // Rebuilds the screen into its sign-in form: primary item, login item in place of sync,
        // then status. The login item then sits at index 1.
        AccountList.applyPrimaryPreference(list, AccountList.getPrimaryPreference(list));
        AccountList.applyLoginPreference(list, AccountList.getSecondaryPreference(list));
        AccountList.addStatusTo(list, screen);
        Preference login = screen.getPreference(1);
        assertEquals("Sign in", login.getTitle().toString());

        click(login);
        // resolveActivity returning non-null shows that some activity is registered to handle the
        // sign-in intent.
        Intent signIn = shadowOf(list).getNextStartedActivityForResult().intent;
        assertNotNull(list.getPackageManager().resolveActivity(signIn, 0));
        shadowOf(list).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // Idling runs work posted by the result handling before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sign in", login.getTitle().toString());

        click(login);
        signIn = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(signIn, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sync account", login.getTitle().toString());
        // After a successful sign-in the item reads "Sync account" again, and the screen is back
        // to two items.
        assertEquals(2, screen.getPreferenceCount());
    }
}
