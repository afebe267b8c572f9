/*
 * Holds one travel option read by Gson, and can be passed between Android components either as
 * Serializable or as a Parcelable. The parcel path writes and reads the four strings in one fixed
 * order. Gson uses the public no-arg constructor, so missing keys keep "".
 */
package ir.lorrilix.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a travel ("options" array of the travel object): shown as a chip with its icon.
 * The id "dispatcher" marks a travel sent by the dispatcher panel, which uses a bundled icon.
 */
public class TravelOptionsModel implements Serializable, Parcelable {

    @Expose
    @SerializedName("id")
    private String id = "";

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("data_text")
    private String data_text = "";

    @Expose
    @SerializedName("active_icon_path")
    private String active_icon_path = "";

    public TravelOptionsModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same position in both, or values shift into the wrong fields.
     */
    protected TravelOptionsModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        data_text = in.readString();
        active_icon_path = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<TravelOptionsModel> CREATOR = new Creator<TravelOptionsModel>() {
        @Override
        public TravelOptionsModel createFromParcel(Parcel in) {
            return new TravelOptionsModel(in);
        }

        @Override
        public TravelOptionsModel[] newArray(int size) {
            return new TravelOptionsModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getData_text() {
        return data_text;
    }

    public String getActive_icon_path() {
        return active_icon_path;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(data_text);
        dest.writeString(active_icon_path);
    }
}
