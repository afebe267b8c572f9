/*
 * Handles the two answers of the cancel-accepted-travel dialog opened by onCancelClick. Confirm,
 * when online with a presenter, shows progress and asks for the scheduled travel to be cancelled
 * by id, passing the reply to CancelResultCallback; offline it shows noInternetConnection.
 */
package app.travel.detail;

import dialogs.DialogCallback;

import app.resources.StringRes;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import base.BaseActivity;

class CancelCallback implements DialogCallback {
    final AcceptedTravelFragment fragment;

    CancelCallback(AcceptedTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Object... obj) {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            if (fragment.getPresenter() != null) {
                fragment.setProgressVisible(true);
                fragment.getPresenter().cancelScheduledTravel(AcceptedTravelFragment.travelIdOf(fragment), new CancelResultCallback(this));
            }
        } else {
            fragment.showMessage(AndroidUtilities.getString(StringRes.noInternetConnection));
        }

        // Every confirm path, offline included, closes the dialog by the same key it was opened
        // with.
        fragment.getHostActivity().getDialogsBuilder().dismissDialog("cancel-accepted-travel", fragment.getHostActivity());

    }

    @Override
    public BaseActivity getActivity() {
        return fragment.getHostActivity();
    }

    @Override
    public void onCancel() {
        fragment.getHostActivity().getDialogsBuilder().dismissDialog("cancel-accepted-travel", fragment.getHostActivity());

    }
}
