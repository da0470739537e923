package com.sohu.inputmethod.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sohu.inputmethod.sogou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HtmlActivityTest {

    /**
     * A null type leaves the extra out entirely; the cases expect that to behave like type 1.
     */
    private HtmlActivity open(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class);
        if (type != null) {
            intent.putExtra("USER_CONTRACT_TYPE", type);
        }
        return Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
    }

    private static String decode(ImageView image) throws Exception {
        // The image is set asynchronously, so this polls up to 250 times 20 ms, about 5 seconds,
        // and idles the main looper each round so posted work can run. If it is still null, the
        // cast below fails with a NullPointerException.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with the bitmap width as stride, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white. decode throws if no QR code is
        // found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String text(HtmlActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTypeShowsItsTitleAndItsUrlAsCode() throws Exception {
        // Each case gives the type extra, the expected title, the URL suffix and the body text.
        // Only type 3 shows body text (policy_msg); the others expect an empty string.
        Object[][] cases = {
            {1, "Privacy policy", "6e420ad3-35b9-4d9e-92d9-470d6651417e", ""},
            {null, "Privacy policy", "6e420ad3-35b9-4d9e-92d9-470d6651417e", ""},
            {2, "Service agreement", "7f2f2873-9d89-4a7b-8eec-9c30d94ae56e", ""},
            {3, "ICP record", "beian.miit.gov.cn/#/Integrated/recordQuery",
                    RuntimeEnvironment.getApplication().getString(R.string.policy_msg)},
        };
        for (Object[] c : cases) {
            HtmlActivity activity = open((Integer) c[0]);
            assertEquals(c[1], text(activity, R.id.txt_title_bar_title));
            assertEquals(c[3], text(activity, R.id.text_html));
            String url = decode(activity.findViewById(R.id.image_icon));
            assertEquals(HtmlActivity.getUrl(activity), url);
            // The URL is passed as the failure message so a mismatch shows what was decoded.
            assertTrue(url, url.startsWith("https://") && url.endsWith((String) c[2]));
        }
    }

    @Test
    public void returnButtonCloses() {
        HtmlActivity activity = open(2);
        activity.findViewById(R.id.img_title_bar_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
