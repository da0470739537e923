/*
 * Reports the active network as a small code, read through the context stored by
 * SettingsApplication, so that application's onCreate must have run first.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sohu.inputmethod.settings.SettingsApplication;

public class VoiceDeviceUtils {

    /**
     * 1 on wifi, 0 on a mobile network, -1 with no connected network or another kind.
     */
    public static int getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) SettingsApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as no network.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        return -1;
    }
}
