/*
 * Starts VoiceLanguageSelectActivity with an explicit intent from the activity given at
 * construction. The clicked view is not read, and the current screen stays open beneath it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.settings.VoiceLanguageSelectActivity;

/**
 * The language row of the voice settings opens the language picker.
 */
public class VoiceLanguageItemClickListener implements View.OnClickListener {

    private final Activity activity;

    public VoiceLanguageItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VoiceLanguageSelectActivity.class));
    }
}
