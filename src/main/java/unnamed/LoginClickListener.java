/*
 * A click on the login preference sends an intent with the login action and returns true, so the
 * click counts as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.sohu.inputmethod.settings.AccountList;

/**
 * Starts the account service's sign-in for result; AccountList acts on request 0.
 */
public class LoginClickListener implements Preference.OnPreferenceClickListener {

    public static final String ACTION_LOGIN = "com.sohu.inputmethod.account.LOGIN";

    private final AccountList list;

    public LoginClickListener(AccountList list) {
        this.list = list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(ACTION_LOGIN);
        // Limits the intent to activities of this app's own package.
        intent.setPackage(list.getPackageName());
        list.startActivityForResult(intent, 0);
        return true;
    }
}
