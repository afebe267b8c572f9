package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is the TravelMessagesModel  class
 *
 */
public class TravelMessagesModel implements Serializable {
    /**
     * Each key must match the server's JSON spelling exactly, including "befor_travel_start"
     * below; renaming a key silently leaves its field at its default.
     */
    @SerializedName("during_the_travel_first")
    @Expose
    public String during_travel_message_one;
    @SerializedName("during_the_travel_second")
    @Expose
    public String during_travel_message_two;
    @SerializedName("receiving_factor_first")
    @Expose
    public String factor_message_one;
    @SerializedName("receiving_factor_second")
    @Expose
    public String factor_message_two;
    @SerializedName("befor_travel_start")
    @Expose
    public String before_travel_start_message;

    /**
     * This is TravelMessagesModel constructor
     *
     */
    public TravelMessagesModel(){
        // Fields start as empty strings so a default-built object never returns null from its
        // getters. Gson uses this constructor, so absent keys stay empty, but an explicit JSON
        // null still overwrites a field with null.
        during_travel_message_one="";
        during_travel_message_two="";
        factor_message_one="";
        factor_message_two="";
        before_travel_start_message="";
    }

    /**
     * This is the method for  clear All message action
     *
     */
    public void clearAllMessages(){

        // Restores the same state as the no-argument constructor: empty strings, not null.
        during_travel_message_one="";
        during_travel_message_two="";
        factor_message_one="";
        factor_message_two="";
        before_travel_start_message="";
    }

    /**
     * This is the getter method for string of before_travel_start_message
     * @return string
     */
    public String getBefore_travel_start_message() {
        return before_travel_start_message;
    }

    /**
     * This is the getter method for string of during_travel_message_one
     * @return  string of during_travel_message_one
     */
    public String getDuring_travel_message_one() {
        return during_travel_message_one;
    }

    /**
     * This is the getter method for  string of during_travel_message_two
     * @return  string of during_travel_message_two
     */
    public String getDuring_travel_message_two() {
        return during_travel_message_two;
    }

    /**
     * This is the getter method for factor_message_one
     * @return  string of factor_message_one
     */
    public String getFactor_message_one() {
        return factor_message_one;
    }

    /**
     * This is the getter method for factor_message_two
     * @return  string of factor_message_two
     */
    public String getFactor_message_two() {
        return factor_message_two;
    }


    /**
     * This is the TravelMessagesModel constructor
     *
     * @param during_travel_message_one string
     * @param during_travel_message_two string
     * @param factor_message_one string
     * @param factor_message_two string
     * @param before_travel_start_message string
     */
    public TravelMessagesModel(String during_travel_message_one,
                               String during_travel_message_two,
                               String factor_message_one,
                               String factor_message_two,
                               String before_travel_start_message) {
        // Arguments are stored as given, so null arguments become null fields.
        this.during_travel_message_one = during_travel_message_one;
        this.during_travel_message_two = during_travel_message_two;
        this.factor_message_one = factor_message_one;
        this.factor_message_two = factor_message_two;
        this.before_travel_start_message = before_travel_start_message;
    }
}
