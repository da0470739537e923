/*
 * Checks the check-box and switch rows from the example layout under two device configurations,
 * and HeyCheckBox state cycling and switch vibration on their own. With the watch qualifier the
 * rows use heyCheckBox and leave checkBox null. With the round qualifier the single row uses the
 * platform checkBox instead. tap sends a down and an up through dispatchTouchEvent, so the row's
 * own touch handling decides what toggles.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CheckAndSwitchRowsTest {

    private static void tap(View row) {
        // Both events land at (5, 5) inside the row, which counts as a click; an up outside the
        // bounds does not, as the summary-alone case shows.
        row.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_DOWN, 5, 5));
        row.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_UP, 5, 5));
    }

    @Test
    @Config(qualifiers = "watch")
    public void watchRowsToggleTheirOwnBoxesAndSwitches() {
        View example = Widgets.example();
        HeySingleItemWithCheckBox single = example.findViewById(R.id.example_single_checkbox);
        assertNull(single.checkBox);
        tap(single);
        assertTrue(single.heyCheckBox.isChecked());

        HeyMultipleItemWithCheckBox multiple = example.findViewById(R.id.example_multiple_checkbox);
        assertNull(multiple.checkBox);
        tap(multiple);
        assertTrue(multiple.heyCheckBox.isChecked());
        tap(multiple);
        assertFalse(multiple.heyCheckBox.isChecked());
        // setChecked drives the same heyCheckBox that tapping toggles.
        multiple.setChecked(true);
        assertTrue(multiple.heyCheckBox.isChecked());

        HeyMultipleCheckBoxSummaryAlone alone = example.findViewById(R.id.example_checkbox_summary_alone);
        tap(alone);
        assertTrue(alone.checkBox.isChecked());
        alone.setChecked(false);
        assertFalse(alone.checkBox.isChecked());
        alone.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_DOWN, 5, 5));
        // Releasing at y = -50, above the row, cancels the tap, so the box stays unchecked.
        alone.dispatchTouchEvent(Widgets.touch(MotionEvent.ACTION_UP, 5, -50));
        assertFalse(alone.checkBox.isChecked());
        // A disabled row ignores taps entirely.
        alone.setEnabled(false);
        tap(alone);
        assertFalse(alone.checkBox.isChecked());

        HeySingleItemWithSwitch singleSwitch = example.findViewById(R.id.example_single_switch);
        singleSwitch.switchView.performClick();
        assertTrue(singleSwitch.switchView.isChecked());
        // Disabling the single switch row makes the switch unclickable and dims both the switch
        // and the title to 40% alpha.
        singleSwitch.setEnabled(false);
        assertFalse(singleSwitch.switchView.isClickable());
        assertEquals(0.4f, singleSwitch.switchView.getAlpha(), 0f);
        assertEquals(0.4f, singleSwitch.titleView.getAlpha(), 0f);

        HeyMultipleItemWithSwitch multipleSwitch = example.findViewById(R.id.example_multiple_switch);
        multipleSwitch.setEnabled(false);
        assertFalse(multipleSwitch.heySwitch.isEnabled());
        HeyMultipleSwitchSummaryAlone aloneSwitch = example.findViewById(R.id.example_switch_summary_alone);
        aloneSwitch.heySwitch.performClick();
        assertTrue(aloneSwitch.heySwitch.isChecked());
        aloneSwitch.setEnabled(false);
        assertFalse(aloneSwitch.heySwitch.isEnabled());
    }

    @Test
    @Config(qualifiers = "round")
    public void systemWidgetsOnRoundScreensUseThePlatformCheckBox() {
        View example = Widgets.example();
        HeySingleItemWithCheckBox single = example.findViewById(R.id.example_single_checkbox);
        assertNull(single.heyCheckBox);
        tap(single);
        assertTrue(single.checkBox.isChecked());

        HeyMultipleItemWithCheckBox multiple = example.findViewById(R.id.example_multiple_checkbox);
        assertNotNull(multiple.checkBox);
        tap(multiple);
        assertTrue(multiple.checkBox.isChecked());
        multiple.setChecked(false);
        assertFalse(multiple.checkBox.isChecked());

        HeyMultipleItemWithSwitch multipleSwitch = example.findViewById(R.id.example_multiple_switch);
        // In this configuration, disabling the row leaves heySwitch enabled. On the watch
        // configuration it follows the row.
        multipleSwitch.setEnabled(false);
        assertTrue(multipleSwitch.heySwitch.isEnabled());
    }

    @Test
    public void checkBoxStatesAndSwitchVibration() {
        HeyCheckBox box = new HeyCheckBox(Widgets.context(), null);
        // Starting from state 1, the first toggleState still leaves the box unchecked, and only
        // the second checks it.
        box.setState(1);
        assertFalse(box.isChecked());
        box.toggleState();
        assertFalse(box.isChecked());
        box.toggleState();
        assertTrue(box.isChecked());

        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE);
        HeySingleItemWithSwitch row = new HeySingleItemWithSwitch(Widgets.context(),
                Widgets.attrs(R.attr.heyText, "Buzz"));
        // Vibration is off by default, so the first click toggles the switch without vibrating.
        // After setVibrateEnable(true), the second click toggles it back off and starts the shadow
        // vibrator.
        row.switchView.performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        row.setVibrateEnable(true);
        row.switchView.performClick();
        assertFalse(row.switchView.isChecked());
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
