/*
 * Done listener that, when its signal fires, has MainActivity react to a location state change
 * through onLocationStateChanged.
 */
package ir.lorrilix.driver.activities;

import listeners.DoneListener;

class MainActivityRunnable implements DoneListener {

    final MainActivity activity;

    MainActivityRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDone() {
        activity.onLocationStateChanged();
    }
}
