package contract;

import base.Presenter;

import callbacks.ResponseCallback;

import travel.socket.TaxiSocketApi;

/**
 * An offline request: a masked call to its customer, and the socket to confirm it with.
 */
public interface TravelCallContract extends Presenter {
    TaxiSocketApi getSocketApi();

    void secureCall(String travelId, String phoneNumber, ResponseCallback callback);
}
