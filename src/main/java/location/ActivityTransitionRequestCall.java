/*
 * Holds an activity transition request and a PendingIntent, and when run with a connected client
 * passes both to the remote service's requestActivityTransitionUpdates. The e0.i object from the
 * second argument of d is wrapped in a TaskResultHolder and sent inside an E.k_2 as the reply
 * callback.
 */
package location;

import android.app.PendingIntent;

final class ActivityTransitionRequestCall
    implements E.j_2 {

  ActivityTransitionRequestCall(
      W.d_2 activityTransitionRequest,
      PendingIntent pendingIntent) {
    this.request = activityTransitionRequest;
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final void d(Object serviceInterface, Object taskSource) {
    e0.i taskCompletionSource = (e0.i) taskSource;
    // Reading the static API field initializes the client class.
    com.google.android.gms.common.api.a_2 api = FusedLocationClient.API;
    TaskResultHolder resultHolder = new TaskResultHolder(taskCompletionSource);
    W.d_2 activityTransitionRequest = this.request;
    // The request, the intent and the holder each go to F.p_2.n, in that order, before the service
    // is called.
    F.p_2.n(activityTransitionRequest, "activityTransitionRequest must be specified.");
    PendingIntent pendingIntent = this.pendingIntent;
    F.p_2.n(pendingIntent, "PendingIntent must be specified.");
    F.p_2.n(resultHolder, "ResultHolder not provided.");
    ((ILocationService) ((LocationGmsClient) serviceInterface).H()).requestActivityTransitionUpdates(activityTransitionRequest, pendingIntent, new E.k_2(resultHolder));
  }

  private final W.d_2 request;
  private final PendingIntent pendingIntent;
}
