package ir.lorrilix.driver.activities;

import listeners.DoneListener;

/**
 * Done listener that tells the activity its location state has changed.
 */
class LocationStateListener implements DoneListener {

    final MainActivity activity;

    LocationStateListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDone() {
        activity.onLocationStateChanged();
    }
}
