package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceScreen;

import com.sohu.inputmethod.settings.AccountList;

/**
 * Message 5, sent after a successful sign-in, turns the login items into the account and sync
 * items and drops the status row.
 */
public class AccountHandler extends Handler {

    private final AccountList list;

    public AccountHandler(AccountList list) {
        super(Looper.getMainLooper());
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 5) {
            return;
        }
        PreferenceScreen screen = AccountList.getScreen(list);
        if (screen == null) {
            return;
        }
        AccountList.log("signed in");
        AccountList.removeStatusFrom(list, screen);
        AccountList.applyAccountPreference(list, AccountList.getPrimaryPreference(list));
        AccountList.applySyncPreference(list, AccountList.getSecondaryPreference(list));
    }
}
