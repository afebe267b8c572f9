/*
 * Receives view events: destruction, an error message, and a new width and height.
 */
package app.mapcontrols;

public interface ViewCallback {

    void onDestroy();

    void onError(String errorMessage);

    void onSizeChanged(int width, int height);
}
