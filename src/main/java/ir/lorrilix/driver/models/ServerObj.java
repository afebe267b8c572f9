package ir.lorrilix.driver.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * The server's reply types.
 */
public class ServerObj {

    /**
     * A reply whose data is true when the server did what was asked; message says why not.
     */
    public static class BooleanResponse {
        @Expose
        @SerializedName("data")
        private boolean data;
        @Expose
        @SerializedName("message")
        private String message;

        public boolean getData() {
            return data;
        }

        public String getMessage() {
            return message == null ? "" : message;
        }
    }

    /**
     * A travel's current data: result is false when there is none (unknown travel, or no travel
     * for the taxi).
     */
    public static class UpdateTravelDataResponse {
        @Expose
        @SerializedName("result")
        private boolean result;
        @Expose
        @SerializedName("travel_data")
        private JsonObject travelData;

        public boolean getResult() {
            return result;
        }

        public JsonObject getTravelData() {
            return travelData;
        }
    }

    /**
     * A reply kept whole: callers read its keys ("result", "message", ...) from getJsonObjectData().
     */
    @JsonAdapter(JsonObjectResponse.Reader.class)
    public static class JsonObjectResponse {
        private final JsonObject jsonObjectData;

        public JsonObjectResponse(JsonObject jsonObjectData) {
            this.jsonObjectData = jsonObjectData;
        }

        public JsonObject getJsonObjectData() {
            return jsonObjectData;
        }

        public static class Reader implements JsonDeserializer<JsonObjectResponse> {
            @Override
            public JsonObjectResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return new JsonObjectResponse(json.isJsonObject() ? json.getAsJsonObject() : null);
            }
        }
    }

    /**
     * Reply of the online/offline calls: result, and the message shown in both cases.
     */
    public static class TaxiOnlineResponse {
        @Expose
        @SerializedName("result")
        private boolean result;
        @Expose
        @SerializedName("message")
        private String message;

        public boolean isResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Reply of the trip invoice call: result, and the invoice.
     */
    public static class TravelFactorResponse {
        @Expose
        @SerializedName("result")
        private boolean result;
        @Expose
        @SerializedName("factor_data")
        private FactorData factorData;

        public boolean getResult() {
            return result;
        }

        public FactorData getFactorData() {
            return factorData;
        }
    }

    /**
     * A trip invoice: cost, discount, the driver's income and the commission, the invoice texts,
     * and the driver's subscription.
     */
    public static class FactorData {
        @Expose
        @SerializedName("cost")
        private int cost;
        @Expose
        @SerializedName("discount_amount")
        private int discount_amount;
        @Expose
        @SerializedName("income")
        private int income;
        @Expose
        @SerializedName("commission_amount")
        private int commission_amount;
        @Expose
        @SerializedName("massage_to_show")
        private TravelMessagesModel messages;
        @Expose
        @SerializedName("subscription")
        private SubscriptionModel subscriptionData;

        public int getCost() {
            return cost;
        }

        public int getDiscount_amount() {
            return discount_amount;
        }

        public int getIncome() {
            return income;
        }

        public int getCommission_amount() {
            return commission_amount;
        }

        public TravelMessagesModel getMessages() {
            return messages;
        }

        public SubscriptionModel getSubscriptionData() {
            return subscriptionData;
        }
    }

    /**
     * Reply of the cancel-reasons call: data is the array of reasons.
     */
    public static class cancelTravelListResponse {
        @Expose
        @SerializedName("data")
        private com.google.gson.JsonArray data;

        public com.google.gson.JsonArray getJsonArrayData() {
            return data;
        }
    }
}
