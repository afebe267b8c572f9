/*
 * When run with a connected client, calls requestLocationUpdatesPendingIntent with the stored
 * intent and request, passing a TaskStatusCallback built from the FusedLocationClient and the e0.i
 * object as the reply callback.
 */
package location;

import android.app.PendingIntent;

final class RequestIntentUpdatesCall
    implements E.j_2 {

  RequestIntentUpdatesCall(FusedLocationClient helper, PendingIntent delegate, W.w_2 locationRequestUpdateData) {
    this.service = helper;
    this.intent = delegate;
    this.request = locationRequestUpdateData;
  }

  @Override
  public final void d(Object serviceInterface, Object taskSource) {
    TaskStatusCallback loggingResultHolder = new TaskStatusCallback(this.service, (e0.i) taskSource);
    ((ILocationService) ((LocationGmsClient) serviceInterface).H()).requestLocationUpdatesPendingIntent(this.intent, this.request, loggingResultHolder);
  }

  private final FusedLocationClient service;
  private final PendingIntent intent;
  private final W.w_2 request;
}
