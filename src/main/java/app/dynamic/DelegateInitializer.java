/*
 * Listener passed to setupDelegate. When the delegate arrives, it records the delegate on the
 * owning LifecycleDelegate and replays the queued lifecycle actions in the order they were queued.
 */
package app.dynamic;

import java.util.Iterator;

final class DelegateInitializer implements DelegateListener {
   final LifecycleDelegate owner;

   DelegateInitializer(LifecycleDelegate owner) {
      this.owner = owner;
   }

   // Stores the delegate, replays the queued actions and clears the queue
   @Override
   public final void onDelegateReady(LifecycleCallbacks delegate) {
         LifecycleDelegate.setDelegate(owner, delegate);
       Iterator iterator = LifecycleDelegate.getPendingActions(this.owner).iterator();

      while(iterator.hasNext()) {
         ((PendingAction)iterator.next()).run(LifecycleDelegate.peekDelegate(this.owner));
      }

         // Clearing after the loop, not inside it, keeps the list unchanged while it is being
         // iterated.
         LifecycleDelegate.getPendingActions(this.owner).clear();
         LifecycleDelegate.clearSavedState(this.owner, null);
   }
}
