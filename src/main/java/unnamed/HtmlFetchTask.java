package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sohu.inputmethod.privacy.HtmlActivity;

/**
 * A watch cannot browse the page, so the page's URL is drawn as a QR code for a phone to open. The
 * code is built on the task's thread and shown on the UI thread.
 */
public class HtmlFetchTask implements Runnable {

    private static final int SIZE = 300;

    private final HtmlActivity activity;

    public HtmlFetchTask(HtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = HtmlActivity.getUrl(activity);
        ImageView icon = HtmlActivity.getIcon(activity);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        activity.runOnUiThread(() -> icon.setImageBitmap(bitmap));
    }
}
