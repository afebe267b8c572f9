/*
 * Receives the availability status reply from the service and passes the Status, the
 * LocationAvailability and the e0.i object kept from construction to E.m_2.b.
 */
package location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;

final class AvailabilityStatusHolder
    extends AvailabilityStatusStub {

  AvailabilityStatusHolder(e0.i taskCompletionSource) {
    holder = taskCompletionSource;
  }

  @Override
  public final void onAvailabilityStatus(Status status, LocationAvailability availability) {
    E.m_2.b(status, availability, holder);
  }

  final e0.i holder;
}
