package ir.lorrilix.driver.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Receiver of a delivery trip, the "receiver" object of a ride. The server sends "" values when
 * the trip is not a delivery.
 */
public class DeliveryData implements Serializable {

    @Expose
    @SerializedName("full_name")
    private String name = "";

    @Expose
    @SerializedName("phone_number")
    private String phone = "";

    @Expose
    @SerializedName("address")
    private String address = "";

    @Expose
    @SerializedName("info")
    private String note = "";

    /**
     * True when the receiver pays on delivery.
     */
    @Expose
    @SerializedName("after_pay")
    private boolean paid;

    public DeliveryData() {
    }

    public DeliveryData(String name, String phone, String address, String note, boolean paid) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.note = note;
        this.paid = paid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public boolean isPaid() {
        return paid;
    }
}
