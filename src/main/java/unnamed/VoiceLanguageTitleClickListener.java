/*
 * Finishes the activity passed to the constructor whenever clicked; the view argument is ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The title row closes its screen.
 */
public class VoiceLanguageTitleClickListener implements View.OnClickListener {

    private final Activity activity;

    public VoiceLanguageTitleClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
