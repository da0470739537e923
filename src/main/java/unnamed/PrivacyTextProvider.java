/*
 * Lazily creates one shared instance holding the application context, and reads privacy_text from
 * it on each getText call.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.R;

/**
 * The privacy notice's text, from the resources.
 */
public class PrivacyTextProvider {

    private static PrivacyTextProvider sInstance;

    private final Context context;

    private PrivacyTextProvider(Context context) {
        // Holding the application context keeps the static instance from pinning the first
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PrivacyTextProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrivacyTextProvider(context);
        }
        return sInstance;
    }

    public CharSequence getText() {
        return context.getText(R.string.privacy_text);
    }
}
