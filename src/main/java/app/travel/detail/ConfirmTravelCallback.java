package app.travel.detail;

import app.contracts.DialogCallback;
import app.contracts.DialogHelper;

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
    public void onConfirmed(Object... objects) {
        // Loading is posted before the request. ConfirmTravelResponseHandler posts false on both
        // success and failure.
        EventBus.getDefault().post(new ServerRequest("showLoading", true));
        // The fragment must still have a presenter when the dialog is confirmed.
        this.fragment.getPresenter()
                     .getApiService()
                     .confirmTravel( this.fragment.getRequestModel().getTravel_id(),
                     new ConfirmTravelResponseHandler(this)
        );
    }

    @Override
    public BaseActivity getHostActivity() { return (BaseActivity) this.fragment.getHostActivity();}
    @Override public void onCancel() { DialogHelper.cancel(this); }
}
