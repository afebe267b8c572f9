package ir.lorrilix.driver.activities;

import callbacks.RequestCallback;

/**
 * The server's answer to one step of the ride (arrive, start, finish, cancel, put off), [ok, code,
 * travel, message], which comes on the socket's thread: the main screen goes on with it on the
 * main thread. No answer reaches the main screen as an empty answer.
 */
class RideStepCallback implements RequestCallback {

    final MainActivity activity;

    final String step;

    RideStepCallback(MainActivity mainActivity, String step) {
        activity = mainActivity;
        this.step = step;
    }

    @Override
    public void call(Object... args) {
        activity.runOnUiThread(() -> activity.onRideStepAnswer(step, args));
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(() -> activity.onRideStepAnswer(step));
    }
}
