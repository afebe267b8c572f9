/*
 * Remote location service interface, reached in the call classes by casting LocationGmsClient.H()
 * to it. Its methods cover last and current location queries, availability, mock mode and mock
 * locations, activity recognition and transition updates, and location updates by callback or by
 * PendingIntent. Most of them take an E.e_2 or a callback object through which the reply comes
 * back.
 */
package location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

public interface ILocationService
    extends IInterface {

  Location getLastLocation() ;

  /**
   * Takes the same request type as getCurrentLocationRequest below; the two differ only in the
   * callback type.
   */
  F.k_2 getCurrentLocation(W.f currentLocationRequest, ILocationStatusCallback callback) ;

  F.k_2 getCurrentLocationRequest(W.f currentLocationRequest, LocationReceiver callback) ;

  LocationAvailability getLocationAvailability(String packageName) ;

  void setLocation(Location location) ;

  /**
   * setMockMode below takes the same flag with no callback.
   */
  void setMockModeWithCallback(boolean mockMode, E.e_2 callback) ;

  void setMockLocation(MockLocationData mockLocation) ;

  void setLastLocation(Location location, E.e_2 callback) ;

  /**
   * ActivityRecognitionCall calls this with an E.k_2 wrapping a TaskResultHolder.
   */
  void requestActivityUpdates(W.N_2 activityRecognitionRequest, PendingIntent pendingIntent, E.e_2 loggingCallback) ;

  void removeActivityUpdates(PendingIntent pendingIntent) ;

  void setMockMode(boolean mockMode) ;

  void requestActivityTransitionUpdates(W.d_2 activityTransitionRequest, PendingIntent pendingIntent, E.e_2 loggingCallback) ;

  void getCurrentLocationCallback(W.A_2 currentLocationRequestInternal, LocationReceiver callback) ;

  void setLogSessionId(W.q_2 logSessionId, SessionCallback context, String tag) ;

  void requestLocationUpdatesCallback(W.m_2 locationRequestUpdateData, ILocationStatusCallback callback) ;

  /**
   * RequestIntentUpdatesCall passes a TaskStatusCallback here as the E.e_2.
   */
  void requestLocationUpdatesPendingIntent(PendingIntent callbackIntent, W.w_2 locationRequestInternal, E.e_2 loggingCallback) ;

  void registerGeofenceCallback(LocationReceiver callback, E.e_2 loggingCallback) ;

  void registerMockCallback(MockRegistrationCallback callback) ;

  void unregisterMockCallback(MockUnregistrationCallback callback) ;

  void removeLocationUpdatesCallback(W.m_2 locationCallbackTransport, LocationReceiver callback) ;

  /**
   * RemoveIntentUpdatesCall uses this method; RemoveLocationUpdatesCall uses
   * removeLocationUpdatesIntent below, which has the same parameters.
   */
  void removeLocationUpdates(PendingIntent callbackIntent, E.e_2 loggingCallback) ;

  void removeLocationUpdatesIntent(PendingIntent pendingIntent, E.e_2 loggingCallback) ;

  void requestLocationUpdatesWithCallback(LocationReceiver callback, LocationRequest locationRequest, E.e_2 loggingCallback) ;
}
