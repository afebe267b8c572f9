/*
 * Queued action that builds the delegate's view and places it into the FrameLayout already
 * returned by LifecycleDelegate.onCreateView. With priority 2, onPause or onDestroy drop it from
 * the end of the queue while no delegate exists.
 */
package app.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class CreateViewPendingAction implements PendingAction {
   final LifecycleDelegate owner;
   final FrameLayout layout;
   final LayoutInflater inflater;
   final ViewGroup container;
   final Bundle savedState;

   CreateViewPendingAction(LifecycleDelegate owner, FrameLayout layout, LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.owner = owner;
        this.layout = layout;
        this.inflater = inflater;
        this.container = container;
        this.savedState = bundle;
   }

   @Override
   public final int getPriority() {
      return 2;
   }

   @Override
   public final void run(LifecycleCallbacks delegate) {
         // Removing the existing children first clears the error view shown while the delegate was
         // missing, before the real view is added.
         this.layout.removeAllViews();
       View view = LifecycleDelegate.peekDelegate(this.owner).onCreateView(this.inflater, this.container, this.savedState);
         this.layout.addView(view);
   }
}
