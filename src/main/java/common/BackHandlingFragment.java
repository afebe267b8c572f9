package common;

/**
 * A screen that handles the back key itself.
 */
public interface BackHandlingFragment {
    void onBackPressed();
}
