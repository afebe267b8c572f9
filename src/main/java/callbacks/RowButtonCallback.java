package callbacks;

/**
 * Tap on the button of a list's retry row.
 */
public interface RowButtonCallback {
    void onButtonClick();
}
