/*
 * Maps the status reply with Gson, where SerializedName ties each field to its JSON key, and the
 * nested TaxiData holds the credit and block fields under taxi_data. Only getPending_message
 * guards a missing value, turning null into "", so a caller that stores it keeps the empty-string
 * rule. When a key is absent, the counts stay 0 and the object fields stay null.
 */
package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's status from the status call (taxi_app_open): travel counts, credit and block state,
 * and the account state (pending message, subscription, contract).
 */
public class DriverStatusModel {
    @Expose
    @SerializedName("scheduled_travels_count")
    int scheduled_travels_count;
    @Expose
    @SerializedName("waiting_travels_count")
    int waiting_travels_count;
    @Expose
    @SerializedName("taxi_data")
    TaxiData taxi_data;
    @Expose
    @SerializedName("pending_message")
    String pending_message;
    @Expose
    @SerializedName("subscription")
    SubscriptionModel subscription;
    @Expose
    @SerializedName("contract")
    ContractModel contract;

    public int getScheduled_travels_count() {
        return scheduled_travels_count;
    }

    public int getWaiting_travels_count() {
        return waiting_travels_count;
    }

    /**
     * Null when the reply has no taxi_data, so callers check it before reading credit or block
     * state.
     */
    public TaxiData getTaxiData() {
        return taxi_data;
    }

    public String getPending_message() {
        return pending_message == null ? "" : pending_message;
    }

    public SubscriptionModel getSubscription() {
        return subscription;
    }

    public ContractModel getContract() {
        return contract;
    }

    public static class TaxiData {
        @Expose
        @SerializedName("credit")
        int credit;
        @Expose
        @SerializedName("min_taxi_credit")
        int min_taxi_credit;
        @Expose
        @SerializedName("is_block")
        boolean is_block;
        @Expose
        @SerializedName("block_description")
        String block_description;

        public int getCredit() {
            return credit;
        }

        public int getMin_taxi_credit() {
            return min_taxi_credit;
        }

        public boolean isIs_block() {
            return is_block;
        }

        /**
         * May be null even when is_block is true, since nothing here fills in a default.
         */
        public String getBlock_description() {
            return block_description;
        }
    }
}
