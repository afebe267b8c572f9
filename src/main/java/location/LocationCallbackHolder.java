/*
 * Keeps a replaceable listener holder and posts each incoming W.h_2 to it wrapped in a
 * ResultCallbackAdapter.
 */
package location;

final class LocationCallbackHolder
    extends W.e0_2 {

  LocationCallbackHolder(com.google.android.gms.common.api.internal.d_2 listenerHolder) {
    this.listener = listenerHolder;
  }

  @Override
  public final void n0(W.h_2 locationCallback) {
    com.google.android.gms.common.api.internal.d_2 listenerHolder;
    // The field is read under the lock but c is called outside it, so a concurrent replaceListener
    // does not wait on the delivery.
    synchronized (this) {
      listenerHolder = this.listener;
    }
    listenerHolder.c(
        new ResultCallbackAdapter(this, locationCallback));
  }

  final synchronized void release() {
    this.listener.a();
  }

  private com.google.android.gms.common.api.internal.d_2 listener;

  /**
   * A different holder first releases the old one; release reenters this object's lock.
   */
  final synchronized void replaceListener(com.google.android.gms.common.api.internal.d_2 listenerHolder) {
    if (this.listener != listenerHolder) {
      release();
      this.listener = listenerHolder;
    }
  }
}
