package ir.lorrilix.driver.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply whose data is any JSON, read by the caller; result is false when the server refused.
 */
public class BaseModel {
    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("data")
    private JsonElement data;

    public boolean isResult() {
        return result;
    }

    public JsonElement getData() {
        return data;
    }
}
