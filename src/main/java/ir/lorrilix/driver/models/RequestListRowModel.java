package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of the offline-request list: a travel with its state as shown to the driver, or a status
 * row (loading, empty, retry) whose item type says which.
 */
public class RequestListRowModel extends TravelListRowModel {
    @Expose
    @SerializedName("showing_travel_state")
    private String showing_travel_state = "";

    public String getShowing_travel_state() {
        return showing_travel_state;
    }
}
