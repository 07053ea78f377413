package json;

import app.date.DateCalendar;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a DateCalendar as "yyyy-MM-dd" and reads it back; a value that does not parse is read as
 * null.
 */
public final class DateCalendarAdapter implements JsonSerializer<DateCalendar>, JsonDeserializer<DateCalendar> {

    @Override
    public JsonElement serialize(DateCalendar src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.format());
    }

    @Override
    public DateCalendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return DateCalendar.parse(json.getAsString());
    }
}
