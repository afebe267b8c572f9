/*
 * Holds one listener holder that callback wrappers read, replace or clear.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;

public interface ListenerStore {

  void clearListener() ;

  d_2 getListener() ;

  void setListener(d_2 listener) ;
}
