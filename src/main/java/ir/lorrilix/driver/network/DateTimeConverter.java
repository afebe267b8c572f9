/*
 * Lets Gson read and write Joda DateTime values as ISO 8601 strings: deserialize parses the
 * element's text and serialize prints the value back as a string primitive, both with
 * ISODateTimeFormat.dateTime(), so a value written here reads back in the same form.
 */
package ir.lorrilix.driver.network;

import org.joda.time.DateTime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.format.ISODateTimeFormat;

/**
 * Registered with Gson for DateTime fields. Parsing and formatting are delegated to
 * ISODateTimeFormat.dateTime().
 */
public class DateTimeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    /**
     * An empty string yields null instead of a parse error, so blank date fields come through as
     * null DateTime fields.
     */
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // convert Date values
        if (json.getAsString() == null || json.getAsString().isEmpty())
            return null;
        // Any non-empty text that does not match the ISO pattern makes parseDateTime throw
        // IllegalArgumentException out of the Gson call.
        return ISODateTimeFormat.dateTime().parseDateTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // The printed text keeps milliseconds and the value's zone offset.
        return new JsonPrimitive(ISODateTimeFormat.dateTime().print(src));

    }
}
