package com.sohu.inputmethod.sogou;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;

public class Environment {

    public static final Typeface sBASE_TYPEFACE_ARIAL = Typeface.create("arial", Typeface.NORMAL);

    /**
     * Whether the system's list of enabled input methods holds one of this package.
     */
    public static boolean isEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_INPUT_METHODS);
        return enabled != null && enabled.contains(context.getPackageName() + "/");
    }
}
