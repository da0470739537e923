/*
 * Runs on the main looper, so the dialog opens on the UI thread whichever thread sends the
 * message. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.inputmethod.privacy.PrivacyActivity;

/**
 * Message 1 opens the privacy dialog of its activity.
 */
public class PrivacyHandler extends Handler {

    private final PrivacyActivity activity;

    public PrivacyHandler(PrivacyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PrivacyActivity.openDialog(activity);
        }
    }
}
