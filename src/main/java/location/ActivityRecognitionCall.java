/*
 * Holds an activity recognition request and a PendingIntent, and when run with a connected client
 * forwards both to the remote service's requestActivityUpdates. The second argument of d is cast
 * to e0.i and wrapped in a TaskResultHolder, which goes to the service inside an E.k_2 as the
 * reply callback.
 */
package location;

import android.app.PendingIntent;

final class ActivityRecognitionCall
    implements E.j_2 {

  ActivityRecognitionCall(W.N_2 activityRecognitionRequest,
      PendingIntent pendingIntent) {
    this.request = activityRecognitionRequest;
    this.intent = pendingIntent;
  }

  @Override
  public final void d(Object serviceInterfaceForRecognizer,
      Object taskSourceForStatus) {
    e0.i taskCompletionSource = (e0.i) taskSourceForStatus;
    // Reading the static API field initializes the client class.
    com.google.android.gms.common.api.a_2 api = FusedLocationClient.API;
    TaskResultHolder resultHolder = new TaskResultHolder(taskCompletionSource);
    W.N_2 activityRecognitionRequest = this.request;
    // Each of the three values goes to F.p_2.n with its own message before the remote call is
    // made.
    F.p_2.n(activityRecognitionRequest, "ActivityRecognitionRequest can't be null.");
    PendingIntent pendingIntent = this.intent;
    F.p_2.n(pendingIntent, "PendingIntent must be specified.");
    F.p_2.n(resultHolder, "ResultHolder not provided.");
    ((ILocationService) ((LocationGmsClient) serviceInterfaceForRecognizer).H()).requestActivityUpdates(activityRecognitionRequest, pendingIntent, new E.k_2(resultHolder));
  }

  private final W.N_2 request;
  private final PendingIntent intent;
}
