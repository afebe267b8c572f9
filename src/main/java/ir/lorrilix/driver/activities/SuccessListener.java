package ir.lorrilix.driver.activities;

import listeners.ResultListener;
import tasks.TaskResult;

/**
 * Hides the GPS prompt once the task succeeds. The result value is not used.
 */
class SuccessListener implements ResultListener {

    final MainActivity activity;

    SuccessListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Object r) {
        // Any result that is not a TaskResult throws ClassCastException here.
        onResult((TaskResult) r);
    }

    public void onResult(TaskResult r) {
        activity.postDismissGps();
    }
}
