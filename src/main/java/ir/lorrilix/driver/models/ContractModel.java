package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's contract as the status call reports it: the debt still to pay (0 = settled) and a
 * message for the driver.
 */
public class ContractModel {
    @Expose
    @SerializedName("debt")
    long debt;
    @Expose
    @SerializedName("message")
    String message;

    public long getDebt() {
        return debt;
    }

    public String getMessage() {
        return message;
    }
}
