/*
 * ORMLite persister that stores DateTimeCalendar values in a STRING column as timestamps with
 * milliseconds and a numeric zone offset, and reads them back through DateTimeCalendar.parse. The
 * Companion holder hands out one shared instance through getINSTANCE and getSingleton. Every write
 * formats with one shared SimpleDateFormat under its lock, because that class is not thread-safe.
 */
package sk.seldanex.sklad.database.persisters;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.date.DateTimeCalendar;

public final class DateTimeCalendarPersister extends StringType {
    public static final Companion Companion = new Companion();
    /**
     * Singleton instance of the persister.
     */
    private static final DateTimeCalendarPersister INSTANCE = new DateTimeCalendarPersister();
    /**
     * Output has the shape yyyy-MM-ddTHH:mm:ss.SSS followed by an offset such as +0100, with no
     * colon in the offset.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);

    public DateTimeCalendarPersister() {
        super(SqlType.STRING, new Class[]{DateTimeCalendar.class});
    }

    public static DateTimeCalendarPersister getINSTANCE() {
        return Companion.getINSTANCE();
    }

    /**
     * The singleton instance of the persister.
     */
    public static DateTimeCalendarPersister getSingleton() {
        return Companion.getSingleton();
    }

    /**
     * Convert a Java calendar into a string suitable for storing in the database.
     */
    @Override
    public String javaToSqlArg(FieldType fieldType, Object javaObject) {
        GregorianCalendar calendar = javaObject instanceof DateTimeCalendar ? (DateTimeCalendar) javaObject : null;
        // Null and non-DateTimeCalendar inputs return null before the lock is taken.
        if (calendar == null) {
            return null;
        }
        synchronized (DATE_FORMAT) {
            // getTime keeps only the instant, so the text shows the formatter's zone, which is the
            // JVM default, not the calendar's own zone.
            return DATE_FORMAT.format(calendar.getTime());
        }
    }

    /**
     * Convert the Java parsed value into a Java calendar object.
     */
    @Override
    public DateTimeCalendar sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        // Non-string column values, including null, reach DateTimeCalendar.parse as null.
        String stringValue = (String) (sqlArg instanceof String ? sqlArg : null);
        return DateTimeCalendar.parse(stringValue);
    }

    /**
     * Holder of the singleton instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final DateTimeCalendarPersister getINSTANCE() {
            return DateTimeCalendarPersister.INSTANCE;
        }

        public final DateTimeCalendarPersister getSingleton() {
            return getINSTANCE();
        }
    }
}
