package unnamed;

import android.content.Context;

/**
 * Haptic feedback of a control, played through its vibrator.
 */
public class HapticHelper {

    private final VibratorHelper vibratorHelper;

    public HapticHelper(Context context) {
        vibratorHelper = new VibratorHelper(context);
    }

    public void performHaptic(int type) {
        vibratorHelper.vibrate(type);
    }
}
