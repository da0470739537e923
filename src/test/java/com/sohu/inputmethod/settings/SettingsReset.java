package com.sohu.inputmethod.settings;

import java.lang.reflect.Field;

/**
 * SettingManager keeps its first context for the life of the process; each test starts a new
 * application, so the instance is dropped before each test.
 */
public final class SettingsReset {

    private SettingsReset() {
    }

    public static void reset() throws Exception {
        Field field = SettingManager.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
