package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Device and configuration checks of the watch controls.
 */
public class DeviceUtils {

    /**
     * Systems before Android 9 get the legacy look: a plain progress bar and no back action on the
     * title bar.
     */
    public static boolean isLegacyStyle(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /**
     * With animations turned off, a plain progress bar stands in for the animated spinner.
     */
    public static boolean shouldUseProgressBar(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    /**
     * Devices that are not watches show the platform's own check boxes and no row icons.
     */
    public static boolean useSystemWidgets(Context context) {
        int type = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return type != Configuration.UI_MODE_TYPE_WATCH;
    }

    public static boolean isRoundScreen(Context context) {
        return context.getResources().getConfiguration().isScreenRound();
    }

    /**
     * "STANDARD" is the standard easing curve; other names move at constant speed.
     */
    public static Interpolator getInterpolator(String name) {
        if ("STANDARD".equals(name)) {
            return new PathInterpolator(0.4f, 0f, 0.2f, 1f);
        }
        return new LinearInterpolator();
    }

    /**
     * The colour with its alpha multiplied by scale, e.g. 0xFF336699 and 0.4 give 0x66336699.
     */
    public static int scaleAlpha(int color, float scale) {
        int alpha = Math.round(Color.alpha(color) * scale);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
