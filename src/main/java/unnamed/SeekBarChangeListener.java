package unnamed;

import android.widget.SeekBar;

import com.heytap.wearable.support.widget.HeySeekBar;
import com.heytap.wearable.support.widget.R;

/**
 * HeySeekBar's own listener: the hey_vol layer shows the mute drawable at 0 and the volume drawable
 * above, the hey listener hears each change, and userChanged holds while a touch drags the bar.
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final HeySeekBar bar;

    public SeekBarChangeListener(HeySeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int layer = progress <= 0 ? R.drawable.hey_mute : R.drawable.hey_volume;
        bar.layerDrawable.setDrawableByLayerId(R.id.hey_vol, bar.getContext().getDrawable(layer));
        bar.invalidate();
        if (bar.heyListener != null) {
            bar.heyListener.onProgressChanged(bar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        HeySeekBar.setUserChanged(bar, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        HeySeekBar.setUserChanged(bar, false);
    }
}
