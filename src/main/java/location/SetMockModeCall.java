/*
 * Queued by FusedLocationApiImpl.a. Its o subscribes a TaskCompleteListener for this call on a
 * fresh e0.i, then asks the LocationClientImpl to remove updates for the key e_2.c builds from the
 * W.o_2 and its simple class name, with the flag true.
 */
package location;

import com.google.android.gms.common.api.GoogleApiClient;

final class SetMockModeCall
    extends LocationApiCall {

  SetMockModeCall(FusedLocationApiImpl fusedLocationApiImpl, GoogleApiClient googleApiClient, W.o_2 locationListener) {
    super(googleApiClient);
    this.listener = locationListener;
  }

  @Override
  protected final void o(com.google.android.gms.common.api.a_2.b_2 client) {
    e0.i taskCompletionSource = new e0.i();
    taskCompletionSource.a().addOnCompleteListener(new TaskCompleteListener(this));
    ((LocationClientImpl) client).removeLocationUpdates(
        com.google.android.gms.common.api.internal.e_2.c(this.listener, W.o_2.class.getSimpleName()),
        true, taskCompletionSource);
  }

  final W.o_2 listener;
}
