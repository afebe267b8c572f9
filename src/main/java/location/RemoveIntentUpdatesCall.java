/*
 * When run with a connected client, asks the remote service through removeLocationUpdates to stop
 * updates sent to the stored PendingIntent. The intent and a TaskResultHolder for the e0.i object
 * first go to F.p_2.n, then the holder travels inside an E.k_2.
 */
package location;

import android.app.PendingIntent;

final class RemoveIntentUpdatesCall
    implements E.j_2 {

  RemoveIntentUpdatesCall(PendingIntent pendingIntent) {
    this.intent = pendingIntent;
  }

  @Override
  public final void d(Object serviceInterface, Object taskSource) {
    e0.i taskCompletionSource = (e0.i) taskSource;
    // Reading the static API field initializes the client class.
    com.google.android.gms.common.api.a_2 api = FusedLocationClient.API;
    TaskResultHolder resultHolder = new TaskResultHolder(taskCompletionSource);
    PendingIntent pendingIntent = this.intent;
    F.p_2.n(pendingIntent, "PendingIntent must be specified.");
    F.p_2.n(resultHolder, "ResultHolder not provided.");
    ((ILocationService) ((LocationGmsClient) serviceInterface).H()).removeLocationUpdates(pendingIntent, new E.k_2(resultHolder));
  }

  private final PendingIntent intent;
}
