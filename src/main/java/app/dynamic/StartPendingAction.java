/*
 * Queued by dispatchOnStart to call the delegate's onStart. Its priority 4 lets onStop, onPause
 * and onDestroy drop it while no delegate exists.
 */
package app.dynamic;

final class StartPendingAction implements PendingAction {
   final LifecycleDelegate owner;

    StartPendingAction(LifecycleDelegate owner) {
        this.owner = owner;
    }

   @Override
   public final int getPriority() {
      return 4;
   }

   @Override
   public final void run(LifecycleCallbacks delegate) {
         LifecycleDelegate.peekDelegate(this.owner).onStart();
   }
}
