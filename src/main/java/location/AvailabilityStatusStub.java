/*
 * Binder stub for the availability status callback: it registers under its interface descriptor
 * and unpacks incoming transactions into onAvailabilityStatus, which subclasses such as
 * AvailabilityStatusHolder implement.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;

public abstract class AvailabilityStatusStub
    extends BinderStub
    implements ILocationAvailabilityStatusCallback {

  public AvailabilityStatusStub() {
    super("com.google.android.gms.location.internal.ILocationAvailabilityStatusCallback");
  }

  @Override
  protected final boolean onTransactInternal(int i, Parcel in, Parcel out, int i2) {
    // Only code 1 is handled; its payload is a Status then a LocationAvailability, read in that
    // order to match the sender, and any other code returns false.
    if (i == 1) {
      Status status = (Status) ParcelUtils.readTypedObject(in, Status.CREATOR);
      LocationAvailability locationAvailability = (LocationAvailability) ParcelUtils.readTypedObject(in, LocationAvailability.CREATOR);
      ParcelUtils.ensureFullyRead(in);
      onAvailabilityStatus(status, locationAvailability);
      return true;
    }
    return false;
  }
}
