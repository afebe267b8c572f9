/*
 * Implements W.k_2 over a GoogleApiClient: getLastLocation turns the client's asynchronous result
 * into a blocking call with a latch, while the other two methods queue call objects through the
 * client's e method. Listener updates are bound to the calling thread's Looper.
 */
package location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class FusedLocationApiImpl
    implements W.k_2 {

  @Override
  public final Location getLastLocation(GoogleApiClient googleApiClient) {
    // Stays true unless starting the request throws; then the method returns null without waiting.
    boolean bOk = true;
    F.p_2.b(googleApiClient != null, "GoogleApiClient parameter is required.");
    LocationClientImpl fusedLocationProviderClient = (LocationClientImpl) googleApiClient.f(LocationServicesApi.CLIENT_KEY);
    AtomicReference locationReference = new AtomicReference();
    CountDownLatch latch = new CountDownLatch(1);
    e0.i taskCompletionSource = new e0.i();
    try {
      fusedLocationProviderClient.getLastLocation(new W.m_2.a_2().a(), taskCompletionSource);
    } catch (Exception e) {
      bOk = false;
    }
    if (bOk) {
      taskCompletionSource.a().addOnCompleteListener(
          new LastLocationListener(locationReference, latch));
      // Waits up to 30 seconds; LastLocationListener counts the latch down on any completion, so a
      // failed task also ends the wait and leaves the reference null.
      if (LatchUtils.await(latch, 30, TimeUnit.SECONDS)) {
        return (Location) locationReference.get();
      }
    }
    return null;
  }

  @Override
  public final D.c_2 requestLocationUpdates(GoogleApiClient googleApiClient, LocationRequest locationRequest, W.o_2 locationListener) {
    // Looper.myLooper is null on a thread with no Looper, and that value is what F.p_2.n receives.
    Looper looper = Looper.myLooper();
    F.p_2.n(looper, "invalid null looper");
    d_2 listenerHolder = e_2.a(locationListener, looper, W.o_2.class.getSimpleName());
    return googleApiClient.e(new RequestLocationUpdatesCall(this, googleApiClient, listenerHolder, locationRequest));
  }

  @Override
  public final D.c_2 a(GoogleApiClient googleApiClient, W.o_2 locationListener) {
    // Queues a SetMockModeCall, whose o removes location updates registered for this listener.
    return googleApiClient.e(new SetMockModeCall(this, googleApiClient, locationListener));
  }
}
