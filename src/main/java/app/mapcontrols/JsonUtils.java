/*
 * Turns a list of numeric values into a Gson JSON array of doubles through one shared instance.
 */
package app.mapcontrols;

import com.google.gson.JsonArray;

import java.util.List;

public final class JsonUtils {

    public static final JsonUtils INSTANCE = new JsonUtils();

    private JsonUtils() {}

    public final JsonArray toJsonArray(List list) {
        JsonArray jsonArray = new JsonArray();
        if (list != null) {
            for (Object it : list) {
                // Each element's text is parsed, so an Integer 3 becomes 3.0; a null element or
                // non-numeric text throws, while a null list gives an empty array.
                jsonArray.add(Double.parseDouble(it.toString()));
            }
        }
        return jsonArray;
    }
}
