/*
 * Notifier built by LocationCallbackHolder.n0 for a W.h_2; its a passes the listener to
 * android.support.v4.media.a_2.a, and b does nothing.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;

final class ResultCallbackAdapter
    implements d_2.b_2 {

  ResultCallbackAdapter(LocationCallbackHolder locationCallbackHolder, W.h_2 locationCallback) {
    this.callback = locationCallback;
  }

  @Override
  public final void a(Object locationResultListener) {
    android.support.v4.media.a_2.a(locationResultListener);
    // Never returns normally.
    throw null;
  }

  @Override
  public final void b() {}

  final W.h_2 callback;
}
