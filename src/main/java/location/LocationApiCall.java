/*
 * Base for calls queued on a GoogleApiClient against LocationServicesApi.API.
 */
package location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.b_2;

abstract class LocationApiCall
    extends b_2 {

  public LocationApiCall(GoogleApiClient googleApiClient) {
    super(LocationServicesApi.API, googleApiClient);
  }

  /**
   * Results arriving through b are cast to D.e_2 and handed to super.i.
   */
  @Override
  public final void b(Object result) {
    super.i((D.e_2) result);
  }

  /**
   * The result for a Status is the Status itself, since Status is already a D.e_2.
   */
  @Override
  public final D.e_2 e(Status status) {
    return status;
  }
}
