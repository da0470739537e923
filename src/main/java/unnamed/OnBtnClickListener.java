package unnamed;

/**
 * Told when a controller view's decrease or increase button is clicked.
 */
public interface OnBtnClickListener {
    void onDecrease();

    void onIncrease();
}
