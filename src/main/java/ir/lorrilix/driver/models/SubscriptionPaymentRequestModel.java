package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a subscription purchase: payment_type "online" comes with a payment page address, any
 * other type means the plan was paid from the wallet credit.
 */
public class SubscriptionPaymentRequestModel extends PaymentRequestObj {
    @Expose
    @SerializedName("payment_type")
    String payment_type;
    @Expose
    @SerializedName("taxi_data")
    TaxiData taxi_data;
    @Expose
    @SerializedName("subscription")
    SubscriptionModel subscription;

    public String getPayment_type() {
        return payment_type;
    }

    public TaxiData getTaxiData() {
        return taxi_data;
    }

    public SubscriptionModel getSubscriptionModel() {
        return subscription;
    }

    public static class TaxiData {
        @Expose
        @SerializedName("credit")
        int credit;

        public int getCredit() {
            return credit;
        }
    }
}
