/*
 * Notifier posted by LocationListenerWrapper.e; when run it calls clearListener on the wrapper's
 * store and ignores the listener passed in.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;

final class RemoveNotifier
    implements d_2.b_2 {

  RemoveNotifier(LocationListenerWrapper locationListenerWrapper) {
    this.owner = locationListenerWrapper;
  }

  @Override
  public final void a(Object locationListener) {
    this.owner.getListenerStore().clearListener();
  }

  @Override
  public final void b() {}

  final LocationListenerWrapper owner;
}
