package json;

import app.date.DateTimeCalendar;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Writes a DateTimeCalendar as ISO 8601 with its offset, e.g. "2024-05-06T14:30:00+02:00", and
 * reads it back; a value that does not parse is read as null.
 */
public final class DateTimeCalendarAdapter implements JsonSerializer<DateTimeCalendar>, JsonDeserializer<DateTimeCalendar> {

    @Override
    public JsonElement serialize(DateTimeCalendar src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DateFormatUtils.ISO_8601_EXTENDED_DATETIME_TIME_ZONE_FORMAT.format(src));
    }

    @Override
    public DateTimeCalendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return DateTimeCalendar.parse(json.getAsString());
    }
}
