package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.R;

/**
 * The skin_choose row of the About screen switches to the next skin, after the last back to the
 * first.
 */
public class AboutClickListener implements View.OnClickListener {

    private static final int SKIN_COUNT = 2;

    private final Activity activity;

    public AboutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context context = activity.getApplicationContext();
        int current = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.key_ski), 0);
        SettingManager.getInstance(context).setSkinIndex((current + 1) % SKIN_COUNT);
    }
}
