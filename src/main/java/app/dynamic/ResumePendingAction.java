/*
 * Queued by dispatchOnResume to call the delegate's onResume. Its priority 5 is the highest, so
 * onPause, onStop, onDestroy and onResume all drop it from the end of the queue.
 */
package app.dynamic;

final class ResumePendingAction implements PendingAction {
   final LifecycleDelegate owner;

    ResumePendingAction(LifecycleDelegate owner) {
        this.owner = owner;
    }

   @Override
   public final int getPriority() {
      return 5;
   }

   @Override
   public final void run(LifecycleCallbacks delegate) {
       LifecycleDelegate.peekDelegate(this.owner).onResume();
   }
}
