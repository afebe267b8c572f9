/*
 * When run with a connected client, calls the service's removeLocationUpdatesIntent with the
 * stored PendingIntent and a TaskResultHolder, built from the e0.i object, wrapped in an E.k_2.
 */
package location;

import android.app.PendingIntent;

final class RemoveLocationUpdatesCall
    implements E.j_2 {

  RemoveLocationUpdatesCall(PendingIntent pendingIntent) {
    this.intent = pendingIntent;
  }

  @Override
  public final void d(Object serviceInterface, Object taskSource) {
    e0.i taskCompletionSource = (e0.i) taskSource;
    // Reading the static API field initializes the client class.
    com.google.android.gms.common.api.a_2 api = FusedLocationClient.API;
    TaskResultHolder resultHolder = new TaskResultHolder(taskCompletionSource);
    F.p_2.n(resultHolder, "ResultHolder not provided.");
    ((ILocationService) ((LocationGmsClient) serviceInterface).H()).removeLocationUpdatesIntent(intent, new E.k_2(resultHolder));
  }

  private final PendingIntent intent;
}
