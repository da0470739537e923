/*
 * Any click finishes the activity held since construction; which view was clicked does not matter.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The title row closes its screen.
 */
public class VoiceOfflineTitleClickListener implements View.OnClickListener {

    private final Activity activity;

    public VoiceOfflineTitleClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
