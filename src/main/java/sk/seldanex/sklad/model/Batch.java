/*
 * Maps one row of the "batches" table through ORMLite annotations. Each row holds direction,
 * document type, name, user, timestamps, up to two warehouse ids, an int status and a free-form
 * string map. canEdit reads the status. getWarehouse2 can move a transfer warehouse id out of the
 * extras map into its own field. equals and hashCode use only type, direction, name and user, so
 * the generated id plays no part in equality. mode and loadType have no column and exist only in
 * memory.
 */
package sk.seldanex.sklad.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import app.date.DateCalendar;
import app.date.DateTimeCalendar;

import sk.seldanex.sklad.database.persisters.DateCalendarPersister;
import sk.seldanex.sklad.database.persisters.DateTimeCalendarPersister;
import sk.seldanex.sklad.database.persisters.SerializedMapPersister;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EBatchMode;
import sk.seldanex.sklad.model.enums.EDocType;

@DatabaseTable(tableName = "batches")
public class Batch {
    /**
     * Extras key whose value is the second warehouse id written as text, for transfer batches
     * whose warehouse2Id is still -1; getWarehouse2 parses the value and then removes the key.
     */
    public static final String TRANSFER_EXTRA_WAREHOUSE = "transfer_warehouse";

    /**
     * Int status codes. The field defaults to STATUS_ACTIVE. Document.getStatus returns
     * STATUS_UNKNOWN when it has no batch.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_REMOVED = 2;
    public static final int STATUS_SENT = 3;
    public static final int STATUS_PARTIALLY_SENT = 4;

    /**
     * Source-retained marker with no members: it disappears at compile time, so setStatus still
     * accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BatchStatus {
    }

    /**
     * -1 marks a batch that has not yet been given a generated id.
     */
    @DatabaseField(generatedId = true, columnName = "batch_id", index = true)
    long id = -1;

    @DatabaseField(columnName = "date", persisterClass = DateCalendarPersister.class)
    DateCalendar date;

    @DatabaseField(columnName = "warehouse")
    int warehouseId = -1;

    /**
     * -1 means no second warehouse is set; getWarehouse2 may fill it from extras.
     */
    @DatabaseField(columnName = "warehouse2")
    int warehouse2Id = -1;

    @DatabaseField(columnName = "status", index = true)
    int status = STATUS_ACTIVE;

    /**
     * Starts as an empty map so getWarehouse2 can read it without a null check; setExtras must not
     * pass null if getWarehouse2 may later run on a transfer batch whose warehouse2Id is -1.
     */
    @DatabaseField(columnName = "extras", persisterClass = SerializedMapPersister.class)
    Map<String, String> extras = new HashMap<>();

    @DatabaseField(columnName = "direction", dataType = DataType.ENUM_STRING)
    EBatchDirection direction = EBatchDirection.OTHER;

    @DatabaseField(columnName = "batch_name", index = true)
    String name;

    @DatabaseField(columnName = "type", dataType = DataType.ENUM_STRING)
    EDocType type;

    @DatabaseField(columnName = "user")
    String user;

    @DatabaseField(columnName = "timestamp", persisterClass = DateTimeCalendarPersister.class)
    DateTimeCalendar timeStamp;

    /**
     * mode and loadType have no DatabaseField, so a batch read from the table always starts as
     * EBatchMode.Riadna and LoadType.Lazy.
     */
    private EBatchMode mode = EBatchMode.Riadna;

    public enum LoadType {
        Loaded,
        Loading,
        Lazy
    }

    private LoadType loadType = LoadType.Lazy;

    /**
     * No-arg constructor, which ORMLite needs to build rows it reads; every field keeps its
     * declared default.
     */
    public Batch() {
    }

    public Batch(String name,
                 EBatchDirection dir,
                 EDocType type,
                 int warehouseId,
                 int warehouse2Id,
                 String user) {
        direction = dir;
        // A null name throws here. Lowercasing makes "Doc1" and "doc1" produce equal batches,
        // because equals compares name.
        this.name = name.toLowerCase();
        this.type = type;
        this.user = user;
        // The creation time is set here, while date stays null until setDate is called.
        timeStamp = DateTimeCalendar.newInstance();

        this.warehouseId = warehouseId;
        this.warehouse2Id = warehouse2Id;
    }

    /**
     * Only active and partially sent batches are editable; removed, sent and unknown are not.
     */
    public boolean canEdit() {
        return status == STATUS_ACTIVE || status == STATUS_PARTIALLY_SENT;
    }

    /**
     * Two batches with different ids, dates, warehouses or statuses still compare equal when type,
     * direction, name and user match; hashCode mixes the same four fields, so the two stay
     * consistent.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Batch other = (Batch) o;

        if (type != other.type) return false;
        if (direction != null ? !direction.equals(other.direction) : other.direction != null)
            return false;
        if (name != null ? !name.equals(other.name) : other.name != null) return false;
        return user != null ? user.equals(other.user) : other.user == null;
    }

    public DateCalendar getDate() {
        return date;
    }

    public EBatchDirection getDirection() {
        return direction;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public long getId() {
        return id;
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public EBatchMode getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public DateTimeCalendar getTimeStamp() {
        return timeStamp;
    }

    public EDocType getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public int getWarehouse() {
        return warehouseId;
    }

    /**
     * Lazily resolves the second warehouse. Example: direction TRANSFER, warehouse2Id -1, extras
     * {"transfer_warehouse" -> "12"} gives warehouse2Id 12 and the key is removed. Integer.decode
     * also accepts "0x1A" (26) and treats a leading zero as octal ("012" is 10). Text that does
     * not parse leaves both the key and the -1 in place, so every later call tries again.
     */
    public int getWarehouse2() {
        if (warehouse2Id == -1 && direction == EBatchDirection.TRANSFER) {
            String s = extras.get(TRANSFER_EXTRA_WAREHOUSE);

            if (s != null) {
                try {
                    warehouse2Id = Integer.decode(s);
                    // Removing the key happens only after a successful parse, so afterwards the
                    // field is the single holder of the value; the change reaches the table only
                    // when the batch is saved.
                    extras.remove(TRANSFER_EXTRA_WAREHOUSE);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return warehouse2Id;
    }

    @Override public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    public void setDate(DateCalendar date) {
        this.date = date;
    }

    public void setDirection(EBatchDirection direction) {
        this.direction = direction;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    public void setMode(EBatchMode mode) {
        this.mode = mode;
    }

    /**
     * The annotation adds no check; any int, including undefined codes, is stored as given.
     */
    public void setStatus(@BatchStatus int status) {
        this.status = status;
    }

    public void setWarehouse(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouse2(int warehouseId) {
        warehouse2Id = warehouseId;
    }

    @Override public String toString() {
        return "Batch["
                + "id=" + id
                + ",user=" + user
                + ",name=" + name
                + ",type=" + ((type != null) ? type.name() : "null")
                + ",dir=" + ((direction != null) ? direction.name() : "null")
                + ",date=" + date
                + ",wh=" + warehouseId
                + ",wh2=" + warehouse2Id
                + ",status=" + status
                + ",loadType=" + loadType
                + ",time=" + timeStamp
                + ",extras=" + extras
                + "]";
    }
}
