package com.sohu.inputmethod.settings;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that take none.
 */
public class SettingsApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
