package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;

public class PrivacyConsentHelper {

    /**
     * Records that the user accepted the privacy notice.
     */
    public static void apply(Context context) {
        SettingManager.getInstance(context).setPrivacyAccepted(true);
    }
}
