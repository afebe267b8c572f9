package ir.lorrilix.driver.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a payment verification: wallet_data.money is the credit after the payment.
 */
public class WalletRequestObj {
    @Expose
    @SerializedName("result")
    public boolean result;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("wallet_data")
    public JsonObject wallet_data;
}
