package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a payment request: on success payment_result is the payment page address, otherwise the
 * error text.
 */
public class PaymentRequestObj {
    @Expose
    @SerializedName("result")
    public boolean result;
    @Expose
    @SerializedName("payment_result")
    public String payment_result;
    @Expose
    @SerializedName("transaction_id")
    public String transaction_id;
}
