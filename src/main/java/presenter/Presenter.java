package presenter;

import callbacks.ResponseCallback;

/**
 * Presenter of the driver status panel: the status, the online state, the "receive requests"
 * switch and the subscription plans.
 */
public interface Presenter extends base.Presenter {

    /**
     * data[0]: the DriverStatusModel.
     */
    void loadStatus(ResponseCallback callback);

    /**
     * Turns receiving requests on; data[0]: the List of the driver's travel options.
     */
    void activate(ResponseCallback callback);

    /**
     * Sends the online (true) or offline state; data[0]: the server's message.
     */
    void changeStatus(boolean showLoading, boolean online, ResponseCallback callback);

    /**
     * data[0]: the ArrayList of SubscribePlanModel on offer.
     */
    void loadSubscriptions(ResponseCallback callback);
}
