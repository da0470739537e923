package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips its view to the oval inside its bounds, a circle for a square view.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final View target;

    public RoundOutlineProvider(View target) {
        this.target = target;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, target.getWidth(), target.getHeight());
    }
}
