/*
 * Tests the counter and time pickers built from HeyNumberPicker wheels. It covers their start
 * values, how turning one wheel changes another, and how the time picker follows the system
 * 12/24-hour setting. That setting reaches the picker through a content observer that is
 * registered while the picker is attached and removed when it is detached.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private static int value(HeyNumberPicker picker) {
        return picker.getCurrentValue();
    }

    @Test
    public void counterStartsAtTenOhEightAndNeverRestsAtZero() {
        HeyCounterPicker counter = Widgets.example().findViewById(R.id.example_counter);
        assertEquals(10, value(counter.hourPicker));
        assertEquals(8, value(counter.minutePicker));
        assertEquals(0, value(counter.secondPicker));

        // Hours at 0 leave seconds at 0 because minutes are still 8. Once minutes reach 0 too,
        // seconds move to 1 and cannot be turned back to 0, so the counter never rests at all
        // zeros.
        Widgets.turn(counter.hourPicker, 0);
        assertEquals(0, value(counter.secondPicker));
        Widgets.turn(counter.minutePicker, 0);
        assertEquals(1, value(counter.secondPicker));
        Widgets.turn(counter.secondPicker, 0);
        assertEquals(1, value(counter.secondPicker));
    }

    @Test
    public void timePickerFollowsTheHourFormat() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ContentResolver resolver = activity.getContentResolver();
        // The setting is written before the picker is built, so it starts in 24-hour mode with the
        // am/pm wheel hidden.
        Settings.System.putString(resolver, Settings.System.TIME_12_24, "24");
        HeyTimePicker picker = new HeyTimePicker(activity, null);
        activity.setContentView(picker);
        String[] hour24 = activity.getResources().getStringArray(R.array.hour_24);
        String[] hour12 = activity.getResources().getStringArray(R.array.hour_12);
        assertEquals(9, value(picker.hourPicker));
        assertEquals(8, value(picker.minutePicker));
        assertEquals(View.GONE, picker.amPmPicker.getVisibility());
        assertArrayEquals(hour24, picker.hourPicker.wheel.getDisplayedValues());

        Uri uri = Settings.System.getUriFor("time_12_24");
        Settings.System.putString(resolver, Settings.System.TIME_12_24, "12");
        // notifyChange delivers the new setting to the observer. The observer then shows am/pm,
        // swaps in the 12-hour labels and sets the minute wheel to the small picker width.
        resolver.notifyChange(uri, null);
        assertEquals(View.VISIBLE, picker.amPmPicker.getVisibility());
        assertArrayEquals(hour12, picker.hourPicker.wheel.getDisplayedValues());
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.hey_small_picker_width),
                picker.minutePicker.getLayoutParams().width);

        assertTrue(shadowOf(resolver).getContentObservers(uri).contains(picker.formatObserver));
        // Replacing the content view detaches the picker, which unregisters its observer.
        activity.setContentView(new View(activity));
        assertFalse(shadowOf(resolver).getContentObservers(uri).contains(picker.formatObserver));
    }

    @Test
    public void timeWheelsMoveTogether() {
        HeyTimePicker picker = Widgets.example().findViewById(R.id.example_time);
        picker.minutePicker.setValue(59);
        // Turning minutes from 59 to 0 carries the hour from 9 to 10, and turning back to 59
        // carries it back to 9.
        Widgets.turn(picker.minutePicker, 0);
        assertEquals(10, value(picker.hourPicker));
        Widgets.turn(picker.minutePicker, 59);
        assertEquals(9, value(picker.hourPicker));

        // Hour 13 sets am/pm to 1, and setting am/pm to 0 takes the hour to 1, so switching am/pm
        // shifts the hour by twelve.
        Widgets.turn(picker.hourPicker, 13);
        assertEquals(1, value(picker.amPmPicker));
        Widgets.turn(picker.amPmPicker, 0);
        assertEquals(1, value(picker.hourPicker));

        // setInitValue also sets am/pm from the hour: 21 gives 1 and 7 gives 0.
        picker.setInitValue(21, 30);
        assertEquals(1, value(picker.amPmPicker));
        picker.setInitValue(7, 45);
        assertEquals(0, value(picker.amPmPicker));
    }
}
