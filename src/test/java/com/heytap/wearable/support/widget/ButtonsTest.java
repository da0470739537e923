/*
 * Exercises the press feedback and drawing of the HeyButton family taken from the inflated example
 * layout. Native graphics make the drawables and bitmaps real. TextCanvas replaces real text
 * drawing with recording, which lets the progress button checks read back the label and paint
 * colour chosen for each state.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import unnamed.RadiusOutlineProvider;
import unnamed.RoundOutlineProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonsTest {

    private static void press(View view, int action) {
        view.onTouchEvent(Widgets.touch(action, 1, 1));
        // Idling 400 ms of looper time lets the press animation reach its end values before the
        // scale and alpha are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * A press must shrink the view to the given scale and drop alpha to 0.7, and release must
     * bring both back to 1.
     */
    private static void assertPressAnimation(View view, float scale) {
        press(view, MotionEvent.ACTION_DOWN);
        assertEquals(scale, view.getScaleX(), 0.001f);
        assertEquals(scale, view.getScaleY(), 0.001f);
        assertEquals(0.7f, view.getAlpha(), 0.001f);
        press(view, MotionEvent.ACTION_UP);
        assertEquals(1f, view.getScaleX(), 0.001f);
        assertEquals(1f, view.getAlpha(), 0.001f);
    }

    @Test
    public void buttonsShrinkAndFadeWhilePressed() {
        View example = Widgets.example();
        HeyButton button = example.findViewById(R.id.example_button);
        assertEquals(button.getResources().getDimension(R.dimen.hey_button_text_size),
                button.getTextSize(), 0f);
        assertTrue(button.getBackground() instanceof GradientDrawable);
        assertPressAnimation(example.findViewById(R.id.example_button), 0.92f);
        assertPressAnimation(example.findViewById(R.id.example_volume_image), 0.9f);
        HeyImageButton image = example.findViewById(R.id.example_image_button);
        assertEquals(2, image.buttonType);
        assertTrue(image.getOutlineProvider() instanceof RoundOutlineProvider);
        assertPressAnimation(image, 0.9f);

        // Once disabled, the image button ignores the press, so its scale stays exactly 1.
        image.setEnabled(false);
        press(image, MotionEvent.ACTION_DOWN);
        assertEquals(1f, image.getScaleX(), 0f);
    }

    @Test
    public void shapeButtonFadesWhileDisabledAndRestores() {
        HeyShapeButton button = Widgets.example().findViewById(R.id.example_shape_button);
        // The 12 dp corner radius is converted with the screen density, so at density 2.0 it is 24
        // pixels.
        int radius = Math.round(12 * button.getResources().getDisplayMetrics().density);
        assertEquals(radius, button.cornerRadius);
        assertEquals(0xFF2FB56A, ((ColorDrawable) button.getBackground()).getColor());
        assertTrue(button.getOutlineProvider() instanceof RadiusOutlineProvider);
        int text = button.getCurrentTextColor();

        button.setEnabled(false);
        // Disabling sets the alpha of both the background and the text colour to 0x66 and keeps
        // the RGB. Enabling restores the full-alpha background and the exact earlier text colour.
        assertEquals(0x662FB56A, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(0x66, button.getCurrentTextColor() >>> 24);
        button.setEnabled(true);
        assertEquals(0xFF2FB56A, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(text, button.getCurrentTextColor());

        // Turning clipping off replaces the colour background with a bitmap one.
        button.setUseClip(false);
        assertTrue(button.getBackground() instanceof BitmapDrawable);
    }

    /** Records the text that the progress button draws and its colour. */
    private static final class TextCanvas extends Canvas {
        String text;
        int colour;

        TextCanvas() {
            super(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Each call overwrites the fields, so text and colour describe the last label drawn.
            this.text = text;
            colour = paint.getColor();
        }
    }

    private static TextCanvas draw(HeyProgressButton button) {
        TextCanvas canvas = new TextCanvas();
        // onDraw runs on a fresh canvas each time, so every check sees only what the current state
        // draws.
        button.onDraw(canvas);
        return canvas;
    }

    @Test
    public void progressButtonTextFollowsItsState() {
        HeyProgressButton button = Widgets.example().findViewById(R.id.example_progress_button);
        assertEquals("Download", draw(button).text);
        // State 102 draws the progress percentage after a prefix. State 104 draws Open and reports
        // a progress of 100.
        button.setState(102);
        button.setProgress(45);
        assertEquals("传输中45%", draw(button).text);
        button.setState(104);
        assertEquals("Open", draw(button).text);
        assertEquals(100, button.getProgress());
        assertEquals(0xFFFFFFFF, draw(button).colour);

        // While disabled, the label is drawn in disableColor instead of white, and
        // setProgressbtnText replaces the drawn label.
        button.setEnabled(false);
        assertFalse(button.isEnabled());
        assertEquals(button.disableColor, draw(button).colour);
        button.setProgressbtnText("Install");
        assertEquals("Install", draw(button).text);
    }
}
