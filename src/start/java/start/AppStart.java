/*
 * start runs two passes that share printTexts and save. The first builds the launcher activity
 * through its full setup and captures its decor view. The second switches the qualifiers to watch
 * and inflates the example layout detached, measuring and laying it out by hand because it has no
 * window. printTexts walks the view tree depth-first, and save renders a view at its current size
 * into a PNG.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.wearable.support.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the launcher activity of the manifest, under Robolectric. It
 * prints the texts on the screen and saves a screenshot under target/, then does the same for the
 * widget library's example layout. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so the decor view is laid
        // out before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName());
        printTexts(screen);
        save(screen, "target/start.png");

        // The widget library's example, inflated as on a watch.
        RuntimeEnvironment.setQualifiers("+watch");
        Context watch = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault_NoActionBar);
        View example = LayoutInflater.from(watch).inflate(R.layout.hey_widget_example, null);
        int width = screen.getWidth();
        example.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The example's root must be a ViewGroup. Its first child's unbounded height sets the
        // layout height, so a width of 454 and content of 1200 give a 454 by 1200 image.
        View content = ((ViewGroup) example).getChildAt(0);
        example.layout(0, 0, width, content.getMeasuredHeight());
        System.out.println("Widget example:");
        printTexts(example);
        save(example, "target/widgets.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // createBitmap throws for a zero width or height, so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
