package ir.lorrilix.driver.network;

import datetime.AppDateTime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.format.ISODateTimeFormat;

/**
 * Registered with Gson for AppDateTime fields. Parsing and formatting are delegated to
 * ISODateTimeFormat.dateTime().
 */
public class DateTimeConverter implements JsonSerializer<AppDateTime>, JsonDeserializer<AppDateTime> {

    @Override
    public AppDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // convert Date values
        if (json.getAsString() == null || json.getAsString().isEmpty())
            return null;
        // Null or empty strings return null above and never reach the parser.
        return new AppDateTime(ISODateTimeFormat.dateTime().parseDateTime(json.getAsString()));
    }

    @Override
    public JsonElement serialize(AppDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(ISODateTimeFormat.dateTime().print(src));

    }
}
