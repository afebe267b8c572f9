package ir.lorrilix.driver.models;

import com.google.gson.annotations.SerializedName;

/**
 * The demand heat map's data.
 */
public class HeatMapModel {
    /**
     * One demand point: where a customer waits for a driver.
     */
    public static class Places {
        @SerializedName("lat")
        private double lat;
        @SerializedName("lng")
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
