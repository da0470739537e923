package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;

import com.heytap.wearable.support.widget.HeyTimePicker;

/**
 * Re-applies the 12/24-hour format of its time picker when the system setting changes: 24 hours
 * hide the AM/PM wheel and show hour_24, 12 hours show the wheel and hour_12.
 */
public class TimeFormatObserver extends ContentObserver {

    private final HeyTimePicker picker;

    public TimeFormatObserver(HeyTimePicker picker, Handler handler) {
        super(handler);
        this.picker = picker;
    }

    @Override
    public void onChange(boolean selfChange) {
        boolean is24Hour = DateFormat.is24HourFormat(picker.getContext());
        picker.amPmPicker.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
        picker.hourPicker.setDisplayedValues(is24Hour ? picker.hour24Strings : picker.hour12Strings);
        picker.updateLayoutForFormat(is24Hour);
    }
}
