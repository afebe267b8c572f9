/*
 * Gson fills the list from the "push_list" key of a message box reply.
 */
package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of the message box, newest first.
 */
public class MessageBoxModel {
    @Expose
    @SerializedName("push_list")
    private ArrayList<Message> pushList;

    public ArrayList<Message> getPushList() {
        // A missing key leaves null, so a new empty list is returned instead.
        return pushList == null ? new ArrayList<>() : pushList;
    }
}
