/*
 * Gson fills these fields from a subscription object; only the active flag and the server's
 * message have getters.
 */
package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's subscription as the server reports it.
 */
public class SubscriptionModel {
    @Expose
    @SerializedName("id")
    String id;
    @Expose
    @SerializedName("plan_name")
    String plan_name;
    @Expose
    @SerializedName("is_active")
    boolean is_active;
    @Expose
    @SerializedName("message")
    String message;
    @Expose
    @SerializedName("expires_at")
    String expires_at;

    /**
     * False when the key is missing, since Gson leaves the boolean at its default.
     */
    public boolean isActive() {
        return is_active;
    }

    public String getMessage() {
        return message;
    }
}
