/*
 * Gson mapping for an app-options response: a result flag and a data block. The data block carries
 * the secure-call flag, map settings, social media links, feature switches and update information.
 * Each field is bound to its JSON key through SerializedName. Expose marks every field, so the
 * fields stay included when Gson is set to serialize only exposed fields. The nested classes are
 * inner (non-static) classes and are reached only through getData() and its getters.
 */
package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppOptionsModelFromEmit {

    /**
     * The top-level "result" key, read through getResult().
     */
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }


    public boolean getResult() {
        return result;
    }

    /**
     * The "data" block of the response. Only mapData has no initializer here, so it is the one
     * field that can be null when absent from the JSON.
     */
    public class Data {
        @SerializedName("secure_call")
        @Expose
        private boolean canSecureCall;

        @SerializedName("client_map")
        @Expose
        private MapData mapData;
        @SerializedName("social_media")
        @Expose
        private ArrayList<SocialMediaModel> social_media = new ArrayList<>();


        @SerializedName("appoption")
        @Expose
        private AppOptions appOptions = new AppOptions();


        @SerializedName("checkupdate")
        @Expose
        private UpdateInfo updateInfo = new UpdateInfo();

        public AppOptions getAppOptions() {
            return appOptions;
        }

        public MapData getMapData() {
            return mapData;
        }

        public ArrayList<SocialMediaModel> getSocialMedia() {
            return social_media;
        }


        public UpdateInfo getUpdateData() {
            return updateInfo;
        }

        public boolean isSecureCallEnabled() {
            return canSecureCall;
        }

    }

    /**
     * Update details from the "checkupdate" key. The JSON "result" value is a String here, unlike
     * the top-level boolean result.
     */
    public class UpdateInfo {
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("package_name")
        @Expose
        private String package_name;
        @SerializedName("result")
        @Expose
        private String result;

        public UpdateInfo() {

        }

        public String getMessage() {
            return message;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        /**
         * This writes the same field that getResult() and getUpdateType() both return.
         */
        public void setUpdateType(String result) {
            this.result = result;
        }

        /**
         * Same value as getResult(). Both read the "result" key.
         */
        public String getUpdateType() {
            return result;
        }

        public String getResult() {
            return result;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Feature switches from the "appoption" key. A key missing from the JSON leaves its boolean at
     * false.
     */
    public class AppOptions {


        @SerializedName("has_over_load")
        @Expose
        private boolean hasOverLoad;

        @SerializedName("taxi_navigation")
        @Expose
        private boolean taxi_navigation;

        @SerializedName("taxi_cancellation_reason")
        @Expose
        private boolean taxi_cancellation_reason;
        @SerializedName("reservation")
        @Expose
        private boolean reservation;
        @SerializedName("taxi_heat_map")
        @Expose
        private boolean taxi_heat_map;


        @SerializedName("taxi_rate_travel")
        @Expose
        private boolean taxi_rate_travel;
        @SerializedName("taxi_notification_inbox")
        @Expose
        private boolean notification_inbox;
        /**
         * Bound to the key "taxi_sos_request" and read through isSos_request().
         */
        @SerializedName("taxi_sos_request")
        @Expose
        private boolean sos_request;
        @SerializedName("new_taxi_message")
        @Expose
        private boolean new_taxi_message;


        public void setTaxi_navigation(boolean taxi_navigation) {
            this.taxi_navigation = taxi_navigation;
        }

        public void setHasOverLoad(boolean hasOverLoad) {
            this.hasOverLoad = hasOverLoad;
        }

        public boolean isTaxi_cancellation_reason() {
            return taxi_cancellation_reason;
        }

        public boolean isReservation() {
            return reservation;
        }

        public boolean isTaxi_heat_map() {
            return taxi_heat_map;
        }


        /**
         * Reads the "has_over_load" key, which setHasOverLoad can also overwrite locally.
         */
        public boolean hasOverLoadEnabled() {
            return hasOverLoad;
        }

        public boolean isTaxi_navigation() {
            return taxi_navigation;
        }

        public boolean isTaxi_rate_travel() {
            return taxi_rate_travel;
        }

        public boolean isNotification_inbox() {
            return notification_inbox;
        }

        public boolean isSos_request() {
            return sos_request;
        }

        public boolean isNew_taxi_message() {
            return new_taxi_message;
        }
    }

}
