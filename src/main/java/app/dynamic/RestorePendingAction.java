/*
 * Queued action that calls the delegate's onCreate with the saved bundle. With priority 1,
 * onDestroy drops it from the end of the queue, but onPause, onStop and onResume do not.
 */
package app.dynamic;

import android.os.Bundle;

final class RestorePendingAction implements PendingAction {
   final LifecycleDelegate owner;
   final Bundle savedState;

   RestorePendingAction(LifecycleDelegate derived, Bundle bundle) {
      this.owner = derived;
      this.savedState = bundle;
   }

   @Override
   public final int getPriority() {
      return 1;
   }

   @Override
   public final void run(LifecycleCallbacks delegate) {
         LifecycleDelegate.peekDelegate(this.owner).onCreate(this.savedState);
   }
}
