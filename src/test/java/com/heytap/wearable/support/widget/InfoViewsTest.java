/*
 * Checks the informational widgets. These are group titles with an optional loading indicator,
 * information and foot note rows, the message view's text folding, a card background chosen by
 * measured height, round images that either clip or mask their own corners, and a loading
 * animation tied to visibility and attachment. Native graphics make the backgrounds and images
 * real bitmaps, so colours are checked by sampling pixels.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoViewsTest {

    @Test
    public void infoViewsInflateFromTheExample() {
        View example = Widgets.example();
        HeyGroupTitle group = example.findViewById(R.id.example_group_title);
        assertEquals("Group title", group.titleView.getText().toString());
        // The example group title shows loading, and its animator is already running after
        // inflation.
        assertTrue(group.loadingView.animatorSet.isRunning());
        HeyInformationView information = example.findViewById(R.id.example_information);
        assertEquals("Information", information.infoTextView.getText().toString());
        assertNotNull(information.infoIcon.getDrawable());
        HeyFootNoteView footNote = example.findViewById(R.id.example_foot_note);
        assertEquals("Foot note", footNote.infoText.getText().toString());
        assertNotNull(footNote.infoIcon.getDrawable());

        HeyMessageView message = example.findViewById(R.id.example_message);
        message.setContentText("ＡＢＣ\u3000１２３！");
        // Full-width letters, digits, punctuation and the ideographic space are folded to their
        // ASCII forms.
        assertEquals("ABC 123!", message.contentView.getText().toString());
    }

    @Test
    public void groupTitleLoadingByStyle() {
        HeyGroupTitle plain = new HeyGroupTitle(Widgets.context(), Widgets.attrs(R.attr.groupTitleText, "Plain"));
        // Without the show-loading attribute no loading view is created, and the second child
        // stays an unexpanded ViewStub.
        assertNull(plain.loadingView);
        assertTrue(plain.getChildAt(1) instanceof ViewStub);

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked to O_MR1 and restored in finally, because it is static and would
        // otherwise leak into later tests. At that level, a platform ProgressBar stands in place
        // of the loading view.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            HeyGroupTitle legacy = new HeyGroupTitle(Widgets.context(),
                    Widgets.attrs(R.attr.groupTitleText, "Legacy", R.attr.groupTitleShowLoadding, "true"));
            assertNull(legacy.loadingView);
            assertTrue(legacy.getChildAt(1) instanceof ProgressBar);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static int cardColour(HeyBackgroundView card, int height) {
        // Measuring at a width of 100 and an exact height is enough to pick the background, with
        // no layout or drawing.
        card.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        Bitmap bitmap = ((BitmapDrawable) card.getBackground()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void cardDrawableFollowsTheMeasuredHeight() {
        HeyBackgroundView card = new HeyBackgroundView(Widgets.context());
        // Heights up to smallHeight, up to largeHeight, and above largeHeight each give a
        // different colour, with both limits inclusive.
        assertEquals(0xFF2E3440, cardColour(card, card.smallHeight));
        assertEquals(0xFF3B4252, cardColour(card, card.smallHeight + 1));
        assertEquals(0xFF3B4252, cardColour(card, card.largeHeight));
        assertEquals(0xFF4C566A, cardColour(card, card.largeHeight + 1));
    }

    @Test
    public void roundImageClipsOrShadesItsImage() {
        View example = Widgets.example();
        HeyInformationView information = example.findViewById(R.id.example_information);
        assertTrue(information.infoIcon.getClipToOutline());

        HeyRoundImageAntiAlias shaded = example.findViewById(R.id.example_round_image);
        // Without outline clipping, the corner pixel at (1, 1) is still transparent while the
        // centre shows the image, so the view masks its corners as it draws.
        assertFalse(shaded.getClipToOutline());
        Bitmap bitmap = Bitmap.createBitmap(shaded.getWidth(), shaded.getHeight(), Bitmap.Config.ARGB_8888);
        shaded.draw(new Canvas(bitmap));
        assertEquals(0, bitmap.getPixel(1, 1));
        assertEquals(0xFF4C566A, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // The new drawable shows on the next draw.
        shaded.setImageDrawable(new ColorDrawable(0xFF112233));
        shaded.draw(new Canvas(bitmap));
        assertEquals(0xFF112233, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        // An image built from attributes with heyUseClip false and given a resource draws the same
        // way once it is laid out.
        HeyRoundImageAntiAlias byResource = new HeyRoundImageAntiAlias(Widgets.context(),
                Widgets.attrs(R.attr.heyUseClip, "false"));
        byResource.setImageResource(R.drawable.hey_card_large);
        byResource.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
        byResource.draw(new Canvas(bitmap));
        assertEquals(0xFF4C566A, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        // Turning clipping off on the icon makes it mask its own corners, so pixel (0, 0) is
        // transparent.
        information.infoIcon.setUseClip(false);
        Bitmap icon = Bitmap.createBitmap(information.infoIcon.getWidth(),
                information.infoIcon.getHeight(), Bitmap.Config.ARGB_8888);
        information.infoIcon.draw(new Canvas(icon));
        assertEquals(0, icon.getPixel(0, 0));
    }

    @Test
    public void loadingViewStopsWhenGoneAndDetached() {
        // The view is added to a real activity window so that it can be attached and later
        // detached.
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        HeyLoaddingView loading = new HeyLoaddingView(activity);
        content.addView(loading);
        loading.startLoading();
        assertTrue(loading.animatorSet.isRunning());
        // Going GONE stops the animator and becoming VISIBLE restarts it, while removing the view
        // from its parent stops it.
        loading.setVisibility(View.GONE);
        assertFalse(loading.animatorSet.isRunning());
        loading.setVisibility(View.VISIBLE);
        assertTrue(loading.animatorSet.isRunning());
        content.removeView(loading);
        assertFalse(loading.animatorSet.isRunning());
    }
}
