package gps;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;

/**
 * Play services' location callback; it also takes the platform LocationManager's fixes (used where
 * Play services are missing) and hands each on as a one-fix LocationResult.
 */
public abstract class LocationResultCallback extends LocationCallback implements LocationListener {
    @Override
    public void onLocationChanged(Location location) {
        onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }
}
