/*
 * Tests the list-row widgets as a library user gets them, from the example layout or from
 * attributes alone. It checks their text, the colour at the centre of their icons and which parts
 * are shown. When a row is disabled, each checked part should drop to 0.4 alpha, and re-enabling
 * should bring it back to 1. The round and watch qualifiers decide which optional parts exist:
 * under the default configuration the multi-line rows have no icons or arrow.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics is what makes getPixel in centre return the colours the drawable actually holds,
 * so the exact colour checks depend on this mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RowsTest {

    /**
     * Opaque ARGB values compared for exact equality with a pixel read, so the centre pixel must
     * be an unblended colour.
     */
    private static final int GREEN = 0xFF2FB56A;
    private static final int RED = 0xFFE5484D;

    /** Centre pixel of an icon's image: green for hey_volume, red for hey_mute. */
    private static int centre(ImageView icon) {
        // Assumes the icon's drawable is a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // Integer division picks the middle pixel, for example (24, 24) for a 48 by 48 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void rowsInflateFromTheExample() {
        // Widgets.example inflates the layout and measures and lays it out 320 pixels wide, so the
        // child views have real sizes before they are inspected.
        View example = Widgets.example();
        HeySingleDefaultItem single = example.findViewById(R.id.example_single_default);
        assertEquals("Single item", single.titleView.getText().toString());
        assertEquals(GREEN, centre(single.primaryIcon));
        assertEquals(RED, centre(single.minorIcon));
        HeySingleItemLeftImage leftImage = example.findViewById(R.id.example_single_left_image);
        assertEquals("Left image", leftImage.titleView.getText().toString());
        assertNotNull(leftImage.leftIconView.getDrawable());
        assertNotNull(leftImage.arrowView.getDrawable());
        HeySingleItemWithSummary summary = example.findViewById(R.id.example_single_summary);
        assertEquals("On", summary.summaryView.getText().toString());
        assertEquals(View.VISIBLE, summary.summaryView.getVisibility());
        HeyMultipleDefaultSummaryAlone alone = example.findViewById(R.id.example_multiple_summary_alone);
        assertEquals("Title", alone.titleView.getText().toString());
        assertEquals("Summary alone", alone.summaryView.getText().toString());
        HeyMultipleItemWithLeftImage multipleLeft = example.findViewById(R.id.example_multiple_left_image);
        assertEquals("Summary", multipleLeft.summaryView.getText().toString());
        assertNotNull(multipleLeft.leftImageView.getDrawable());
    }

    @Test
    public void disabledSingleRowsDimTheirParts() {
        View example = Widgets.example();
        HeySingleDefaultItem single = example.findViewById(R.id.example_single_default);
        // Alpha is compared with a zero delta, so the dimmed value must be exactly 0.4f and not
        // just close to it.
        single.setEnabled(false);
        assertEquals(0.4f, single.titleView.getAlpha(), 0f);
        assertEquals(0.4f, single.primaryIcon.getAlpha(), 0f);
        assertEquals(0.4f, single.minorIcon.getAlpha(), 0f);
        // Only the minor icon is checked after re-enabling, as a sample that the dimming is
        // undone.
        single.setEnabled(true);
        assertEquals(1f, single.minorIcon.getAlpha(), 0f);

        HeySingleItemLeftImage leftImage = example.findViewById(R.id.example_single_left_image);
        leftImage.setEnabled(false);
        assertEquals(0.4f, leftImage.leftIconView.getAlpha(), 0f);
        assertEquals(0.4f, leftImage.arrowView.getAlpha(), 0f);
    }

    @Test
    public void emptySummaryIsHidden() {
        // Only heyText is given, so the row has no summary and the summary view is expected to be
        // GONE rather than showing empty text.
        HeySingleItemWithSummary row = new HeySingleItemWithSummary(Widgets.context(),
                Widgets.attrs(R.attr.heyText, "Alone"));
        assertEquals(View.GONE, row.summaryView.getVisibility());
    }

    @Test
    @Config(qualifiers = "round")
    public void roundScreensShowNoArrow() {
        // On a round screen the arrow view is never created, so arrowView is null. Disabling the
        // row must still dim the title without touching the missing arrow.
        HeySingleItemLeftImage row = new HeySingleItemLeftImage(Widgets.context(),
                Widgets.attrs(R.attr.heyText, "Round"));
        assertNull(row.arrowView);
        row.setEnabled(false);
        assertEquals(0.4f, row.titleView.getAlpha(), 0f);
    }

    @Test
    @Config(qualifiers = "watch")
    public void watchRowsShowIconsAndDimThem() {
        View example = Widgets.example();
        HeyMultipleDefaultItem row = example.findViewById(R.id.example_multiple_default);
        assertEquals(GREEN, centre(row.primaryIcon));
        assertEquals(RED, centre(row.minorIcon));
        row.setEnabled(false);
        assertEquals(0.4f, row.minorIcon.getAlpha(), 0f);
        assertEquals(0.4f, row.titleView.getAlpha(), 0f);
        assertEquals(0.4f, row.summaryView.getAlpha(), 0f);

        HeyMultipleItemWithLeftImage left = example.findViewById(R.id.example_multiple_left_image);
        assertNotNull(left.arrowIcon.getDrawable());
        left.setEnabled(false);
        assertEquals(0.4f, left.arrowIcon.getAlpha(), 0f);
        assertEquals(0.4f, left.leftImageView.getAlpha(), 0f);
        // Re-enabling must restore the arrow's full alpha, so disabling cannot be a one-way
        // change.
        left.setEnabled(true);
        assertEquals(1f, left.arrowIcon.getAlpha(), 0f);
    }

    @Test
    public void systemWidgetRowsLeaveOutIconsAndArrow() {
        // With no watch qualifier, the same example rows leave out the primary icon and the arrow,
        // so those fields are null. setEnabled must then dim only the parts that exist.
        View example = Widgets.example();
        HeyMultipleDefaultItem row = example.findViewById(R.id.example_multiple_default);
        assertNull(row.primaryIcon);
        row.setEnabled(false);
        assertEquals(0.4f, row.titleView.getAlpha(), 0f);
        HeyMultipleItemWithLeftImage left = example.findViewById(R.id.example_multiple_left_image);
        assertNull(left.arrowIcon);
        left.setEnabled(false);
        assertEquals(0.4f, left.leftImageView.getAlpha(), 0f);
    }
}
