/*
 * Receives the location status reply and hands the Status, the Location and the e0.i object from
 * construction to E.m_2.b.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.Status;

final class LocationStatusHolder
    extends LocationStatusStub {

  LocationStatusHolder(e0.i taskCompletionSource) {
    holder = taskCompletionSource;
  }

  @Override
  public final void onLocationStatus(Status status, Location location) {
    E.m_2.b(status, location, holder);
  }

  final e0.i holder;
}
