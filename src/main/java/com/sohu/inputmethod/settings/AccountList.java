/*
 * Builds a settings screen with two preferences whose roles depend on
 * SettingManager.isFeatureDisabled. When the feature is enabled they are set up as account and
 * sync items. When it is disabled they become primary and login items, plus a disabled status row,
 * and adding that row also updates sync-related settings. The static accessors take an AccountList
 * and let other classes read or replace its private preferences, screen and handler, and re-run
 * its setup methods. A RESULT_OK result for request 0 is sent to an AccountHandler as message 5.
 */
package com.sohu.inputmethod.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.sohu.inputmethod.sogou.R;

import unnamed.AccountHandler;
import unnamed.LoginClickListener;
import unnamed.SyncClickListener;

public class AccountList extends SogouPreferenceActivity {

	/**
	 * Created with this activity at construction, before onCreate runs.
	 */
	private Handler handler = new AccountHandler(this);
	private Preference primaryPreference;
	private Preference statusPreference;
	private Preference secondaryPreference;

	private PreferenceScreen preferenceScreen;

	public static Handler getHandler(AccountList list) {
		return list.handler;
	}

	public static Preference getPrimaryPreference(AccountList list) {
		return list.primaryPreference;
	}

	public static PreferenceScreen getScreen(AccountList list) {
		return list.preferenceScreen;
	}

	public static PreferenceScreen removeStatusFrom(AccountList list, PreferenceScreen screen) {
		return list.removeStatusPreference(screen);
	}

	public static void applyPrimaryPreference(AccountList list, Preference preference) {
		list.setupPrimaryPreference(preference);
	}

	public static void log(String message) {
		logDebug(message);
	}

	public static Preference getSecondaryPreference(AccountList list) {
		return list.secondaryPreference;
	}

	/**
	 * Only stores the field; the screen on display changes only if the caller also passes it to
	 * setPreferenceScreen.
	 */
	public static PreferenceScreen setScreen(AccountList list, PreferenceScreen screen) {
		list.preferenceScreen = screen;
		return screen;
	}

	public static void applyLoginPreference(AccountList list, Preference preference) {
		list.setupLoginPreference(preference);
	}

	public static PreferenceScreen addStatusTo(AccountList list, PreferenceScreen screen) {
		return list.addStatusPreference(screen);
	}

	public static void applyAccountPreference(AccountList list, Preference preference) {
		list.setupAccountPreference(preference);
	}

	public static void applySyncPreference(AccountList list, Preference preference) {
		list.setupSyncPreference(preference);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logDebug("oncreate");
		// If building throws, the error is printed, no screen is set and setResult(1) is skipped.
		try {
			preferenceScreen = buildPreferenceScreen();
			setPreferenceScreen(preferenceScreen);
			setResult(1);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart(){
		super.onStart();
		logDebug("onstart");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0 && resultCode == RESULT_OK)
			handler.sendEmptyMessage(5);
	}

	//创建设置菜单
	private PreferenceScreen buildPreferenceScreen() {
		logDebug("create preference screen .............");
		PreferenceScreen screen = this.getPreferenceManager().createPreferenceScreen(this);
		// Example: false yields only the account and sync items; true yields the primary and login
		// items followed by the status row, three preferences in all.
		boolean featureDisabled = SettingManager.getInstance(getApplicationContext()).isFeatureDisabled();

		primaryPreference = new Preference(this);
		secondaryPreference = new Preference(this);
		if (!featureDisabled) {
			setupAccountPreference(primaryPreference);
			setupSyncPreference(secondaryPreference);
		} else {
			setupPrimaryPreference(primaryPreference);
			setupLoginPreference(secondaryPreference);
		}
		screen.addPreference(primaryPreference);
		screen.addPreference(secondaryPreference);

		if(featureDisabled) {
			addStatusPreference(screen);
		}
		return screen;
	}

	private PreferenceScreen removeStatusPreference(PreferenceScreen screen) {
		// The field is null until addStatusPreference has run, so removing before any status row
		// exists does nothing.
		if (statusPreference != null)
			screen.removePreference(statusPreference);
		return screen;
	}

	private PreferenceScreen addStatusPreference(PreferenceScreen screen) {
		// Each call makes a new row and overwrites the field, so removeStatusPreference can only
		// remove the most recent one.
		statusPreference = new Preference(this);
		statusPreference.setTitle(R.string.sogou_login_status);
		String fallbackName = SettingManager.getInstance(getApplicationContext()).getFallbackName();
		if (fallbackName != null) {
			statusPreference.setSummary(fallbackName);
		}
		// Disabled so the row only displays the fallback name and does not react to taps.
		statusPreference.setEnabled(false);
		screen.addPreference(statusPreference);

		updateSyncAlarm();

		return screen;
	}

	private void updateSyncAlarm() {

		SettingManager manager = SettingManager.getInstance(getApplicationContext());
		boolean restricted = manager.isRestricted();
		if (restricted) {
			logDebug("setting  the sync time step");
			// Multiplies the stored font scale by 24; for example, a font scale of 2 gives 48.
			manager.setScaleFactor(24 * manager.getFontScale());
			manager.setShowCandidate(true);
			return;
		}

		logDebug("cancel sync alarm");
		// When not restricted, caches are cleared and candidates hidden instead of rescaling.
		manager.clearCaches();
		manager.setShowCandidate(false);

	}

	//设置登录项
	private void setupLoginPreference(Preference preference) {
		preference.setTitle(R.string.sogou_input_login);
		preference.setOnPreferenceClickListener(new LoginClickListener(this));
	}

	//设置同步项
	private void setupSyncPreference(Preference preference) {
		secondaryPreference.setTitle(R.string.sogou_account_sync);
		secondaryPreference.setOnPreferenceClickListener(new SyncClickListener(this));
	}

	private void setupAccountPreference(Preference preference) {
	}

	private void setupPrimaryPreference(Preference preference) {
	}
	protected void onDestroy() {
		super.onDestroy();
		// Removes every preference from the displayed screen and drops all field references to
		// them.
		PreferenceScreen screen = getPreferenceScreen();
		if (screen != null) {
			screen.removeAll();
		}
		preferenceScreen = null;
		primaryPreference = null;
		secondaryPreference = null;
		statusPreference = null;
	}

	/**
	 * Has an empty body, so every logDebug and log call does nothing.
	 */
	private static void logDebug(String message) {
	}

}
