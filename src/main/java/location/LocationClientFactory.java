/*
 * Builder the API uses to create a LocationClientImpl from the context, looper, client settings
 * and the two connection callbacks; the options argument is cast to the library's a_2.d_2.a_3
 * type.
 */
package location;

import android.content.Context;
import android.os.Looper;

final class LocationClientFactory
    extends com.google.android.gms.common.api.a_2.a_3 {

  @Override
  public final com.google.android.gms.common.api.a_2.f c(Context context,
      Looper looper,
      F.e_2 clientSettings,
      Object apiOptionsObj,
      E.d_2 connectionCallbacks,
      E.i onConnectionFailedListener) {
    com.google.android.gms.common.api.a_2.d_2.a_3 apiOptions = (com.google.android.gms.common.api.a_2.d_2.a_3) apiOptionsObj;
    return new LocationClientImpl(context,
        looper,
        clientSettings,
        connectionCallbacks,
        onConnectionFailedListener);
  }
}
