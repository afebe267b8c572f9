/*
 * Holds one travel as Gson reads it from JSON, each field bound to the key in its SerializedName,
 * or as the second constructor builds it from a list row's values, turning the cost text into an
 * int price. Being Serializable, an instance can be written whole with Java serialization. That
 * also writes travelInfo, receiver, messages, options and someoneElse, so their types must be
 * serializable too, or writing fails with NotSerializableException.
 */
package ir.lorrilix.driver.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.lorrilix.driver.models.DispatcherModel;
import ir.lorrilix.driver.models.SomeOneElse;
import ir.lorrilix.driver.models.TravelMessagesModel;
import ir.lorrilix.driver.models.TravelOptionsModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A travel as offered to the driver (the offer popup) or as it becomes the driver's travel (the
 * taxi_confirm_travel event); same JSON keys as RideModel.
 */
public class RequestData implements Serializable {

    /**
     * String fields start empty, and a key missing from the JSON keeps that value; an explicit
     * JSON null still sets the field to null.
     */
    @Expose
    @SerializedName("_id")
    public String travelId = "";

    /**
     * Built by the second constructor from isFromDispatcher alone; from JSON it is whatever object
     * the dispatcher key holds.
     */
    @Expose
    @SerializedName("dispatcher")
    public DispatcherModel travelInfo = new DispatcherModel();

    /**
     * Primitive fields stay 0 or false when their key is missing, and Gson never sets a primitive
     * to null.
     */
    @Expose
    @SerializedName("discount_amount")
    public int discountAmount;

    /** The travel's cost. */
    @Expose
    @SerializedName("cost")
    public int price;

    @Expose
    @SerializedName("time_travel")
    public String timeTravel = "";

    @Expose
    @SerializedName("source_place")
    public String originAddress = "";

    @Expose
    @SerializedName("source_exact_address")
    public String sourceExactAddress = "";

    @Expose
    @SerializedName("destination_place")
    public String destinationAddress = "";

    @Expose
    @SerializedName("payment_type")
    public String paymentType = "";

    @Expose
    @SerializedName("is_paid")
    public boolean paid;

    @Expose
    @SerializedName("customer_phone_number")
    public String customerPhone = "";

    @Expose
    @SerializedName("source_lat")
    public double originLat;

    /**
     * Gson matches keys exactly, so this longitude is read only under the spelling source_lan as
     * written.
     */
    @Expose
    @SerializedName("source_lan")
    public double originLng;

    @Expose
    @SerializedName("destination_lat")
    public double destinationLat;

    @Expose
    @SerializedName("destination_lan")
    public double destinationLng;

    /** Seconds the offer stays open (the offer's countdown). */
    @Expose
    @SerializedName("taxi_timer_time")
    public int suggestTimeout;

    /** 0 when the travel has no second destination. */
    @Expose
    @SerializedName("second_destination_lat")
    public double secondDestinationLat;

    @Expose
    @SerializedName("second_destination_lan")
    public double secondDestinationLng;

    @Expose
    @SerializedName("second_destination_place")
    public String secondDestinationAddress = "";

    @Expose
    @SerializedName("is_arrived")
    public boolean arrived;

    @Expose
    @SerializedName("customer_name")
    public String customerName = "";

    @Expose
    @SerializedName("customer_family")
    public String customerFamily = "";

    @Expose
    @SerializedName("taxi_gift_amount")
    public int taxiGiftAmount;

    @Expose
    @SerializedName("taxi_gift_ratio")
    public int taxiGiftRatio;

    @Expose
    @SerializedName("service_type")
    public String serviceType = "";

    /**
     * May be null: nothing here creates one, and the second constructor copies whatever it is
     * given.
     */
    @Expose
    @SerializedName("receiver")
    public DeliveryData receiver;

    @Expose
    @SerializedName("massage_to_show")
    public TravelMessagesModel messages = new TravelMessagesModel();

    /** Never null: the popup's options adapter needs a list. */
    @Expose
    @SerializedName("options")
    public ArrayList<TravelOptionsModel> options = new ArrayList<>();

    @Expose
    @SerializedName("someone_else")
    public SomeOneElse someoneElse;

    @Expose
    @SerializedName("supportNoteForDriver")
    public String supportNoteForDriver = "";

    @Expose
    @SerializedName("is_dispatcher_panel")
    public boolean isDispatcherPanel;

    /**
     * Gson creates instances through this constructor, so the field initializers above act as the
     * defaults for missing keys.
     */
    public RequestData() {
    }

    /**
     * A travel the driver starts from a list row; the arguments follow the travel's fields in
     * order. cost may be any numeric text; other text counts as 0.
     */
    public RequestData(boolean isFromDispatcher, int discountAmount, String cost, String timeTravel,
                       String originAddress, String sourceExactAddress, String destinationAddress,
                       String travelId, String paymentType, boolean paid, String customerPhone,
                       double originLat, double originLng, double destinationLat, double destinationLng,
                       int suggestTimeout, double secondDestinationLat, double secondDestinationLng,
                       String secondDestinationAddress, boolean arrived, String customerName,
                       String customerFamily, int taxiGiftAmount, int taxiGiftRatio, String serviceType,
                       DeliveryData receiver, TravelMessagesModel messages, ArrayList options,
                       SomeOneElse someoneElse, String supportNoteForDriver, boolean isDispatcherPanel) {
        // A fresh DispatcherModel per travel, built only from the one flag.
        this.travelInfo = new DispatcherModel(isFromDispatcher);
        this.discountAmount = discountAmount;
        try {
            // Parses as a double, then truncates toward zero: "12500.9" gives 12500 and "-3.7"
            // gives -3. Values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            this.price = (int) Double.parseDouble(cost);
        } catch (Exception ignore) {
            // Non-numeric text and null both land here, since parseDouble throws
            // NumberFormatException or NullPointerException.
            this.price = 0;
        }
        this.timeTravel = timeTravel;
        this.originAddress = originAddress;
        this.sourceExactAddress = sourceExactAddress;
        this.destinationAddress = destinationAddress;
        this.travelId = travelId;
        this.paymentType = paymentType;
        this.paid = paid;
        this.customerPhone = customerPhone;
        this.originLat = originLat;
        this.originLng = originLng;
        this.destinationLat = destinationLat;
        this.destinationLng = destinationLng;
        this.suggestTimeout = suggestTimeout;
        this.secondDestinationLat = secondDestinationLat;
        this.secondDestinationLng = secondDestinationLng;
        this.secondDestinationAddress = secondDestinationAddress;
        this.arrived = arrived;
        this.customerName = customerName;
        this.customerFamily = customerFamily;
        this.taxiGiftAmount = taxiGiftAmount;
        this.taxiGiftRatio = taxiGiftRatio;
        this.serviceType = serviceType;
        this.receiver = receiver;
        // Copied as given, so a null here replaces the default object.
        this.messages = messages;
        // Null becomes an empty list to keep options never null; a non-null list is shared with
        // the caller, not copied.
        this.options = options != null ? options : new ArrayList<>();
        this.someoneElse = someoneElse;
        this.supportNoteForDriver = supportNoteForDriver;
        this.isDispatcherPanel = isDispatcherPanel;
    }
}
