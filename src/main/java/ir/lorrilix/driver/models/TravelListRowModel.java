/*
 * Holds one travel as Gson maps it from the server's travel object, together with itemType, which
 * lists use to tell a travel row (TYPE_TRAVEL) from the other row kinds set through setItemType.
 * Nested objects and the options list are created up front, so callers can chain getters such as
 * getScheduledTravelModel().getPick_up_date() without null checks when the server leaves a key
 * out. Serializable lets a whole travel be passed with Java serialization, which works only while
 * every nested field type is Serializable too.
 */
package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.lorrilix.driver.utils.DeliveryData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A travel as the list and detail screens read it (the server's travel object).
 * Keys the server leaves out keep the defaults below; strings are never null.
 */
public class TravelListRowModel implements Serializable {
    /**
     * Row type of a travel in a list, set by configTravelListItem.
     */
    public static final int TYPE_TRAVEL = 0;

    /**
     * Field names may change freely, but each SerializedName string must match the server's key
     * exactly, including ones such as "source_lan" and "massage_to_show"; a key that does not
     * match is ignored and the field keeps its default.
     */
    @Expose
    @SerializedName("travel_id")
    private String travel_id = "";
    @Expose
    @SerializedName("code")
    private String code = "";
    @Expose
    @SerializedName("travel_state")
    private String travel_state = "";
    /**
     * 0 when the key is missing; Gson's int reading accepts 12 or 12.0 but fails on a number with
     * a fractional part such as 1.5, and that failure stops the parse of the whole travel.
     */
    @Expose
    @SerializedName("reservation_timer")
    private int reservation_timer;
    @Expose
    @SerializedName("taxi_reservation_warning_message")
    private String taxi_reservation_warning_message = "";
    @Expose
    @SerializedName("customer_name")
    private String customer_name = "";
    @Expose
    @SerializedName("customer_family")
    private String customer_family = "";
    @Expose
    @SerializedName("customer_phone_number")
    private String customer_phone_number = "";
    @Expose
    @SerializedName("service_type")
    private String service_type = "";
    /**
     * Starts as an empty schedule whose pick_up_date is "", so a travel without "scheduled_travel"
     * still yields a schedule; an explicit JSON null for the key replaces it with null.
     */
    @Expose
    @SerializedName("scheduled_travel")
    private ScheduledTravelModel scheduledTravelModel = new ScheduledTravelModel();
    @Expose
    @SerializedName("full_date")
    private String full_date = "";
    @Expose
    @SerializedName("time_travel")
    private String time_travel = "";
    @Expose
    @SerializedName("source_place")
    private String source_place = "";
    @Expose
    @SerializedName("source_exact_address")
    private String source_exact_address = "";
    @Expose
    @SerializedName("destination_place")
    private String destination_place = "";
    @Expose
    @SerializedName("second_destination_place")
    private String second_destination_place = "";
    /**
     * Coordinates stay 0.0 when their keys are missing, so a point at 0,0 can mean no data was
     * sent.
     */
    @Expose
    @SerializedName("source_lat")
    private double sourceLat;
    @Expose
    @SerializedName("source_lan")
    private double sourceLan;
    @Expose
    @SerializedName("destination_lat")
    private double destinationLat;
    @Expose
    @SerializedName("destination_lan")
    private double destinationLan;
    @Expose
    @SerializedName("second_destination_lat")
    private double second_destination_lat;
    @Expose
    @SerializedName("second_destination_lan")
    private double second_destination_lan;
    /**
     * Text defaulting to "0", so it still parses as a number when absent; Gson's string reading
     * also takes a JSON number and keeps its digits, e.g. 12000 becomes "12000".
     */
    @Expose
    @SerializedName("cost")
    private String cost = "0";
    @Expose
    @SerializedName("discount_amount")
    private int discount_amount;
    @Expose
    @SerializedName("pay_type")
    private String pay_type = "";
    @Expose
    @SerializedName("is_paid")
    private boolean is_paid;
    @Expose
    @SerializedName("is_arrived")
    private boolean is_arrived;
    @Expose
    @SerializedName("taxi_gift_amount")
    private int taxi_gift_amount;
    @Expose
    @SerializedName("taxi_gift_ratio")
    private int taxi_gift_ratio;
    @Expose
    @SerializedName("massage_to_show")
    private TravelMessagesModel travelMessages = new TravelMessagesModel();
    /**
     * When "options" is present, Gson replaces this empty list with a new one holding the parsed
     * options.
     */
    @Expose
    @SerializedName("options")
    private ArrayList<TravelOptionsModel> itemModelList = new ArrayList<>();
    /**
     * Starts as a new DeliveryData, so getReciver() is non-null when "receiver" is missing.
     */
    @Expose
    @SerializedName("receiver")
    private DeliveryData reciver = new DeliveryData();
    @Expose
    @SerializedName("stop_time")
    private String stop_time = "";
    @Expose
    @SerializedName("stop_time_value")
    private int stop_time_value;
    @Expose
    @SerializedName("is_two_way")
    private boolean is_two_way;
    @Expose
    @SerializedName("air_conditioner_on")
    private boolean air_conditioner_on;
    @Expose
    @SerializedName("has_over_load")
    private boolean hasOverLoad;
    /**
     * The key is camelCase, unlike its neighbours, and must stay so; the field is public and has
     * no getter.
     */
    @Expose
    @SerializedName("supportNoteForDriver")
    public String supportNoteForDriver = "";
    @Expose
    @SerializedName("is_dispatcher_panel")
    public boolean is_dispatcher_panel;

    /**
     * Carries no Expose or SerializedName annotation and is not transient, so Java serialization
     * keeps it with the travel. Its default 0 equals TYPE_TRAVEL, so a fresh or parsed instance
     * already counts as a travel row until setItemType changes it.
     */
    private int itemType;

    /**
     * Gson finds and runs this no-arg constructor, so every field initializer above applies before
     * the keys are read.
     */
    public TravelListRowModel() {
    }

    /**
     * Marks the row as a travel row of a list.
     */
    public void configTravelListItem() {
        // Undoes any earlier setItemType value, putting the row back to 0.
        itemType = TYPE_TRAVEL;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public String getCode() {
        return code;
    }

    public String getTravel_state() {
        return travel_state;
    }

    public int getReservation_timer() {
        return reservation_timer;
    }

    public String getTaxi_reservation_warning_message() {
        return taxi_reservation_warning_message;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_family() {
        return customer_family;
    }

    public String getCustomer_phone_number() {
        return customer_phone_number;
    }

    public String getService_type() {
        return service_type;
    }

    public ScheduledTravelModel getScheduledTravelModel() {
        return scheduledTravelModel;
    }

    public String getFull_date() {
        return full_date;
    }

    public String getTime_travel() {
        return time_travel;
    }

    public String getSource_place() {
        return source_place;
    }

    public String getSource_exact_address() {
        return source_exact_address;
    }

    public String getDestination_place() {
        return destination_place;
    }

    public String getSecond_destination_place() {
        return second_destination_place;
    }

    public double getSourceLat() {
        return sourceLat;
    }

    public double getSourceLan() {
        return sourceLan;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public double getDestinationLan() {
        return destinationLan;
    }

    public double getSecond_destination_lat() {
        return second_destination_lat;
    }

    public double getSecond_destination_lan() {
        return second_destination_lan;
    }

    /**
     * Returns the text as received; callers that do arithmetic must parse it, unlike
     * getDiscount_amount, which is already an int.
     */
    public String getCost() {
        return cost;
    }

    public int getDiscount_amount() {
        return discount_amount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public boolean isIs_arrived() {
        return is_arrived;
    }

    public int getTaxi_gift_amount() {
        return taxi_gift_amount;
    }

    public int getTaxi_gift_ratio() {
        return taxi_gift_ratio;
    }

    public TravelMessagesModel getTravelMessages() {
        return travelMessages;
    }

    public ArrayList<TravelOptionsModel> getItemModelList() {
        return itemModelList;
    }

    public DeliveryData getReciver() {
        return reciver;
    }

    public String getStop_time() {
        return stop_time;
    }

    public int getStop_time_value() {
        return stop_time_value;
    }

    public boolean is_two_way() {
        return is_two_way;
    }

    public boolean isAir_conditioner_on() {
        return air_conditioner_on;
    }

    public boolean isHasOverLoad() {
        return hasOverLoad;
    }

    /**
     * The travel's "scheduled_travel" object.
     */
    public static class ScheduledTravelModel implements Serializable {
        /**
         * The class is static nested, so Gson and Java serialization can create it without an
         * outer TravelListRowModel; the "" default keeps getPick_up_date non-null when the key is
         * missing.
         */
        @Expose
        @SerializedName("pick_up_date")
        private String pick_up_date = "";

        public String getPick_up_date() {
            return pick_up_date;
        }
    }
}
