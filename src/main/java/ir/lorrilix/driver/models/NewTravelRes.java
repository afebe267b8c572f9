package ir.lorrilix.driver.models;

import com.google.gson.annotations.SerializedName;

/**
 * The travel fields the location service reads from a travel (socket "new-travel" and the travel
 * state polls): its id, state, the taxi it is offered to, and how many seconds the offer rings
 * (0: no alarm).
 */
public class NewTravelRes {
    @SerializedName("_id")
    private String id;
    @SerializedName("taxi_id")
    private String taxiId;
    @SerializedName("state")
    private String state;
    @SerializedName("taxi_timer_time")
    private long taxiTimerTime;

    public String getId() {
        return id;
    }

    public String getTaxiId() {
        return taxiId;
    }

    public String getState() {
        return state;
    }

    public long getTaxiTimerTime() {
        return taxiTimerTime;
    }
}
