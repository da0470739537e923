package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

public class ScrollUtils {

    /**
     * Pixels to scroll for one unit of a crown or wheel axis: the platform's factor, or before
     * Android 8 the theme's list item height.
     */
    public static float getScrollFactor(ViewConfiguration configuration, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return configuration.getScaledVerticalScrollFactor();
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
            return value.getDimension(context.getResources().getDisplayMetrics());
        }
        return 0f;
    }
}
