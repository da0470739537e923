package unnamed;

import com.heytap.wearable.support.widget.HeySeekBar;

/**
 * Told of a HeySeekBar's progress, from touch and from the crown.
 */
public interface OnHeySeekBarChangeListener {
    void onProgressChanged(HeySeekBar seekBar, int progress, boolean fromUser);
}
