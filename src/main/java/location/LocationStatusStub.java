/*
 * Binder stub for the location status callback, registered under its descriptor.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusStub
    extends BinderStub
    implements ILocationStatusCallback {

  public LocationStatusStub() {
    super("com.google.android.gms.location.internal.ILocationStatusCallback");
  }

  @Override
  protected final boolean onTransactInternal(int i, Parcel in, Parcel out, int i2) {
    // Code 1 carries a Status then a Location, read in that order to match the sender; other codes
    // return false.
    if (i == 1) {
      Status status = (Status) ParcelUtils.readTypedObject(in, Status.CREATOR);
      Location location = (Location) ParcelUtils.readTypedObject(in, Location.CREATOR);
      ParcelUtils.ensureFullyRead(in);
      onLocationStatus(status, location);
      return true;
    }
    return false;
  }
}
