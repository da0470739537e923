package unnamed;

/**
 * Told of a controller view's progress after a crown step.
 */
public interface OnProgressChangeListener {
    void onProgressChanged(int progress);
}
