package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.settings.VoiceOfflineSettingActivity;

/**
 * The offline row of the voice settings opens the offline mode picker.
 */
public class VoiceOfflineItemClickListener implements View.OnClickListener {

    private final Activity activity;

    public VoiceOfflineItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VoiceOfflineSettingActivity.class));
    }
}
