package unnamed;

import android.app.Activity;
import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;

/**
 * A tap on the full configuration option stores handwriting on, also when the option was already
 * checked and the group reports no change.
 */
public class ResetRadioClickListener implements View.OnClickListener {

    private final Activity activity;

    public ResetRadioClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingManager.getInstance(activity.getApplicationContext()).setHandwritingOn(true);
    }
}
