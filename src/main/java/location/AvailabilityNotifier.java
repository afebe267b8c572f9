/*
 * Carries one LocationAvailability and, when a listener holder passes in the W.n_2 callback
 * through a, hands the value to its onLocationAvailability; b does nothing.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.location.LocationAvailability;

final class AvailabilityNotifier
    implements d_2.b_2 {

  AvailabilityNotifier(LocationCallbackDispatcher locationCallbackDispatcher,
      LocationAvailability locationAvailability) {
    this.availability = locationAvailability;
  }

  @Override
  public final void a(Object locationCallback) {
    ((W.n_2) locationCallback).onLocationAvailability(this.availability);
  }

  @Override
  public final void b() {}

  final LocationAvailability availability;
}
