package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply data of booking or cancelling a scheduled travel: the server's message for the driver.
 */
public class AcceptScheduleTravelModel {
    @Expose
    @SerializedName("message")
    private String message = "";

    public String getMessage() {
        return message;
    }
}
