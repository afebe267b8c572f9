package ir.lorrilix.driver.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * The server's reply types.
 */
public class ServerObj {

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
}
