/*
 * Lifecycle methods the real delegate implements. LifecycleDelegate and its pending actions
 * forward events to them, calling resumeNow rather than onResume when a delegate already exists.
 */
package app.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleCallbacks {
   View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

   void onActivityCreated(Activity activity, Bundle options, Bundle savedInstanceState);

   void onCreate(Bundle savedInstanceState);

   void onResume();
   void onPause();
    void resumeNow();

   void onSaveInstanceState(Bundle outState);

   void onStart();

   void onStop();

   void onDestroy();

   void onLowMemory();
}
