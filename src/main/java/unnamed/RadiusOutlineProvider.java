package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips its view to its bounds with corners of the given radius.
 */
public class RadiusOutlineProvider extends ViewOutlineProvider {

    private final View target;
    private final int radius;

    public RadiusOutlineProvider(View target, int radius) {
        this.target = target;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
    }
}
