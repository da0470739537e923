package com.sohu.inputmethod.settings;

import android.preference.PreferenceActivity;

/**
 * Base of the app's preference screens.
 */
public class SogouPreferenceActivity extends PreferenceActivity {
}
