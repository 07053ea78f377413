/*
 * Models one parsed GS1 element as an identifier plus its raw text, with a closed set of
 * subclasses that each derive a typed value when constructed: plain text, a BigDecimal, or a date
 * read as yyMMdd. The private base constructor means only the nested classes can extend it. Each
 * subclass bases equality and hashing on the identifier and raw text, not on the derived value,
 * and MalformedField always carries the INVALID identifier and compares on text alone.
 */
package app.barcode;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.time.FastDateFormat;

import androidx.annotation.NonNull;

import common.CommonActions;

/**
 * Field representing fixed-length Specific Information ONLY
 */
public abstract class Gs1Field {

    /**
     * One static formatter serves every DateField; FastDateFormat instances can be shared between
     * threads.
     */
    private static final FastDateFormat dateFormat = FastDateFormat.getInstance("yyMMdd", Locale.ENGLISH);

    static public FastDateFormat getDateFormat() {
        return dateFormat;
    }

    private final ApplicationIdentifier ai;

    private final String rawData;

    public ApplicationIdentifier getAi() {
        return ai;
    }

    public String getRawData() {
        return rawData;
    }

    private Gs1Field(ApplicationIdentifier ai, String rawData) {
        this.ai = ai;
        this.rawData = rawData;
    }

    public final static class StringField extends Gs1Field {

        private final String cachedRawData;

        public StringField(@NonNull ApplicationIdentifier ai, @NonNull String rawData) {
            super(ai, rawData);
            this.cachedRawData = this.getRawData();
        }

        public String getCachedRawData() {
            return cachedRawData;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StringField)) {
                return false;
            }
            StringField other = (StringField) o;
            // Identifiers are compared by reference, and hashCode combines the same two values, so
            // equal fields hash alike.
            return getAi() == other.getAi() && Objects.equals(getRawData(), other.getRawData());
        }

        @Override
        public int hashCode() {
            return getAi().hashCode() * 31 + getRawData().hashCode();
        }

        @Override
        public String toString() {
            return "StringField(ai=" + getAi() + ", rawData=" + getRawData() + ")";
        }

    }

    public final static class DecimalField extends Gs1Field {

        private final BigDecimal decimal;

        public DecimalField(@NonNull ApplicationIdentifier ai, @NonNull String rawData) {
            super(ai, rawData);
            // BigDecimal.valueOf goes through the double's shortest decimal text, so a raw "0.1"
            // becomes exactly 0.1 rather than the long binary expansion that new
            // BigDecimal(double) would give.
            this.decimal = BigDecimal.valueOf(CommonActions.tryToParseAsDouble(this.getRawData()).doubleValue());
        }

        public BigDecimal getDecimal() {
            return decimal;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DecimalField)) {
                return false;
            }
            DecimalField other = (DecimalField) o;
            return getAi() == other.getAi() && Objects.equals(getRawData(), other.getRawData());
        }

        @Override
        public int hashCode() {
            return getAi().hashCode() * 31 + getRawData().hashCode();
        }

        @Override
        public String toString() {
            return "DecimalField(ai=" + getAi() + ", rawData=" + getRawData() + ")";
        }

    }

    public final static class DateField extends Gs1Field {

        private final Date date;

        public DateField(@NonNull ApplicationIdentifier ai, @NonNull String rawData) {
            super(ai, rawData);
            // A ParseException escapes through sneakyThrow without a throws clause, so callers
            // cannot name it in a catch clause and must catch Exception to handle a bad date.
            try {
                this.date = getDateFormat().parse(this.getRawData());
            } catch (ParseException exception) {
                // propagated unchanged, without declaring it
                throw sneakyThrow(exception);
            }
        }

        public Date getDate() {
            return date;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DateField)) {
                return false;
            }
            DateField other = (DateField) o;
            return getAi() == other.getAi() && Objects.equals(getRawData(), other.getRawData());
        }

        @Override
        public int hashCode() {
            return getAi().hashCode() * 31 + getRawData().hashCode();
        }

        @Override
        public String toString() {
            return "DateField(ai=" + getAi() + ", rawData=" + getRawData() + ")";
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    public final static class MalformedField extends Gs1Field {

        private final String rawData4;

        public MalformedField(@NonNull String rawData) {
            super(ApplicationIdentifier.INVALID, rawData);
            // Keeps its own reference and overrides getRawData, so equality and hashing read this
            // field; both it and the base hold the same string passed in.
            this.rawData4 = rawData;
        }

        @Override
        public String getRawData() {
            return rawData4;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MalformedField)) {
                return false;
            }
            MalformedField other = (MalformedField) o;
            // The identifier is ignored because it is INVALID for every instance of this class.
            return Objects.equals(getRawData(), other.getRawData());
        }

        @Override
        public int hashCode() {
            return getRawData().hashCode();
        }

        @Override
        public String toString() {
            return "MalformedField(rawData=" + getRawData() + ")";
        }

    }

    public final static class Companion {

        private Companion() {
        }

    }

}
