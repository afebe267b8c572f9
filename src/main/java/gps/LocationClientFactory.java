/*
 * Starts and stops location updates for one LocationResultCallback. At each call it chooses
 * between the fused client and the platform LocationManager, by whether Play services report
 * SUCCESS. A caller gets the client from getClient and passes it to requestUpdates, then later to
 * removeUpdates with the same callback. Removal reaches the registration only if the Play services
 * check gives the same answer both times.
 */
package gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Play services' fused location client. Where Play services are missing, updates come from the
 * platform LocationManager instead (GPS while it is on, else the network provider), through the
 * same callback.
 */
public final class LocationClientFactory {
    public static FusedLocationProviderClient getClient(Context context) {
        return LocationServices.getFusedLocationProviderClient(context);
    }

    static boolean hasPlayServices(Context context) {
        // Any result other than SUCCESS, such as missing, disabled or needing an update, counts as
        // no Play services.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Callbacks arrive on the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    public static void requestUpdates(Context context, FusedLocationProviderClient client, LocationRequest request, LocationResultCallback callback) {
        if (hasPlayServices(context)) {
            client.requestLocationUpdates(request, callback, android.os.Looper.myLooper());
            return;
        }
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only GPS_PROVIDER is tested for being enabled; otherwise the network provider is used,
        // and if the device has no such provider nothing is registered and no error is raised.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (manager.getAllProviders().contains(provider))
            manager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, callback, android.os.Looper.myLooper());
    }

    public static void removeUpdates(Context context, FusedLocationProviderClient client, LocationResultCallback callback) {
        if (hasPlayServices(context)) {
            client.removeLocationUpdates(callback);
            return;
        }
        ((LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(callback);
    }
}
