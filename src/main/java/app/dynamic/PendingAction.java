/*
 * Lifecycle step queued until a delegate exists; its priority decides which queued steps teardown
 * events drop.
 */
package app.dynamic;

interface PendingAction {
   int getPriority();

   void run(LifecycleCallbacks delegate);
}
