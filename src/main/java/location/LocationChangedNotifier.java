/*
 * Carries one Location and, when the listener holder passes in the W.o_2 listener, calls its
 * onLocationChanged with it; b does nothing.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.internal.d_2;

final class LocationChangedNotifier
    implements d_2.b_2 {

  LocationChangedNotifier(LocationListenerWrapper locationListenerWrapper, Location location) {
    this.location = location;
  }

  @Override
  public final void a(Object locationListener) {
    ((W.o_2) locationListener).onLocationChanged(this.location);
  }

  @Override
  public final void b() {}

  final Location location;
}
