/*
 * Checks HeyHorizontalProgressBar in continuous and segmented types, and HeyRoundProgress as an
 * outline ring and a filled pie. Each view is drawn into a bitmap and its pixels are sampled.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

    private static Bitmap draw(View view) {
        // The height is at least one pixel, since creating a zero-height bitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void horizontalBarsDrawTheirTypes() {
        View example = Widgets.example();
        HeyHorizontalProgressBar bar = example.findViewById(R.id.example_bar);
        assertEquals(10, bar.getMax());
        Bitmap continuous = draw(bar);
        int middle = continuous.getHeight() / 2;
        assertEquals(0xFF4C65FF, continuous.getPixel(continuous.getWidth() / 2, middle));
        assertEquals(0xFFFFFFFF, continuous.getPixel(continuous.getWidth() * 9 / 10, middle));
        bar.setMax(20);
        assertEquals(20, bar.getMax());

        HeyHorizontalProgressBar segments = example.findViewById(R.id.example_segment_bar);
        assertEquals(10, segments.getMax());
        // The segmented bar keeps a max of 10 and ignores setMax.
        segments.setMax(20);
        assertEquals(10, segments.getMax());
        Bitmap drawn = draw(segments);
        // Ten segments share the width left after 90 pixels are removed, so a width of 390 gives
        // segments 30 wide. The first segment's centre is filled, and the last one's has alpha
        // 0x33.
        float segment = (segments.getWidth() - 90) / 10f;
        assertEquals(0xFF2FB56A, drawn.getPixel((int) (segment / 2), middle));
        assertEquals(0x33, drawn.getPixel(drawn.getWidth() - (int) (segment / 2), middle) >>> 24);

        // setProgress(11) on the segmented bar gives 3. Switching the other bar to type 1 sets its
        // max back to 10.
        segments.setProgress(11);
        assertEquals(3, segments.getProgress());
        bar.setBarType(1);
        assertEquals(10, bar.getMax());
    }

    @Test
    public void roundProgressClampsAndRefusesNegatives() {
        View example = Widgets.example();
        HeyRoundProgress ring = example.findViewById(R.id.example_ring);
        ring.setProgress(150);
        assertEquals(100, ring.getProgress());
        // Progress above the max is clamped to 100, while a negative progress or max throws.
        assertThrows(IllegalArgumentException.class, () -> ring.setProgress(-1));
        assertThrows(IllegalArgumentException.class, () -> ring.setMax(-1));

        ring.setProgress(50);
        Bitmap outline = draw(ring);
        int size = outline.getWidth();
        // The ring draws only an outline, so its centre stays transparent. At 50%, the pie fills
        // the left sample and leaves the right one faint.
        assertEquals(0, outline.getPixel(size / 2, size / 2));
        HeyRoundProgress pie = example.findViewById(R.id.example_pie);
        pie.setProgress(50);
        Bitmap filled = draw(pie);
        assertEquals(0xFF2FB56A, filled.getPixel(size / 4, size / 2));
        assertEquals(0x33, filled.getPixel(size * 3 / 4, size / 2) >>> 24);
        // With a max of 0, the pie draws no fill, so even the left sample is faint.
        pie.setMax(0);
        assertEquals(0x33, draw(pie).getPixel(size / 4, size / 2) >>> 24);
    }
}
