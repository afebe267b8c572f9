/*
 * Turns location results, availability changes and one further event into notifier objects and
 * hands each to the holder currently in the shared ListenerStore through its c method.
 * replaceListener and releaseListener act on that same store, so delivery goes to whichever holder
 * the store returns at call time.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

final class LocationCallbackDispatcher
    extends W.h0_2 {

  LocationCallbackDispatcher(ListenerStore listenerStore) {
    this.store = listenerStore;
  }

  @Override
  public final void D(LocationResult locationResult) {
    getListenerStore().getListener().c(
        new LocationResultNotifier(this, locationResult));
  }

  @Override
  public final void g0(LocationAvailability locationAvailability) {
    getListenerStore().getListener().c(
        new AvailabilityNotifier(this, locationAvailability));
  }

  /**
   * The ReleaseNotifier posted here calls clearListener on this store when run.
   */
  @Override
  public final void h() {
    getListenerStore().getListener().c(
        new ReleaseNotifier(this));
  }

  final ListenerStore getListenerStore() {
    return store;
  }

  final void releaseListener() {
    getListenerStore().getListener().a();
  }

  private final ListenerStore store;

  final LocationCallbackDispatcher replaceListener(d_2 listenerHolder) {
    getListenerStore().setListener(listenerHolder);
    return this;
  }
}
