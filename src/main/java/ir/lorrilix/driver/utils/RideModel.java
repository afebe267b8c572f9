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
 *
 * This is the RideModel class
 *
 */
public class RideModel implements Serializable {

    /**
     * Several keys below keep the server's spelling ("taxi_location_lan", "remaning_time",
     * "massage_to_show") and must match it exactly. Java serialization of this class also needs
     * every field type to be serializable.
     */
    @Expose
    @SerializedName("taxi_location_lat")
    public double taxiLat;
    @Expose
    @SerializedName("taxi_location_lan")
    public double taxiLng;
    @Expose
    @SerializedName("secure_call")
    public boolean secureCall;
    @Expose
    @SerializedName("service_type")
    public String serviceType;
    /**
     * This class has no no-argument constructor, so Gson builds instances without running field
     * initializers. Defaults such as 0, "", the new DispatcherModel and the empty messages
     * therefore apply only to the explicit constructor. When parsed from JSON, absent keys give
     * null or 0.
     */
    @Expose
    @SerializedName("remaning_time")
    public int remainingTime = 0;
    @Expose
    @SerializedName("customer_name")
    public String customerName = "";
    @Expose
    @SerializedName("customer_family")
    public String customerFamily = "";
    @SerializedName("dispatcher")
    @Expose
    public DispatcherModel dispatcher = new DispatcherModel();
    @SerializedName("is_dispatcher_panel")
    @Expose
    private boolean isDispatcherPanel = false;
    @SerializedName("supportNoteForDriver")
    @Expose
    private String supportNote = "";
    @SerializedName("massage_to_show")
    @Expose
    public TravelMessagesModel messages = new TravelMessagesModel("", "", "", "", "");
    @SerializedName("cost")
    @Expose
    public int cost;
    @SerializedName("_id")
    @Expose
    public String rideId;
    @SerializedName("payment_type")
    @Expose
    public String paymentType;
    @SerializedName("is_paid")
    @Expose
    public boolean paid;

    @SerializedName("discount_amount")
    @Expose
    public int discountAmount;

    @SerializedName("source_place")
    @Expose
    public String sourcePlace;

    @SerializedName("destination_place")
    @Expose
    public String destinationPlace;

    @SerializedName("customer_phone_number")
    @Expose
    public String customerPhone;


    @SerializedName("is_arrived")
    @Expose
    public boolean arrived;

    @SerializedName("source_lat")
    @Expose
    public double sourceLat;

    @SerializedName("source_lan")
    @Expose
    public double sourceLng;

    @SerializedName("destination_lat")
    @Expose
    public double destinationLat;

    @SerializedName("destination_lan")
    @Expose
    public double destinationLng;

    @Expose
    @SerializedName("second_destination_lat")
    public double secondDestinationLat;
    @Expose
    @SerializedName("second_destination_lan")
    public double secondDestinationLng;
    @Expose
    @SerializedName("second_destination_place")
    public String secondDestinationPlace;

    @Expose
    @SerializedName("taxi_gift_amount")
    public int taxiGiftAmount;

    @Expose
    @SerializedName("taxi_gift_ratio")
    public int taxiGiftRatio;

    @Expose
    @SerializedName("receiver")
    public DeliveryData receiver;

    @Expose
    @SerializedName("options")
    public ArrayList<TravelOptionsModel> options;

    @Expose
    @SerializedName("source_exact_address")
    public String sourceExactAddress;

    @Expose
    @SerializedName("someone_else")
    public SomeOneElse someoneElse;

    /**
     * This is the RideModel constructor
     *
     * @param dispatcher dispatcher
     * @param discAmt    discount amount
     * @param cost       cost
     * @param remTime    remaining time
     * @param rideId     ride ID
     * @param paymentType  payment type
     * @param paid         paid
     * @param srcPlace    source place
     * @param srcAddress   source address
     * @param destPlace    destination place
     * @param clientPhone  customer phone
     * @param srcLat       source latitudes
     * @param srcLng       source longitude
     * @param destLat      destination latitudes
     * @param destLng      destination longitude
     * @param sEndLat      second end  latitudes
     * @param sEndLng      second end longitude
     * @param sEndAddress  second end address
     * @param arrived      arrived
     * @param customerName customer  Name
     * @param customerFam  customer  family
     * @param taxiGiftAmt  taxi gift amount
     * @param taxiGiftRatio taxi gift ratio
     * @param delData       delivery data
     * @param options       list of options
     * @param someOneElse   SomeOneElse data
     * @param isDispatcherPanel is dispatcher panel
     * @param supportNote   the support note for the driver
     */
    public RideModel(DispatcherModel dispatcher,
                     int discAmt,
                     int cost,
                     int remTime,
                     String rideId,
                     String paymentType, boolean paid,
                     String srcPlace, String srcAddress,
                     String destPlace, String clientPhone,
                     double srcLat, double srcLng,
                     double destLat, double destLng,
                     double sEndLat, double sEndLng, String sEndAddress,
                     boolean arrived,
                     String customerName,
                     String customerFam, int taxiGiftAmt,
                     int taxiGiftRatio, DeliveryData delData,
                     ArrayList options, SomeOneElse someOneElse,
                     boolean isDispatcherPanel,
                     String supportNote
    ) {
        // The constructor never sets taxiLat, taxiLng, secureCall or serviceType, so they stay 0,
        // false or null. messages keeps its initializer value.
        this.cost = cost;
        this.dispatcher = dispatcher;
        this.remainingTime = remTime;
        this.rideId = rideId;
        this.paymentType = paymentType;
        this.paid = paid;
        this.discountAmount = discAmt;
        this.sourcePlace = srcPlace;
        this.destinationPlace = destPlace;
        this.customerPhone = clientPhone;
        this.customerName = customerName;
        this.customerFamily = customerFam;
        this.arrived = arrived;
        this.sourceLat = srcLat;
        this.sourceLng = srcLng;
        this.destinationLat = destLat;
        this.destinationLng = destLng;
        this.secondDestinationLat = sEndLat;
        this.secondDestinationLng = sEndLng;
        this.secondDestinationPlace = sEndAddress;
        this.taxiGiftAmount = taxiGiftAmt;
        this.taxiGiftRatio = taxiGiftRatio;
        this.receiver = delData;
        // The raw ArrayList is stored as passed, and its element types are not checked here.
        this.options = options;
        this.sourceExactAddress = srcAddress;
        this.someoneElse = someOneElse;
        this.supportNote = supportNote;
        this.isDispatcherPanel = isDispatcherPanel;
    }

    /**
     * This is the getter method for string of customer full name
     *
     * @return string of customer Full Name
     */
    public String getCustomerFullName() {
        // Missing parts print as "null". For example, a null family name gives a name followed by
        // " null".
        return String.format("%s %s", customerName, customerFamily);
    }

    /**
     * This is the getter method for TravelMessagesModel messages
     *
     * @return TravelMessagesModel
     */
    public TravelMessagesModel getMessages() {
        return messages;
    }

    /**
     * This is getter method for string of service type
     *
     * @return string of  service type
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * This is the getter method for SomeOneElse of  someOneElse
     *
     * @return SomeOneElse
     */
    public SomeOneElse getSomeoneElse() {
        return someoneElse;
    }

    /**
     * This is the getter method for  string of support Note
     *
     * @return support Note
     */
    public String getSupportNote() {
        // May be null when set through the constructor or from JSON.
        return supportNote;
    }

    /**
     * This is getter method for boolean of isArrived
     *
     * @return boolean
     */
    public boolean isArrived() {
        return arrived;
    }

    /**
     * This is getter method for isDispatcherPanel
     *
     * @return boolean
     */
    public boolean isDispatcherPanel() {
        return isDispatcherPanel;
    }

    /**
     * This is getter method for isSecureCall
     *
     * @return boolean
     */
    public boolean isSecureCall() {
        return secureCall;
    }
}
