/*
 * ORMLite persister that stores DateCalendar values in a STRING column as "yyyy-MM-dd" text and
 * reads them back through DateCalendar.parse. The Companion holder serves one shared instance
 * through both getINSTANCE and getSingleton. Formatting goes through one shared SimpleDateFormat,
 * which is not thread-safe, so each use holds its lock.
 */
package sk.seldanex.sklad.database.persisters;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.date.DateCalendar;

public final class DateCalendarPersister extends StringType {
    public static final Companion Companion = new Companion();
    /**
     * Singleton instance of the persister.
     */
    private static final DateCalendarPersister INSTANCE = new DateCalendarPersister();
    /**
     * Locale.ENGLISH keeps the output digits and separators fixed whatever the device locale is.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public DateCalendarPersister() {
        super(SqlType.STRING, new Class[]{DateCalendar.class});
    }

    public static DateCalendarPersister getINSTANCE() {
        return Companion.getINSTANCE();
    }

    /**
     * The singleton instance of the persister.
     */
    public static DateCalendarPersister getSingleton() {
        return Companion.getSingleton();
    }

    /**
     * Convert a Java calendar into a string suitable for storing in the database.
     */
    @Override
    public String javaToSqlArg(FieldType fieldType, Object javaObject) {
        // Null and any object that is not a DateCalendar yield a null SQL argument.
        GregorianCalendar calendar = javaObject instanceof DateCalendar ? (DateCalendar) javaObject : null;
        synchronized (DATE_FORMAT) {
            return calendar != null ? DATE_FORMAT.format(calendar.getTime()) : null;
        }
    }

    /**
     * Convert the Java parsed value into a Java calendar object.
     */
    @Override
    public DateCalendar sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        // Non-string column values, including null, reach DateCalendar.parse as null.
        String stringValue = (String) (sqlArg instanceof String ? sqlArg : null);
        return DateCalendar.parse(stringValue);
    }

    /**
     * Holder of the singleton instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final DateCalendarPersister getINSTANCE() {
            return DateCalendarPersister.INSTANCE;
        }

        public final DateCalendarPersister getSingleton() {
            return getINSTANCE();
        }
    }
}
