/*
 * Adapts MainActivity to the DialogCallback interface. Confirm and cancel are passed, with this
 * callback, to the DialogCallbacks dispatch helpers, and getActivity gives them the wrapped
 * activity.
 */
package ir.lorrilix.driver.activities;

import base.BaseActivity;
import dialogs.DialogCallback;
import dialogs.DialogCallbacks;

class ActivityCallback implements DialogCallback {

    final MainActivity activity;

    ActivityCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onConfirm(Object... a) {
        DialogCallbacks.dispatchResponse(this, a);
    }

    @Override
    public BaseActivity getActivity() {
        return activity;
    }

    @Override
    public void onCancel() {
        DialogCallbacks.dispatchCancel(this);
    }
}
