/*
 * Queued action that forwards onActivityCreated, with the stored activity and both bundles, to the
 * delegate once one exists. Its priority 0 is below every threshold LifecycleDelegate passes to
 * dropPendingActions, so no teardown event drops it.
 */
package app.dynamic;

import android.app.Activity;
import android.os.Bundle;

final class CreatePendingAction implements PendingAction {
   final LifecycleDelegate owner;
   final Activity activity;
   final Bundle savedState;
   final Bundle newState;

   CreatePendingAction(LifecycleDelegate owner, Activity activity, Bundle savedState, Bundle newState) {
        this.owner = owner;
        this.activity = activity;
        this.savedState = savedState;
        this.newState = newState;
   }

   @Override
   public final int getPriority() {
      return 0;
   }

   @Override
   public final void run(LifecycleCallbacks delegate) {
         LifecycleDelegate.peekDelegate(this.owner).onActivityCreated(this.activity, this.savedState, this.newState);
   }
}
