/*
 * Wraps a list of Gs1Field values and exposes them by application identifier. The constructor
 * looks up a fixed set of identifiers once through getString, getDecimal and getDate and keeps the
 * results in final fields. Each of these fields is null when the identifier is missing or its
 * field has a different subtype. All three typed lookups go through getField, which scans the list
 * for the first field with the given identifier. Equality and hash depend only on the field list,
 * and toDataString writes the fields back out as separator-prefixed text.
 */
package app.barcode;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a parsed barcode following GS1 barcode specifications.
 */
public final class ParsedBarcode {
	private final String productId;
    private final String gtin;
    private final String serialNumber;
    private final String batch;
    private final BigDecimal varCount;
    private final BigDecimal cti;
    private final Date bestBeforeDate;
    private final Date expirationDate;
    private final Date productionDate;
    private final String pcn;
    private final String gtinCti;
    private final String sscc;
    private final List<Gs1Field> fields;


    /**
     * The list is kept as the same reference, not a copy. Later changes to it show in getFields,
     * getField and toDataString, but not in the values cached here.
     */
    public ParsedBarcode(List<? extends Gs1Field> fields) {
        super();
        Intrinsics.checkNotNullParameter(fields, "fields");
        this.fields = (List<Gs1Field>) fields;
        productId = getString(ApplicationIdentifier.PRODUCT_ID);
        gtin = getString(ApplicationIdentifier.GTIN);
        serialNumber = getString(ApplicationIdentifier.SERIAL_NUMBER);
        batch = getString(ApplicationIdentifier.BATCH);

		if (getString(ApplicationIdentifier.INTERNAL_0) == null)
		{
            // the fallback value is looked up but not stored
            getString(ApplicationIdentifier.INTERNAL_9);
        }

        varCount = getDecimal(ApplicationIdentifier.VAR_COUNT);
        cti = getDecimal(ApplicationIdentifier.CTI);
        bestBeforeDate = getDate(ApplicationIdentifier.BEST_BEFORE_DATE);
        expirationDate = getDate(ApplicationIdentifier.EXPIRATION_DATE);
        productionDate = getDate(ApplicationIdentifier.PRODUCTION_DATE);
        pcn = getString(ApplicationIdentifier.PCN);
        gtinCti = getString(ApplicationIdentifier.GTIN_CTI);
        sscc = getString(ApplicationIdentifier.SSCC);
    }

    /**
     * A linear scan returning the first field whose identifier matches. When an identifier appears
     * more than once, the later fields are never returned; no match gives null.
     */
    public final Gs1Field getField(ApplicationIdentifier ai) {
        Intrinsics.checkNotNullParameter(ai, "ai");
        Iterator iterator = this.fields.iterator();
        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while(((Gs1Field)element).getAi() != ai);

        return (Gs1Field)element;
    }

    /**
     * Null when the identifier is absent or its field is not a DateField; getDecimal and getString
     * follow the same rule for their own subtypes.
     */
    public final Date getDate(ApplicationIdentifier ai) {
        Intrinsics.checkNotNullParameter(ai, "ai");
        Gs1Field field = this.getField(ai);
        return (Gs1Field.DateField)(field instanceof Gs1Field.DateField ? field : null) != null ? ((Gs1Field.DateField)field).getDate() : null;
    }

    public final BigDecimal getDecimal(ApplicationIdentifier ai) {
        Intrinsics.checkNotNullParameter(ai, "ai");
        Gs1Field field = this.getField(ai);

        return (Gs1Field.DecimalField) (field instanceof Gs1Field.DecimalField ? field : null) != null ? ((Gs1Field.DecimalField)field).getDecimal() : null;
    }

    public final String getString(ApplicationIdentifier ai) {
        Intrinsics.checkNotNullParameter(ai, "ai");
        Gs1Field field = this.getField(ai);
        // Reads getCachedRawData of the StringField, so a field of any other subtype yields null
        // here even when the identifier is present.
        return (Gs1Field.StringField)(field instanceof Gs1Field.StringField ? field : null) != null ? ((Gs1Field.StringField)field).getCachedRawData() : null;
    }

    public final Date getBestBeforeDate() {
        return bestBeforeDate;
    }

    public final BigDecimal getVarCount() {
        return varCount;
    }

    public final Date getExpirationDate() {
        return expirationDate;
    }

    public final String getBatch() {
        return batch;
    }

    public final Date getProductionDate() {
        return productionDate;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getSerialNumber() {
        return serialNumber;
    }

    public final String getGtin() {
        return gtin;
    }

    public final BigDecimal getCti() {
        return cti;
    }

    public final String getPcn() {
        return pcn;
    }

    public final String getGtinCti() {
        return gtinCti;
    }

    public final String getSscc() {
        return sscc;
    }

    public final List<Gs1Field> getFields() {
        return fields;
    }

    public final String toDataString() {
        // Every field adds the separator, its code and its raw data. A non-empty result therefore
        // starts with the separator, and an empty list gives an empty string; a limit of -1 means
        // nothing is truncated.
        return CollectionsKt.joinToString(fields, "", "", "", -1, "...", FieldSerializer.INSTANCE);
    }

    @Override
    public String toString() {
        return "TSGS1(fields=" + fields + ")";
    }

    @Override
    public int hashCode() {
        // Hash and equals both use only the fields list, so they stay consistent with each other.
        return fields.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ParsedBarcode)) {
            return false;
        } else {
            ParsedBarcode other = (ParsedBarcode) o;

            return !Intrinsics.areEqual(fields, other.fields) ? false : true;
        }
    }
}
