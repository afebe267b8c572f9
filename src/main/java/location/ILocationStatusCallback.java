/*
 * Callback receiving a Status and a Location; LocationStatusStub unpacks binder calls into it.
 */
package location;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface ILocationStatusCallback
    extends IInterface {

  void onLocationStatus(Status status, Location location) ;
}
