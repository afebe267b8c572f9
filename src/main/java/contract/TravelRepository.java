package contract;

import base.Presenter;

import callbacks.ResponseCallback;

import travel.socket.TaxiSocketApi;

/**
 * A scheduled travel the driver has booked: its details, a masked call, giving it back, and the
 * socket to start it with.
 */
public interface TravelRepository extends Presenter {
    TaxiSocketApi getSocketApi();

    /**
     * Success gives the server's message.
     */
    void cancelScheduledTravel(String requestId, ResponseCallback callback);

    /**
     * Success gives the travel as a JsonObject.
     */
    void getTravelInfo(String travelId, ResponseCallback callback);

    void secureCall(String travelId, String phoneNumber, ResponseCallback callback);
}
