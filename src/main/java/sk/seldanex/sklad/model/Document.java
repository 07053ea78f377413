/*
 * Maps one row of the "documents" table and links it to a Batch through the foreign batch_id
 * column. Because that column uses useGetSet, ORMLite loads the batch through setBatch. setBatch
 * also builds the BatchSubject that holds the document's items and gives it an ExpLimiter reading
 * this document's expLimit and expLimitDate. List diffing, equality and hashing all go through
 * DocumentExtensionsKt. updateFromResponse copies definition fields from another Document and
 * clears the cached search text, so searchContains rebuilds it on the next call.
 */
package sk.seldanex.sklad.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.date.DateCalendar;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.database.persisters.DateCalendarPersister;
import sk.seldanex.sklad.database.persisters.DirectionsPersister;
import sk.seldanex.sklad.database.persisters.FlagsPersister;
import sk.seldanex.sklad.database.persisters.ModesPersister;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EBatchMode;
import sk.seldanex.sklad.model.enums.EDocType;

import app.list.Diffable;
import app.list.HashedItem;

import text.TextUtils2;
import logging.Logger2;

@DatabaseTable(tableName = "documents")
public class Document implements Diffable<Document>, HashedItem {
    @DatabaseField(generatedId = true, columnName = "document_id", index = true)
    long id = -1;

    /**
     * The document code is stored in the column named document_name.
     */
    @DatabaseField(columnName = "document_name")
    String code;
    /**
     * Built on the first searchContains call and kept. updateFromResponse clears it so it is
     * rebuilt after the description changes.
     */
    private String containsCheckFlatValue;

    @DatabaseField(columnName = "doc_type")
    int docType = 12;

    @DatabaseField(columnName = "doc_subtype")
    int docSubtype;

    @DatabaseField(columnName = "description")
    String description = "";

    @DatabaseField(columnName = "multitype")
    boolean multiType = false;

    /**
     * Tolerance ratio read by the ExpLimiter given to the batch subject; the full constructor
     * turns a null argument into this same default of 1.
     */
    @DatabaseField(columnName = "exp_limit")
    double expLimit = 1;

    @DatabaseField(columnName = "exp_limit_date", persisterClass = DateCalendarPersister.class)
    DateCalendar expLimitDate;

    @DatabaseField(columnName = "flags", persisterClass = FlagsPersister.class)
    List<String> flags;

    @DatabaseField(columnName = "batch_id", foreign = true, foreignAutoRefresh = true, index = true, useGetSet = true)
    Batch batch;

    /**
     * Not persisted; stays null until setBatch runs, and getInvalidProductCodes and
     * updateFromResponse need it set.
     */
    BatchSubject itemSubject;

    /**
     * lastTruck is persisted in last_partial, while truck exists only in memory; setTruck writes
     * both, and invalidateLastTruck clears truck and steps lastTruck down.
     */
    @DatabaseField(columnName = "last_partial")
    Integer lastTruck = 0;
    private Integer truck = null;

    @DatabaseField(columnName = "allowed_directions", persisterClass = DirectionsPersister.class)
    List<EBatchDirection> allowedDirections;

    @DatabaseField(columnName = "allowed_modes", persisterClass = ModesPersister.class)
    List<EBatchMode> allowedModes;

    /**
     * definitionItems and usrLock are not persisted and are set only by the full constructor.
     */
    private List<DocumentItem> definitionItems;

    private String usrLock;

    public Document() {
        flags = Collections.emptyList();
    }

    public Document(String code, String user) {
        flags = Collections.emptyList();
        this.code = code;

        // A new document gets a batch of direction OTHER named after its code (lowercased by
        // Batch), with no warehouses and the given user.
        Batch batch = new Batch(code,
                EBatchDirection.OTHER,
                EDocType.Doklad,
                -1,
                -1,
                user);
        setBatch(batch);
    }

    public Document(final List<DocumentItem> definitionItems, final String usrLock, final int docType, final int docSubtype, final List<EBatchDirection> allowedDirections, final List<EBatchMode> allowedModes, final String code, final String description,
                    final boolean multiType, final Double expLimit, final DateCalendar expLimitDate,
                    final List<String> flags) {
        // The last line of this constructor replaces this empty list with the flags argument;
        // getFlags turns a null there into an empty list.
        this.flags = Collections.emptyList();
        this.definitionItems = definitionItems;
        this.usrLock = usrLock;
        this.docType = docType;
        this.docSubtype = docSubtype;
        this.allowedDirections = allowedDirections;
        this.allowedModes = allowedModes;
        this.code = code;
        this.description = description;
        this.multiType = multiType;
        this.expLimit = (expLimit != null) ? expLimit : 1;
        this.expLimitDate = expLimitDate;
        this.flags = flags;
    }

    private void initContainsSearch() {
        // Builds the text searchContains tests: normalized, lowercased code, one space, then the
        // normalized, lowercased description, with an empty string in its place when the
        // description is null.
        containsCheckFlatValue = TextUtils2.normalize(code).toLowerCase() + " " + (description == null ? "" : TextUtils2.normalize(description).toLowerCase());
    }

    /**
     * Content comparison for list diffing; equalsItem below decides whether two entries are the
     * same document.
     */
    @Override public boolean areContentsTheSame(final Document other) {
        return DocumentExtensionsKt.resolverContentsEqual(this, other);
    }

    public boolean canEdit() {
        return batch != null && batch.canEdit();
    }

    @Override public boolean equalsItem(final Document other) {
        return DocumentExtensionsKt.resolverEquals(this, other);
    }

    /**
     * Same-class objects are equal when id, code and batch direction match.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return equalsItem((Document) o);
    }

    public List<EBatchDirection> getAllowedDirections() {
        return allowedDirections;
    }

    public List<EBatchMode> getAllowedModes() {
        return allowedModes;
    }

    public Batch getBatch() {
        return batch;
    }

    public BatchSubject getBatchSubject() {
        return itemSubject;
    }

    public String getCode() {
        return code;
    }

    public List<DocumentItem> getDefinitionItems() {
        return definitionItems;
    }

    public String getDescription() {
        return description;
    }

    public int getDocSubtype() {
        return docSubtype;
    }

    public int getDocType() {
        return docType;
    }

    public List<String> getFlags() {
        return (flags != null) ? flags : Collections.emptyList();
    }

    public long getId() {
        return id;
    }

    public List<String> getInvalidProductCodes() {
        // Returns the product code of each subject item that has no resolved product, in item
        // order, keeping duplicates; throws if no batch subject has been built.
        return CollectionsKt.map(CollectionsKt.filter(itemSubject.getDocumentItems(), di -> di.getProduct() == null), DocumentItem::getProductCode);
    }

    public Integer getLastTruck() {
        return lastTruck;
    }

    /**
     * A partially sent batch is reported as active, so resolverContentsEqual and resolverHash
     * cannot tell the two states apart.
     */
    public int getStatus() {
        if (batch == null) return Batch.STATUS_UNKNOWN;
        int status = batch.getStatus();
        if (status == Batch.STATUS_PARTIALLY_SENT) status = Batch.STATUS_ACTIVE;
        return status;
    }

    public Integer getTruck() {
        return truck;
    }

    public String getUser() {
        // Throws when no batch is set; documents made by the full constructor have none until
        // setBatch is called.
        return getBatch().getUser();
    }

    public boolean hasValidItems() {
        return getInvalidProductCodes().isEmpty();
    }

    @Override public int hashCode() {
        return valueHash();
    }

    public void invalidateLastTruck() {
        truck = null;
        // Example: lastTruck 3 becomes 2; 0 or null is left unchanged, so the value never drops
        // below 0.
        if (lastTruck != null && lastTruck > 0) lastTruck--;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one means unlocked.
     */
    public boolean isLocked() {
        return !TextUtils.isEmpty(usrLock);
    }

    public boolean isMultiType() {
        return multiType;
    }

    /**
     * True only when every needle is a substring of the cached text; an empty array always
     * matches. Needles are not normalized here, so callers must pass lowercase normalized text.
     * Example: text "abc12 pallet" with {"abc","pal"} gives true, and with {"abc","box"} it stops
     * at "box" and gives false.
     */
    public boolean searchContains(final String[] needle) {
        int matched = 0;
        if (needle.length == 0) return true;
        if (containsCheckFlatValue == null) initContainsSearch();
        for (String n : needle) {
            if (containsCheckFlatValue.contains(n)) matched++;
            else break;
        }
        boolean searchContains = matched == needle.length;
        return searchContains;
    }

    /**
     * Each call replaces the subject, and any items it held, with a new one. The ExpLimiter reads
     * the fields at call time, so values copied in by updateFromResponse take effect without
     * rebuilding the subject.
     */
    public void setBatch(Batch batch) {
        this.batch = batch;
        itemSubject = BatchSubject.create(batch);
        itemSubject.setExpLimiter(new ExpLimiter() {
            @Override public double getExpLimit() {
                return expLimit;
            }

            @Override public DateCalendar getExpLimitDate() {
                return expLimitDate;
            }
        });
    }

    public void setTruck(final Integer truck) {
        this.truck = truck;
        // Passing null clears the in-memory truck and resets lastTruck to 0.
        lastTruck = (truck != null) ? truck : 0;
    }

    @Override public String toString() {
        // Summarizes the batch as "id|direction", or "null" when there is none.
        String batch = (this.batch != null)
                ? String.format(Locale.ENGLISH, "%d|%s", this.batch.getId(), this.batch.getDirection())
                : null;

        return "Document[id=" + id
                + ",code=" + code
                + ",status=" + getStatus()
                + ",batch=" + batch
                + ",allowDir=" + allowedDirections
                + ",allowMod=" + allowedModes
                + "]";

    }

    /**
     * Copies description, modes, directions, types, expiry limits, flags and multiType. id, code,
     * batch, trucks and usrLock are kept. New definition items go into the batch subject only when
     * the response has them; this document's own definitionItems field is left as it was.
     */
    public void updateFromResponse(final Document resp) {
        this.description = resp.description;
        // Clearing the cache makes the next searchContains call rebuild it from the new
        // description.
        this.containsCheckFlatValue = null;
        this.allowedModes = resp.allowedModes;
        this.allowedDirections = resp.allowedDirections;
        this.docType = resp.docType;
        this.docSubtype = resp.docSubtype;
        this.expLimit = resp.expLimit;
        this.expLimitDate = resp.expLimitDate;
        this.flags = resp.flags;
        this.multiType = resp.multiType;
        if (resp.definitionItems != null) {
            itemSubject.setDocumentItems(resp.definitionItems);
        }
        Logger2.log("updated - code:%s, description:'%s'", code, description);
    }

    @Override public int valueHash() {
        return DocumentExtensionsKt.resolverHash(this);
    }
}
