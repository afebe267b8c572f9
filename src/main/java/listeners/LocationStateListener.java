package listeners;

import android.location.Location;

/**
 * A screen that follows the device's location and the state of its location settings.
 */
public interface LocationStateListener {
    void onGpsEnabled();

    void onGpsDisabled();

    void onLocationTimeout();

    void onLocationChanged(Location location);
}
