package unnamed;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Plays the short ticks of the watch controls.
 */
public class VibratorHelper {

    private static final long TICK_MS = 20;

    private Vibrator vibrator;

    public VibratorHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * type names the motor effect of the watch (302 is the crown's step); this helper plays it
     * as a short tick. Nothing happens after release or without a vibrator.
     */
    public void vibrate(int type) {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(TICK_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public void release() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
