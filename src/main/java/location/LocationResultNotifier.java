/*
 * Carries one LocationResult and, when a listener holder passes in the W.n_2 callback, delivers it
 * to onLocationResult; b does nothing. Only the result is kept from the constructor.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.location.LocationResult;

final class LocationResultNotifier
    implements d_2.b_2 {

  LocationResultNotifier(LocationCallbackDispatcher locationCallbackDispatcher, LocationResult locationResult) {
    this.result = locationResult;
  }

  @Override
  public final void a(Object locationCallback) {
    ((W.n_2) locationCallback).onLocationResult(this.result);
  }

  @Override
  public final void b() {}

  final LocationResult result;
}
