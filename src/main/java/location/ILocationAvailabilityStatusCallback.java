/*
 * Callback interface that AvailabilityStatusStub implements to receive a Status and a
 * LocationAvailability from the service.
 */
package location;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;

public interface ILocationAvailabilityStatusCallback
    extends IInterface {

  void onAvailabilityStatus(Status status, LocationAvailability locationAvailability) ;
}
