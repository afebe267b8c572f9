/*
 * Declares what the app exposes about its own state: whether it is in the foreground, registering
 * and removing activity and application lifecycle handlers, reading and setting an entry state,
 * and reaching the app context and current activity. The two wait methods take a continuation
 * argument and return Object.
 */
package appstate;

import android.app.Activity;
import android.content.Context;

import h5.d_2;

public interface AppStateProvider {
    boolean isInForeground();
    void addActivityLifecycleHandler(ActivityLifecycleHandler activityLifecycleHandler);
    void removeActivityLifecycleHandler(ActivityLifecycleHandler activityLifecycleHandler);
    void addApplicationLifecycleHandler(ApplicationLifecycleHandler applicationLifecycleHandler);
    void removeApplicationLifecycleHandler(ApplicationLifecycleHandler applicationLifecycleHandler);
    EntryState getEntryState();
    void setEntryState(EntryState entryState);
    Context getAppContext();
    Activity getCurrent();

    Object waitUntilActivityReady(d_2<? super Boolean> continuation);
    Object waitUntilSystemConditionsAvailable(d_2<? super Boolean> continuation);
}
