/*
 * Notifier posted by LocationCallbackDispatcher.h; when run it ignores the callback passed in and
 * calls clearListener on the dispatcher's store.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;

final class ReleaseNotifier
    implements d_2.b_2 {

  ReleaseNotifier(LocationCallbackDispatcher locationCallbackDispatcher) {
    this.callbackOwner = locationCallbackDispatcher;
  }

  @Override
  public final void a(Object locationCallback) {
    this.callbackOwner.getListenerStore().clearListener();
  }

  @Override
  public final void b() {}

  final LocationCallbackDispatcher callbackOwner;
}
