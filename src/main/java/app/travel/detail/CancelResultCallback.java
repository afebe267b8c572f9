/*
 * Handles the server's reply to a cancel request, reaching the fragment through the CancelCallback
 * that created it. Both outcomes hide progress first. Success shows the message in args[0], calls
 * clearFragments(false) and opens ScheduledTravelsFragment under the parent_scheduled_travels tag;
 * failure shows the error text.
 */
package app.travel.detail;

import callbacks.ResponseCallback;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.ServerRequest;

import org.greenrobot.eventbus.EventBus;

class CancelResultCallback implements ResponseCallback {
    final CancelCallback cancelCallback;

    CancelResultCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onSuccess(Object... args) {
        cancelCallback.fragment.setProgressVisible(false);
        // With no host activity left, success does nothing beyond hiding progress.
        if (cancelCallback.fragment.getHostActivity() != null) {
            cancelCallback.fragment.showMessage((String) args[0]);
            // The travel is open again: the hub below updates its tab and the stored count.
            EventBus.getDefault().post(new ServerRequest("update_scheduled_travel_number",
                    App.getInstance().getPreferences().getScheduledCount() + 1));

            cancelCallback.fragment.getHostActivity().clearFragments(false);

            cancelCallback.fragment.getHostActivity().showFragment(new ScheduledTravelsFragment(), "parent_scheduled_travels", false, null);
        }
    }

    @Override
    public void onFailure(String error) {
        cancelCallback.fragment.setProgressVisible(false);
        cancelCallback.fragment.showMessage(error);
    }
}
