package ir.lorrilix.driver.activities;

import base.BaseActivity;
import dialogs.DialogCallback;
import dialogs.DialogCallbacks;

/**
 * Callback for the support-note dialog. It gets its activity through the binder and passes confirm
 * and cancel to the shared dispatch.
 */
public final class TravelInfoCallback implements DialogCallback {
    public final TravelInfoBinder travelItem;

    public TravelInfoCallback(TravelInfoBinder travelInfoItem) {
        travelItem = travelInfoItem;
    }

    @Override
    public void onConfirm(Object... objArr) {
        DialogCallbacks.dispatchResponse(this, objArr);
    }

    @Override
    public final BaseActivity getActivity() {
        return TravelInfoBinder.activityOf(travelItem);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.dispatchCancel(this);
    }
}
