/*
 * Dialog callback for the support note dialog opened by TravelInfoBinder. Confirm and cancel go to
 * the DialogCallbacks dispatch helpers. getActivity reaches the binder's activity through
 * TravelInfoBinder.activityOf, because the binder's own accessor is private.
 */
package ir.lorrilix.driver.activities;

import base.BaseActivity;
import dialogs.DialogCallback;
import dialogs.DialogCallbacks;

public final class TravelInfoCallback implements DialogCallback {
    public final TravelInfoBinder binder;

    public TravelInfoCallback(TravelInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onConfirm(Object... args) {
        DialogCallbacks.dispatchResponse(this, args);
    }

    @Override
    public final BaseActivity getActivity() {
        return TravelInfoBinder.activityOf(binder);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.dispatchCancel(this);
    }
}
