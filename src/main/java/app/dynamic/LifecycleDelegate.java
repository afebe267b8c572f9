/*
 * Forwards lifecycle events to a LifecycleCallbacks delegate that may not exist yet, queuing them
 * until it does. Create, start and resume events go through dispatchOrQueue: with a delegate they
 * run at once; otherwise they are queued with a priority, any saved bundle is merged, and
 * setupDelegate is asked to deliver the delegate to DelegateInitializer, which replays the queue.
 * onPause, onStop and onDestroy call the delegate directly when present, or otherwise trim queued
 * actions so steps undone before the delegate arrived are not replayed.
 */
package app.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.LinkedList;

import common.PlayServicesErrors;

public abstract class LifecycleDelegate {
   /**
    * Null until DelegateInitializer sets it; the event methods test it to choose between calling
    * the delegate and queuing.
    */
   private LifecycleCallbacks delegate;
   /**
    * Merged copy of the saved-instance bundles seen while waiting for the delegate;
    * onSaveInstanceState writes it out if state is saved before the delegate arrives, and it is
    * cleared once the delegate does arrive.
    */
   private Bundle savedState;
   /**
    * Created on the first queued action and kept in arrival order; priorities are 0 create, 1
    * restore, 2 create view, 4 start and 5 resume.
    */
   private LinkedList pendingActions;
   private final DelegateListener initializer = new DelegateInitializer(this);

   // Hands the delegate to the listener once it is available
   protected abstract void setupDelegate(DelegateListener listener);

   // Discards queued actions from the end while their priority is at least maxPriority
   private final void dropPendingActions(int maxPriority) {
      // Example: with the queue [create 0, restore 1, createView 2, start 4], onPause passes 2 and
      // removes start, then createView, stopping at restore, whose priority 1 is below 2.
      while(!this.pendingActions.isEmpty() && ((PendingAction)this.pendingActions.getLast()).getPriority() >= maxPriority) {
         this.pendingActions.removeLast();
      }

   }

   // Runs the action right away if the delegate exists, otherwise queues it and requests the delegate
   private final void dispatchOrQueue(Bundle savedInstanceState, PendingAction action) {
      if (this.delegate != null) {
         action.run(this.delegate);
      } else {
         if (this.pendingActions == null) {
            this.pendingActions = new LinkedList();
         }

         this.pendingActions.add(action);
         if (savedInstanceState != null) {
            if (this.savedState == null) {
               // The first bundle is cloned so that later merges do not change the caller's
               // Bundle; later bundles are merged into that copy with putAll.
               this.savedState = (Bundle)savedInstanceState.clone();
            } else {
               this.savedState.putAll(savedInstanceState);
            }
         }
         // Requested each time an action is queued; DelegateInitializer replays whatever is queued
         // when the delegate is delivered.
         this.setupDelegate(this.initializer);
      }

   }

   public LifecycleCallbacks getDelegate() {
      return this.delegate;
   }

   protected void showErrorView(FrameLayout parent) {
      showPlayServicesError(parent);
   }


    /**
     * Builds a vertical layout holding the Play services error message for the current
     * availability code. When the platform offers a resolution intent, it also adds a button with
     * id button1 whose click is handled by ErrorResolutionClickListener with that intent.
     */
    public static void showPlayServicesError(FrameLayout parent) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Context context = parent.getContext();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        String message = PlayServicesErrors.getErrorMessage(context, resultCode);
        String actionLabel = PlayServicesErrors.getErrorButtonText(context, resultCode);
        LinearLayout containerLayout = new LinearLayout(parent.getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(containerParams);
        parent.addView(containerLayout);
        TextView textView = new TextView(parent.getContext());
        ViewGroup.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        textView.setText(message);
        containerLayout.addView(textView);
        Intent intent = apiAvailability.getErrorResolutionIntent(context, resultCode, (String)null);
        if (intent != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            ViewGroup.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(buttonParams);
            button.setText(actionLabel);
            containerLayout.addView(button);
            button.setOnClickListener(new ErrorResolutionClickListener(context, intent));
        }
    }

   public void onCreate(Bundle savedInstanceState) {
      this.dispatchOrQueue(savedInstanceState, new RestorePendingAction(this, savedInstanceState));
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The wrapper is created and returned at once, so the caller always gets a view; the
      // delegate's view is added into it later if the action was queued.
      FrameLayout frameLayout = new FrameLayout(inflater.getContext());
      this.dispatchOrQueue(savedInstanceState, new CreateViewPendingAction(this, frameLayout, inflater, container, savedInstanceState));
      // If the action above was queued, the error view fills the frame until
      // CreateViewPendingAction replaces it.
      if (this.delegate == null) {
         this.showErrorView(frameLayout);
      }

      return frameLayout;
   }

   public void onDestroy() {
      if (this.delegate != null) {
         this.delegate.onDestroy();
      } else {
         // Without a delegate, onDestroy removes trailing queued actions of priority 1 and above,
         // so a queued create action (priority 0) is kept.
         this.dropPendingActions(1);
      }

   }

   public void onPause() {
      if (this.delegate != null) {
         this.delegate.onPause();
      } else {
         this.dropPendingActions(2);
      }

   }

   public void onActivityCreated(Activity activity, Bundle attrs, Bundle savedInstanceState) {
      this.dispatchOrQueue(savedInstanceState, new CreatePendingAction(this, activity, attrs, savedInstanceState));
   }

   public void onLowMemory() {
      if (this.delegate != null) {
         this.delegate.onLowMemory();
      }

   }

   public void onResume() {
      if (this.delegate != null) {
         this.delegate.resumeNow();
      } else {
         this.dropPendingActions(5);
      }

   }

   public void dispatchOnResume() {
      this.dispatchOrQueue((Bundle)null, new ResumePendingAction(this));
   }

   public void onSaveInstanceState(Bundle outState) {
      if (this.delegate != null) {
         this.delegate.onSaveInstanceState(outState);
      } else {
         if (this.savedState != null) {
            // Before the delegate exists, the merged saved bundles are copied into outState, so
            // the state collected so far is saved.
            outState.putAll(this.savedState);
         }

      }
   }

   public void dispatchOnStart() {
      this.dispatchOrQueue((Bundle)null, new StartPendingAction(this));
   }

   public void onStop() {
      if (this.delegate != null) {
         this.delegate.onStop();
      } else {
         this.dropPendingActions(4);
      }

   }

    /**
     * Package-level accessors that let the pending actions and DelegateInitializer read and change
     * the private fields.
     */
    static LifecycleCallbacks peekDelegate(LifecycleDelegate owner) {
        return owner.delegate;
    }

    static LinkedList getPendingActions(LifecycleDelegate owner) {
        return owner.pendingActions;
    }

    static void setDelegate(LifecycleDelegate owner, LifecycleCallbacks delegate) {
        owner.delegate = delegate;
    }

    static void clearSavedState(LifecycleDelegate owner, Bundle state) {
        owner.savedState = null;
    }
}
