/*
 * Adapts W.k0 events to the holder in a shared ListenerStore: w wraps each Location in a
 * LocationChangedNotifier and e posts a RemoveNotifier, both through the current holder's c.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.internal.d_2;

final class LocationListenerWrapper
    extends W.k0 {

  LocationListenerWrapper(ListenerStore listenerStore) {
    this.store = listenerStore;
  }

  @Override
  public final void w(Location location) {
    getListenerStore().getListener().c(new LocationChangedNotifier(this, location));
  }

  @Override
  public final void e() {
    getListenerStore().getListener().c(new RemoveNotifier(this));
  }

  final void releaseListener() {
    getListenerStore().getListener().a();
  }

  private final ListenerStore store;

  final ListenerStore getListenerStore() {
    return store;
  }

  /**
   * Returns this so a caller can swap the holder and keep using the same wrapper.
   */
  final LocationListenerWrapper replaceListener(d_2 listenerHolder) {
    getListenerStore().setListener(listenerHolder);
    return this;
  }
}
