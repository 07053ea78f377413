/*
 * Holds one scan and maps its annotated fields to scanned_items columns through ORMLite; fields
 * without an annotation are not mapped. Built from a barcode string, it cleans the text, lets
 * setBarcode fill fields through the GS1 parser and then the extended codec, and passes the partly
 * filled item to a product query. The first product found goes to setProduct, which copies name,
 * mat and unit and can derive bcAmount from a matching package. Two flags run side by side: status
 * (valid, manual or invalid) and active (inactive, active or sent). markDbRecord derives active
 * from status, and markDbSent sets sent directly.
 */
package sk.seldanex.sklad.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;
import app.barcode.Gs1Parser;
import app.barcode.ParsedBarcode;

import app.database.RowCursor;

import app.date.DateCalendar;
import app.date.DateTimeCalendar;

import logging.Logger2;

import rx.functions.Func1;

import sk.seldanex.sklad.database.persisters.DateCalendarPersister;
import sk.seldanex.sklad.database.persisters.DateTimeCalendarPersister;
import sk.seldanex.sklad.model.enums.ELotLevel;

import text.TextUtils2;

import app.util2.Strings;

/**
 * Represents the record of one scanned barcode.
 * It is stored in table {@code scanned_items}.
 */
@DatabaseTable(tableName = "scanned_items")
public class ScannedItem implements Serializable {

    /**
     * Values of the active column. isActive, isRemoved and isSent each test for exactly one of
     * these values or ITEM_SENT.
     */
    public static final int ITEM_INACTIVE = 0;
    public static final int ITEM_ACTIVE = 1;

    /**
     * Active flag of an item marked as sent.
     *
     * @see ScannedItem#markDbSent()
     * @see ScannedItem#isSent()
     */
    public static final int ITEM_SENT = 2;

    /**
     * Items with a status below this value are active.
     */
    public static final int MAX_ACTIVE_STATUS = 9;

    /**
     * Normal scan status.
     */
    public static final int STATUS_VALID = 1;
    /**
     * This status is set for manually entered items.
     */
    public static final int STATUS_MANUAL_ENTRY = 2;
    /**
     * Status of an item marked as invalid.
     */
    public static final int STATUS_INVALID = 11;
    public boolean validatedKrt = false;
    @DatabaseField(columnName = "amount")
    protected double amount;
    @DatabaseField(columnName = "barcode")
    protected String barcode;
    @DatabaseField(columnName = "bc_amount")
    protected double bcAmount;

    /**
     * Not a column; setProduct fills it from the product, and initContainsSearch reads it for
     * search.
     */
    protected String name;
    protected String[] mPlace;
    @DatabaseField(columnName = "scan_id", generatedId = true)
    long id;
    @DatabaseField(columnName = "batch_id", index = true)
    long batchId;
    @DatabaseField(columnName = "batch_name", index = true)
    String batchName;
    @DatabaseField(columnName = "user")
    String user;
    /**
     * With useGetSet, ORMLite goes through getMat and setMat. setMat ignores null or empty values,
     * so a null bc_mat column leaves the default "".
     */
    @DatabaseField(columnName = "bc_mat", useGetSet = true)
    protected String mat;

    /**
     * Not a column; setProduct compares it with package barcodes before it tries the raw barcode.
     */
    String eanMj;
    @DatabaseField(columnName = "bc_sc")
    String lot;
    @DatabaseField(columnName = "bc_datexp", persisterClass = DateCalendarPersister.class)
    DateCalendar expDate;

    @DatabaseField(columnName = "krt_id")
    String krtID;
    @DatabaseField(columnName = "bc_mj")
    protected String unit;

    @DatabaseField(columnName = "timestamp", persisterClass = DateTimeCalendarPersister.class)
    DateTimeCalendar timeStamp;
    @DatabaseField(columnName = "status")
    protected int status;
    @DatabaseField(columnName = "palette")
    protected int palette;
    @DatabaseField(columnName = "flag_multi_match")
    boolean multipleMatches;
    @DatabaseField(columnName = "flag_ok")
    boolean ok;
    @DatabaseField(columnName = "act", index = true)
    int active;
    @DatabaseField(columnName = "wplace")
    String warehousePlace;
    @DatabaseField(columnName = "wplace2")
    String warehousePlace2;
    @DatabaseField(columnName = "base_price")
    double basePrice;
    /**
     * When true, setBarcode stores the raw string and skips both parsers.
     */
    boolean complexBarcode;
    /**
     * -1 means no production date; getDatProd builds a DateCalendar from this value on first call.
     */
    long datProdTs;
    /**
     * Search text built on the first searchContains call and never rebuilt, so later changes to
     * name, mat, barcode or lot are not reflected in it.
     */
    private String mContainsCheckFlatValue;
    Product product;

    String sscc;

    String serial;

    /**
     * True when an expiry date is present once setBarcode has parsed the barcode, including a date
     * set before the call; isExpiryChangeAllowed then returns false.
     */
    private boolean containsQrExp;

    /**
     * Default constructor for ORMLite and derived classes; sets the default values.
     */
    protected ScannedItem() {
        // amount and bcAmount both start at 1, so an item with no other data reports a total
        // amount of 1.
        this.amount = 1;
        this.barcode = "";
        this.name = "";
        this.mat = "";
        this.bcAmount = 1;
        this.mPlace = new String[0];
        this.unit = "ks";
        this.id = -1;
        this.batchId = -1;
        this.batchName = "";
        this.status = STATUS_VALID;
        this.active = ITEM_ACTIVE;
        this.ok = true;
        this.basePrice = 0;
        this.complexBarcode = false;
        this.datProdTs = -1;

        this.containsQrExp = false;
        this.palette = -1;
        this.lot = null;
        this.user = "";
    }

    /**
     * @param data  Barcode string.
     * @param query Database query to run on the created ScannedItem instance.
     * @see ScannedItem#getProduct()
     */
    public ScannedItem(String data, Func1<ScannedItem, List<Product>> query) {
        this();
        this.timeStamp = DateTimeCalendar.newInstance();
        // Removes newline characters, trailing whitespace and any whitespace before "(". Example:
        // "01 123 (10)ABC\n" becomes "01 123(10)ABC".
        setBarcode(data.replaceAll("\\n", "").replaceAll("\\s+$", "").replaceAll("\\s+\\(", "("));
        // The query receives this item after setBarcode has run, so it can use the mat, lot and
        // other fields parsed from the barcode.
        populateDbDetails(true, query.call(this));
    }

    public ScannedItem(RowCursor cursor) {
        this();
        // Field defaults are set first, and loadFrom then overwrites them with the values in the
        // cursor row.
        ScannedItemExtensionsKt.loadFrom(this, cursor);
    }

    private void initContainsSearch() {
        // Only the name is normalized and lowercased; mat, barcode and lot keep their case. A null
        // lot turns into the text "null".
        mContainsCheckFlatValue = TextUtils2.normalize(name).toLowerCase() + " " + mat + " " + barcode + " " + lot;
    }

    private void markDbRecord(int newStatus) {
        this.status = newStatus;
        // Status values below 9 are active and the rest inactive. For example STATUS_INVALID (11)
        // gives ITEM_INACTIVE and STATUS_VALID (1) gives ITEM_ACTIVE. This never yields ITEM_SENT,
        // so marking a sent item valid makes it active again.
        this.active = newStatus < MAX_ACTIVE_STATUS ? ITEM_ACTIVE : ITEM_INACTIVE;
    }

    private void populateDbDetails(boolean checkMultiMatch, List<Product> products) {
        final long t1 = System.currentTimeMillis();

        // An empty result leaves product, name, mat and the match flags unchanged. Otherwise the
        // first product is used, and the multi-match flags are set only when checkMultiMatch is
        // true. For example, two products give multipleMatches true and ok false.
        if (!products.isEmpty()) {
            this.setProduct(products.get(0));
            if (checkMultiMatch) {
                multipleMatches = products.size() > 1;
                ok = !multipleMatches;
            }
        }
        final long t2 = System.currentTimeMillis();
        Logger2.info("populateDbDetails took %d ms productId=%s [Thread:%s]", t2 - t1, mat,
                Thread.currentThread().getName());

    }

    /**
     * Perform shallow clone of instance.
     *
     * @return Clone of current instance.
     */
    @Override
    public ScannedItem clone() {
        // mPlace gets its own array copy. timeStamp, expDate, product and the strings are shared
        // with the original.
        ScannedItem cloned = new ScannedItem();
        cloned.batchId = batchId;
        cloned.batchName = batchName;
        cloned.id = id;
        cloned.mPlace = mPlace.clone();
        cloned.name = name;
        cloned.user = user;
        cloned.timeStamp = timeStamp;
        cloned.barcode = barcode;
        cloned.mat = mat;
        cloned.eanMj = eanMj;
        cloned.lot = lot;
        cloned.expDate = expDate;
        cloned.unit = unit;
        cloned.amount = amount;
        cloned.bcAmount = bcAmount;
        cloned.status = status;
        cloned.multipleMatches = multipleMatches;
        cloned.ok = ok;
        cloned.complexBarcode = complexBarcode;
        cloned.product = product;
        cloned.palette = palette;
        cloned.warehousePlace = warehousePlace;
        cloned.warehousePlace2 = warehousePlace2;
        cloned.basePrice = basePrice;
        cloned.krtID = krtID;
        cloned.sscc = sscc;
        cloned.serial = serial;
        return cloned;
    }

    public boolean dateLimitValid(ExpLimiter limiter) {
        if (limiter != null) {
            // A null limiter means there is no date limit, so the item counts as valid.
            return ExpLimit2.dateLimitValid(this, limiter);
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScannedItem that = (ScannedItem) o;

        // Items with the same barcode, mat and id are equal whatever their amount, lot or status
        // differ in; hashCode uses the same three fields.
        return !(barcode != null ? !barcode.equals(that.barcode) : that.barcode != null) && !(mat != null ? !mat.equals(that.mat) : that.mat != null) && id == that.id;
    }

    public double getAmount() {
        return amount;
    }

    public double getBCAmount() {
        return bcAmount;
    }

    public String getBarcode() {
        return barcode;
    }

    public long getBatchId() {
        return batchId;
    }

    /**
     * Product date or <code>null</code> if not available.
     */
    public DateCalendar getDatProd() {
        // Built once and cached; a later change to datProdTs does not affect an instance that
        // already exists.
        if (datProd == null && datProdTs != -1) {
            datProd = DateCalendar.newInstance();
            datProd.setTimeInMillis(datProdTs);
        }
        return datProd;
    }

    private DateCalendar datProd;

    public String getEanMj() {
        return eanMj;
    }

    public DateCalendar getExpDate() {
        return expDate;
    }

    public long getId() {
        return id;
    }

    public String getKrtID() {
        return krtID;
    }

    public String getLOT() {
        return lot;
    }

    public String getMat() {
        return mat;
    }

    public String getName() {
        return name;
    }

    public int getPallet() {
        return palette;
    }

    public String[] getPlace() {
        return mPlace;
    }

    public double getPrice() {
        return basePrice;
    }

    public Product getProduct() {
        return product;
    }

    public String getSSCC() {
        return sscc;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Return status of scan.
     *
     * @return Status code.
     * @see #STATUS_INVALID
     * @see #STATUS_VALID
     */
    public int getStatus() {
        return status;
    }

    public DateTimeCalendar getTimeStamp() {
        return timeStamp;
    }

    /**
     * Return the scanned amount multiplied by the amount per barcode.
     */
    public double getTotalAmount() {
        // Example: amount 3 of a carton with bcAmount 12 gives 36.
        return this.amount * this.bcAmount;
    }

    public String getUnit() {
        return unit;
    }

    public String getUser() {
        return user;
    }

    public String getWarehousePlace() {
        return warehousePlace;
    }

    public String getWarehousePlace2() {
        return warehousePlace2;
    }

    public boolean hasLot() {
        return !Strings.isNullOrEmpty(lot);
    }

    public boolean hasWarehousePlace() {
        // The place setters store empty strings as null, so through them this is true only once a
        // non-empty place has been set.
        return warehousePlace != null || warehousePlace2 != null;
    }

    @Override
    public int hashCode() {
        int result = barcode != null ? barcode.hashCode() : 0;
        result = 31 * result + (mat != null ? mat.hashCode() : 0);
        // Folds the 64-bit id into an int by XOR-ing its upper and lower halves.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    public boolean isActive() {
        // A sent item (ITEM_SENT) is not active here and not removed either.
        return this.active == ITEM_ACTIVE;
    }

    public boolean isComplexBarcode() {
        return complexBarcode;
    }

    public boolean isExpired() {
        if (this.expDate == null) {
            return false;
        }
        // An item without an expiry date never counts as expired.
        return this.expDate.isPast();
    }

    public boolean isExpiryChangeAllowed() {
        return !containsQrExp;
    }

    public boolean isLotValid() {
        // A lot is required only when a product is known and its lot level is not NO_LOT, so an
        // item with no product always passes.
        return !needLot() || hasLot();
    }

    public boolean isMultipleMatches() {
        return multipleMatches;
    }

    public boolean isOK() {
        return ok;
    }

    public boolean isRemoved() {
        return this.active == ITEM_INACTIVE;
    }

    public boolean isSent() {
        return this.active == ITEM_SENT;
    }

    public void markDbAsOK(boolean ok) {
        this.ok = ok;
    }

    public void markDbSent() {
        active = ITEM_SENT;
    }

    /**
     * Mark item as {@link #STATUS_VALID valid} or {@link #STATUS_INVALID invalid}.
     * Map boolean value to status code bool option.
     *
     * @param ok New validity value.
     */
    public void markDbValid(boolean ok) {
        markDbRecord(ok ? ScannedItem.STATUS_VALID : ScannedItem.STATUS_INVALID);
    }

    public boolean needLot() {
        return product != null && product.getLotLevel() != ELotLevel.NO_LOT;
    }

    public void runPopulate(List<Product> products) {
        populateDbDetails(true, products);
    }

    /**
     * Check if this item contains all of given search parameters within its fields.
     */
    public boolean searchContains(String[] termsToMatch) {
        // No terms matches everything; otherwise every term must occur as a case-sensitive
        // substring of the search text.
        if (termsToMatch.length == 0) {
            return true;
        }

        if (mContainsCheckFlatValue == null) {
            initContainsSearch();
        }

        boolean isMatch = true;
        for (final String test : termsToMatch) {
            if (!mContainsCheckFlatValue.contains(test)) {
                isMatch = false;
                break;
            }
        }
        return isMatch;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBarcode(final String barcode) {
        this.barcode = barcode;

        // A complex barcode is stored as given and not parsed.
        if (complexBarcode) {
            return;
        }

        try {
            // Parse errors are logged and swallowed, so a barcode that cannot be parsed still
            // leaves an item with the raw barcode.
            final ParsedBarcode parsedBarcode = Gs1Parser.INSTANCE.parse(barcode);
            if (parsedBarcode != null) {
                ScannedItemExtensionsKt.populateFrom(this, parsedBarcode);
            }
        } catch (Throwable e) {
            Logger2.error(e, "GS1:processing:error '%s'", barcode);
        }
        containsQrExp = expDate != null;

        // Checked again after the GS1 stage; if complexBarcode is true by now, the extended codec
        // is skipped.
        if (complexBarcode) {
            return;
        }

        try {
            final ExtendedBarcode xBC = Gs1Codec.parse(barcode);
            if (xBC != null) {
                ScannedItemExtensionsKt.populateFrom(this, xBC);
            }
        } catch (Throwable e) {
            Logger2.warning(e, "XBC:processing:error '%s'", barcode);
        }
        // Recomputed because the second stage can also set expDate.
        containsQrExp = expDate != null;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setBcAmount(double bCAmount) {
        this.bcAmount = bCAmount;
    }

    public void setExpDate(DateCalendar date) {
        this.expDate = date;
    }

    public void setKrtID(String krtID) {
        this.krtID = krtID;
    }

    public void setLOT(String lot) {
        this.lot = lot;
    }

    public void setMat(String mat) {
        // Null or empty values are ignored, so this setter, which ORMLite also uses, cannot clear
        // mat.
        if (!Strings.isNullOrEmpty(mat)) {
            this.mat = mat;
        }
    }

    public void setOK(boolean somethingElseShouldUseMarkDbAs) {
        this.ok = somethingElseShouldUseMarkDbAs;
    }

    public void setPalette(int setPalette) {
        this.palette = setPalette;
    }

    public void setPrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setProduct(Product product) {
        // A product with an empty mat is ignored completely. null clears the product reference but
        // keeps the name, mat and unit copied earlier.
        if (product == null || !Strings.isNullOrEmpty(product.getMat())) {
            this.product = product;
            if (product != null) {
                name = product.getName();
                mat = product.getMat();
                unit = product.getUnit();

                // bcAmount is derived only while it is still 1, and eanMj is tried before the raw
                // barcode; the first matching package wins. Example: a package whose barcode
                // equals eanMj with 24 base units sets bcAmount to 24, so the barcode loop is
                // skipped.
                if (bcAmount == 1 && eanMj != null) {
                    for (ProductPackage pack : product.getPackages()) {
                        if (eanMj.equals(pack.getBarcode())) {
                            bcAmount = pack.getAmountBaseUnits();
                            Logger2.info("bcAmount:fromPackage:EAN '%s' [%s]", bcAmount, pack);
                            break;
                        }
                    }
                }
                if (bcAmount == 1 && barcode != null) {
                    for (ProductPackage pack : product.getPackages()) {
                        if (barcode.equals(pack.getBarcode())) {
                            bcAmount = pack.getAmountBaseUnits();
                            Logger2.info("bcAmount:fromPackage:BC '%s' [%s]", bcAmount, pack);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setWarehousePlace(String place) {
        // Empty input is stored as null, which keeps hasWarehousePlace consistent.
        this.warehousePlace = Strings.isNullOrEmpty(place) ? null : place;
    }

    public void setWarehousePlace2(String place) {
        this.warehousePlace2 = Strings.isNullOrEmpty(place) ? null : place;
    }

    public boolean shelfLifeValid() {
        return ShelfLife.shelfLifeValid(this);
    }

    @Override
    public String toString() {
        return "ScannedItem[" +
                "id=" + id +
                ",mat=" + mat +
                ",prod=" + product +
                ",barcode=" + barcode +
                ",lot=" + lot +
                ",expDate=" + expDate +
                ",palette=" + palette +
                ",amount=" + amount +
                ",bcAmount=" + bcAmount +
                (krtID != null ? ",krt_id=" + krtID : "") +
                (sscc != null ? ",sscc=" + sscc : "") +
                (serial != null ? ",serial=" + serial : "") +
                ",price=" + basePrice +
                ",activeFlag=" + active +
                "]";
    }

    public void updateDbValues() {
        // STATUS_MANUAL_ENTRY (2) is below 9, so marking the item active matches what markDbRecord
        // would give.
        status = STATUS_MANUAL_ENTRY;
        active = ITEM_ACTIVE;
    }

    /**
     * @param newMat   New `mat` to assign to this item, will be no-op on <code>null</code>.
     * @param callback Database query function to run if `mat` is non-null and different.
     */
    public void updateMat(String newMat, Func1<ScannedItem, List<Product>> callback) {
        // Does nothing for null or an unchanged mat. The new mat is assigned directly, without the
        // empty check in setMat, and setProduct may then replace it with the first product's mat.
        if (newMat != null && !newMat.equals(this.mat)) {
            mat = newMat;
            // false keeps the multipleMatches and ok values from the first lookup.
            populateDbDetails(false, callback.call(this));
        }
    }
}
