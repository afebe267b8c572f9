/*
 * Single-slot ListenerStore whose reads and replacements share one lock.
 */
package location;

import com.google.android.gms.common.api.internal.d_2;

final class ListenerStoreImpl
    implements ListenerStore {

  ListenerStoreImpl(d_2 listenerHolder) {
    this.listener = listenerHolder;
  }

  @Override
  public final void clearListener() {}

  @Override
  public final synchronized d_2 getListener() {
    return this.listener;
  }

  private d_2 listener;

  @Override
  public final synchronized void setListener(d_2 listenerHolder) {
    // Setting the same holder by identity does nothing; otherwise a() is called on the old holder
    // before the swap.
    if (this.listener != listenerHolder) {
      this.listener.a();
      this.listener = listenerHolder;
    }
  }
}
