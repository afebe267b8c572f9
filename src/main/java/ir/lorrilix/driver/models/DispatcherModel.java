package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "dispatcher" object of a travel: whether the travel was entered by the dispatcher.
 */
public class DispatcherModel implements Serializable {

    @Expose
    @SerializedName("is_from")
    private boolean is_from;

    public DispatcherModel() {
    }

    public DispatcherModel(boolean is_from) {
        this.is_from = is_from;
    }

    public boolean isIs_from() {
        return is_from;
    }
}
