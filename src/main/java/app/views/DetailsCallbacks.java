package app.views;

import android.location.Location;

/**
 * The offline request screen's own lifecycle notices and location updates.
 */
public interface DetailsCallbacks {
    void onRefresh();

    void onDismissed();

    void onCancelled();

    void onRetry();

    void onDetached();

    void onLocationChanged(Location location);
}
