/*
 * The other passenger of a travel ordered for someone else, with a flag saying whether that
 * applies.
 */
package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "someone_else" object of a travel: the travel was ordered for another passenger.
 */
public class SomeOneElse implements Serializable {

    @Expose
    @SerializedName("is_active")
    public boolean is_active;

    @Expose
    @SerializedName("name")
    public String name = "";

    @Expose
    @SerializedName("phone_number")
    public String phone_number = "";

    /**
     * With no no-arg constructor, Gson allocates instances without running field initializers, so
     * a missing name or phone_number key leaves null, not "".
     */
    public SomeOneElse(boolean is_active, String name, String phone_number) {
        this.is_active = is_active;
        this.name = name;
        this.phone_number = phone_number;
    }
}
