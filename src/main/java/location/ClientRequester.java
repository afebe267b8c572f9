/*
 * One request step taking a LocationClientImpl, listener, flag and e0.i object.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;

interface ClientRequester {

  void request(LocationClientImpl client, d_2.a_2 listener, boolean flag, e0.i taskCompletionSource) ;
}
