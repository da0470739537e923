package unnamed;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.settings.SettingManager;

/**
 * Sync records its start and end times, so the next one falls due a day later, and shows the
 * status row again, which sets the sync alarm.
 */
public class SyncClickListener implements Preference.OnPreferenceClickListener {

    private final AccountList list;

    public SyncClickListener(AccountList list) {
        this.list = list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingManager manager = SettingManager.getInstance(list.getApplicationContext());
        manager.setSyncStartTime(System.currentTimeMillis());
        AccountList.log("sync");
        manager.setSyncEndTime(System.currentTimeMillis());
        PreferenceScreen screen = AccountList.getScreen(list);
        AccountList.addStatusTo(list, AccountList.removeStatusFrom(list, screen));
        return true;
    }
}
