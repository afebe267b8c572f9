package app.travel.detail;

import dialogs.DialogCallback;
import dialogs.DialogCallbacks;

import base.BaseActivity;

import ir.lorrilix.driver.utils.ServerRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the confirm travel dialog and sends the confirmation of the travel to the server.
 */

class ConfirmTravelCallback implements DialogCallback {

    final TravelDetailsFragment fragment;

    /**
     * Instantiate a new instance of this class.
     */
    ConfirmTravelCallback(TravelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Object... objects) {
        // Loading is posted before the request. ConfirmTravelResponseHandler posts false on both
        // success and failure.
        EventBus.getDefault().post(new ServerRequest("showLoading", true));
        // The fragment must still have a presenter when the dialog is confirmed.
        this.fragment.getPresenter()
                     .getSocketApi()
                     .confirmTravel( this.fragment.getRequestModel().getTravel_id(),
                     new ConfirmTravelResponseHandler(this)
        );
    }

    @Override
    public BaseActivity getActivity() { return this.fragment.getHostActivity();}
    @Override public void onCancel() { DialogCallbacks.dispatchCancel(this); }
}
