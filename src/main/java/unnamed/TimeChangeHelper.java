package unnamed;

import com.heytap.wearable.support.widget.HeyTimePicker;

/**
 * Keeps a time picker's wheels together. The hour wheel runs 0 to 23 in both formats: a minute
 * wheel that wraps past 59 or back past 0 moves the hour one on or back, the AM/PM wheel follows
 * the hour, and turning the AM/PM wheel moves the hour by twelve.
 */
public class TimeChangeHelper {

    private final HeyTimePicker picker;

    public TimeChangeHelper(HeyTimePicker picker) {
        this.picker = picker;
        picker.minutePicker.setOnValueChangedListener((wheel, oldVal, newVal) -> {
            if (oldVal == 59 && newVal == 0) {
                setHour(hour() + 1);
            } else if (oldVal == 0 && newVal == 59) {
                setHour(hour() - 1);
            }
        });
        picker.hourPicker.setOnValueChangedListener((wheel, oldVal, newVal) -> setHour(newVal));
        picker.amPmPicker.setOnValueChangedListener((wheel, oldVal, newVal) ->
                setHour(hour() % 12 + 12 * newVal));
    }

    private int hour() {
        return picker.hourPicker.getCurrentValue();
    }

    private void setHour(int hour) {
        int value = (hour + 24) % 24;
        picker.hourPicker.setValue(value);
        picker.amPmPicker.setValue(value / 12);
    }
}
