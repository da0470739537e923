/*
 * Tests how HeyControllerView and HeySeekBar react to taps and rotary crown events. Native
 * graphics let the seek bar's volume layer be sampled as pixels. The tests show three things:
 * small crown turns accumulate before the controller moves, both controls stop at their limits,
 * and the seek bar never goes below setHeyMin.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnBtnClickListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrownControlsTest {

    /** A crown turn worth the given number of scaled scroll units; positive raises. */
    private static MotionEvent turn(float units) {
        float factor = ViewConfiguration.get(Widgets.context()).getScaledVerticalScrollFactor();
        // The raw axis value is units divided by the factor with the sign flipped, so turn(40) at
        // a factor of 64 gives -0.625.
        return Widgets.crown(-units / factor);
    }

    @Test
    public void controllerStepsByTouchAndCrown() {
        HeyControllerView controller = Widgets.example().findViewById(R.id.example_controller);
        List<String> calls = new ArrayList<>();
        controller.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onDecrease() {
                calls.add("decrease");
            }

            @Override
            public void onIncrease() {
                calls.add("increase");
            }
        });
        controller.setOnHeyProgressChangeListener(progress -> calls.add("progress " + progress));
        // Taps are placed by measured width: a tap in the left quarter decreases and one in the
        // right quarter increases.
        int width = controller.getMeasuredWidth();

        controller.onTouchEvent(Widgets.touch(MotionEvent.ACTION_DOWN, width / 4f, 5));
        controller.onTouchEvent(Widgets.touch(MotionEvent.ACTION_UP, width / 4f, 5));
        assertEquals(3, controller.getProgress());
        controller.onTouchEvent(Widgets.touch(MotionEvent.ACTION_UP, width * 3 / 4f, 5));
        assertEquals(4, controller.getProgress());
        assertTrue(controller.hasFocus());

        // One 40-unit turn is not enough to step; the second one adds enough accumulated turn to
        // raise the value by one.
        controller.onGenericMotionEvent(turn(40));
        assertEquals(4, controller.getProgress());
        controller.onGenericMotionEvent(turn(40));
        assertEquals(5, controller.getProgress());
        controller.onGenericMotionEvent(turn(-80));
        assertEquals(4, controller.getProgress());
        // Touch steps report through onDecrease and onIncrease, and crown steps report through the
        // progress listener.
        assertEquals(List.of("decrease", "increase", "progress 5", "progress 4"), calls);

        controller.setProgress(10);
        controller.onGenericMotionEvent(turn(500));
        // At 10, even a 500-unit upward turn leaves the value unchanged.
        assertEquals(10, controller.getProgress());
    }

    private static int volumeLayer(HeySeekBar bar) {
        // Samples the centre pixel of the bitmap behind the hey_vol layer to tell which colour the
        // volume icon uses.
        Bitmap bitmap = ((BitmapDrawable) bar.layerDrawable.findDrawableByLayerId(R.id.hey_vol)).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void seekBarStepsByCrownWithinHeyMinAndMax() {
        HeySeekBar bar = Widgets.example().findViewById(R.id.example_seekbar);
        bar.requestFocus();
        int[] heard = {-1};
        bar.setHeyOnSeekBarChangeListener((seekBar, progress, fromUser) -> heard[0] = progress);

        bar.onGenericMotionEvent(turn(100));
        assertEquals(80, bar.getProgress());
        bar.onGenericMotionEvent(turn(100));
        assertEquals(90, bar.getProgress());
        assertEquals(90, heard[0]);

        // At 160 a further upward turn changes nothing. With heyMin at 40, downward turns stop at
        // 40 even when repeated.
        bar.setProgress(160);
        bar.onGenericMotionEvent(turn(400));
        assertEquals(160, bar.getProgress());

        bar.setHeyMin(40);
        bar.setProgress(45);
        bar.onGenericMotionEvent(turn(-400));
        assertEquals(40, bar.getProgress());
        bar.onGenericMotionEvent(turn(-400));
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void seekBarTouchSnapsToHeyMinAndShowsMuteAtZero() {
        HeySeekBar bar = Widgets.example().findViewById(R.id.example_seekbar);
        bar.setHeyMin(40);
        bar.setProgress(100);
        // A touch at a tenth of the width falls below heyMin, so the value snaps up to 40 and the
        // change is flagged as made by the user.
        assertTrue(bar.onTouchEvent(Widgets.touch(MotionEvent.ACTION_DOWN, bar.getWidth() * 0.1f, 5)));
        assertEquals(40, bar.getProgress());
        assertTrue(bar.userChanged);

        assertEquals(0xFF2FB56A, volumeLayer(bar));
        // Progress 0 switches the layer to a second colour, and 10 switches it back.
        bar.setProgress(0);
        assertEquals(0xFFE5484D, volumeLayer(bar));
        bar.setProgress(10);
        assertEquals(0xFF2FB56A, volumeLayer(bar));
    }
}
