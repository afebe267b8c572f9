/*
 * Queued by FusedLocationApiImpl.requestLocationUpdates. Its o makes a fresh e0.i, subscribes a
 * TaskCompleteListener for this call, then asks the LocationClientImpl to request updates with the
 * listener held in a new ListenerStoreImpl.
 */
package location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.location.LocationRequest;

final class RequestLocationUpdatesCall
    extends LocationApiCall {

  RequestLocationUpdatesCall(FusedLocationApiImpl fusedLocationApiImpl,
      GoogleApiClient googleApiClient,
      d_2 locationListener,
      LocationRequest locationRequest) {
    super(googleApiClient);
    this.listener = locationListener;
    this.request = locationRequest;
  }

  @Override
  protected final void o(com.google.android.gms.common.api.a_2.b_2 client) {
    e0.i taskCompletionSource = new e0.i();
    // Attached before the request starts so the task outcome becomes this call's result status.
    taskCompletionSource.a().addOnCompleteListener(new TaskCompleteListener(this));
    ((LocationClientImpl) client).requestLocationUpdates(
        new ListenerStoreImpl(this.listener),
        this.request,
        taskCompletionSource);
  }

  final d_2 listener;
  final LocationRequest request;
}
