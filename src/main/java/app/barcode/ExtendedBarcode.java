/*
 * Holds product data read from a barcode: identifiers and codes as strings, four dates as
 * DateCalendar and two counts as Double, each null when absent. Values arrive through setters;
 * setEan and setGtin are public and strip leading zeros, while the rest are protected. The string
 * date setters parse six-digit yyMMdd text and leave the field null when parsing fails. Instances
 * cross Android components as Parcelable: writeToParcel and the Parcel constructor share one fixed
 * field order, encoding absent dates as 0 and absent counts as negative infinity. equals compares
 * every field, while hashCode reduces each date to its year, month and day.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.date.DateCalendar;
import org.apache.commons.lang3.time.FastDateFormat;

public final class ExtendedBarcode implements Parcelable
{
    private String machineId;

    /**
     * Holds the value without leading zeros when set through setEan. The Parcel constructor reads
     * it back exactly as it was written.
     */
    private String ean;

    private String gtin;

    /**
     * Null when never set, when the string setter fails to parse, or when the Parcel held 0 or
     * less; the same holds for the other three dates.
     */
    private DateCalendar expirationDate;

    private DateCalendar productionDate;

    private DateCalendar dmtDate;

    private DateCalendar packDate;

    private String lot;

    private String material;

    private String krtId;

    /**
     * Boxed so that null can mean absent. The setters take a primitive double, so they can never
     * store null.
     */
    private Double itemCount;

    private Double luItemCount;

    private String prodOrder;

    private String sscc;

    private String mjCode;

    private String serialNumber;


    /**
     * Shared by every instance; FastDateFormat instances can be used from several threads at once.
     * The pattern expects six digits: two each for year, month and day.
     */
    static FastDateFormat dateFormat = FastDateFormat.getInstance("yyMMdd", Locale.ENGLISH);

    protected ExtendedBarcode() {
    }

    private Date parseDate(String value) throws ParseException
    {
        // Format.parseObject(String) throws ParseException when no date can be read from the text,
        // which the date setters turn into a null field.
        return (Date) dateFormat.parseObject(value);
    }

    /**
     * Computes year*10000 + month*100 + day, with Calendar.MONTH counting from 0, so the month
     * part ranges over 0 to 11. A null calendar gives 0. Only year, month and day enter the
     * result, so calendars differing only in time of day hash alike.
     */
    private int toDateNumber(DateCalendar calendar) {
        if (calendar != null) {
            return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        }

        return 0;
    }

    /**
     * Counts the leading '0' characters and cuts them off: "000123" gives "123", "000" gives an
     * empty string, and an empty string stays empty.
     */
    private static String stripLeadingZeros(String value)
    {
        int i = 0;

        while (i < value.length() && value.charAt(i) == '0') {
            i++;
        }

        return i > 0 ? value.substring(i) : value;
    }

    public DateCalendar getExpirationDate() {
        return expirationDate;
    }

    public String getGtin() {
        return gtin;
    }

    public Double getItemCount() {
        return itemCount;
    }

    public String getKrtId() {
        return krtId;
    }

    public String getLot() {
        return lot;
    }

    public Double getLuItemCount() {
        return luItemCount;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getMaterial() {
        return material;
    }

    public DateCalendar getPackDate() {
        return packDate;
    }

    public DateCalendar getProductionDate() {
        return productionDate;
    }

    public String getProdOrder() {
        return prodOrder;
    }

    public String getSscc() {
        return sscc;
    }

    public String getMjCode() {
        return mjCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    protected void setDmtDate(DateCalendar dmtDate) {
        this.dmtDate = dmtDate;
    }

    /**
     * The calendar is created before parsing so the parsed instant can be set on it. On failure
     * the field ends up null rather than holding that fresh calendar.
     */
    protected void setDmtDate(String value) {
        try {
            dmtDate = DateCalendar.newInstance();
            this.dmtDate.setTime(parseDate(value));
        } catch (ParseException ex) {
            this.dmtDate = null;
        }
    }

    /**
     * Null stays null; otherwise leading zeros are removed, so "0012345" and "12345" are stored
     * alike and compare equal in equals.
     */
    public void setEan(String ean) {
        this.ean = ean != null ? stripLeadingZeros(ean) : null;
    }

    protected void setExpirationDate(DateCalendar date) {
        this.expirationDate = date;
    }

    /**
     * Same parse-or-null pattern as setDmtDate(String).
     */
    protected void setExpirationDate(String value) {
        try {
            this.expirationDate = DateCalendar.newInstance();
            this.expirationDate.setTime(parseDate(value));
        } catch (ParseException ex) {
            this.expirationDate = null;
        }
    }

    /**
     * Same stripping as setEan: null stays null and leading zeros are removed.
     */
    public void setGtin(String gtin) {
        this.gtin = gtin != null ? stripLeadingZeros(gtin) : null;
    }

    /**
     * The primitive argument is autoboxed, so this setter cannot clear the count back to null.
     */
    protected void setItemCount(double itemCount) {
        this.itemCount = itemCount;
    }

    protected void setKrtId(String krtId) {
        this.krtId = krtId;
    }

    protected void setLot(String lot) {
        this.lot = lot;
    }

    protected void setLuItemCount(double luItemCount) {
        this.luItemCount = luItemCount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are reported.
        return 0;
    }

    protected void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact same class, so an instance of any subclass never equals an
        // ExtendedBarcode.
        if (o == null || ExtendedBarcode.class != o.getClass()) {
            return false;
        }

        // All sixteen fields take part, with null equal only to null.
        ExtendedBarcode that = (ExtendedBarcode) o;

        if (machineId != null ? !machineId.equals(that.machineId) : that.machineId != null) {
            return false;
        }

        if (ean != null ? !ean.equals(that.ean) : that.ean != null) {
            return false;
        }

        if (gtin != null ? !gtin.equals(that.gtin) : that.gtin != null) {
            return false;
        }

        if (material != null ? !material.equals(that.material) : that.material != null) {
            return false;
        }

        if (lot != null ? !lot.equals(that.lot) : that.lot != null) {
            return false;
        }

        if (mjCode != null ? !mjCode.equals(that.mjCode) : that.mjCode != null) {
            return false;
        }

        if (serialNumber != null ? !serialNumber.equals(that.serialNumber) : that.serialNumber != null) {
            return false;
        }

        if (krtId != null ? !krtId.equals(that.krtId) : that.krtId != null) {
            return false;
        }

        if (sscc != null ? !sscc.equals(that.sscc) : that.sscc != null) {
            return false;
        }

        if (prodOrder != null ? !prodOrder.equals(that.prodOrder) : that.prodOrder != null) {
            return false;
        }

        if (expirationDate != null ? !expirationDate.equals(that.expirationDate) : that.expirationDate != null) {
            return false;
        }

        if (productionDate != null ? !productionDate.equals(that.productionDate) : that.productionDate != null) {
            return false;
        }

        if (dmtDate != null ? !dmtDate.equals(that.dmtDate) : that.dmtDate != null) {
            return false;
        }

        if (packDate != null ? !packDate.equals(that.packDate) : that.packDate != null) {
            return false;
        }

        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (itemCount != null ? !itemCount.equals(that.itemCount) : that.itemCount != null) {
            return false;
        }

        return luItemCount != null ? luItemCount.equals(that.luItemCount) : that.luItemCount == null;
    }

    protected void setMaterial(String material) {
        this.material = material;
    }

    protected void setPackDate(DateCalendar packDate) {
        this.packDate = packDate;
    }

    /**
     * Same parse-or-null pattern as setDmtDate(String).
     */
    protected void setPackDate(String value) {
        try {
            this.packDate = DateCalendar.newInstance();
            this.packDate.setTime(parseDate(value));
        } catch (ParseException ex) {
            this.packDate = null;
        }
    }

    /**
     * Combines the same sixteen fields with the usual multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = machineId != null ? machineId.hashCode() : 0;
        result = 31 * result + (ean != null ? ean.hashCode() : 0);
        result = 31 * result + (gtin != null ? gtin.hashCode() : 0);
        result = 31 * result + (material != null ? material.hashCode() : 0);
        result = 31 * result + (lot != null ? lot.hashCode() : 0);
        result = 31 * result + (mjCode != null ? mjCode.hashCode() : 0);
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        result = 31 * result + (krtId != null ? krtId.hashCode() : 0);
        result = 31 * result + (sscc != null ? sscc.hashCode() : 0);
        result = 31 * result + (prodOrder != null ? prodOrder.hashCode() : 0);
        // Dates contribute through toDateNumber, so two calendars that equals tells apart by time
        // of day still give the same hash.
        result = 31 * result + toDateNumber(expirationDate);
        result = 31 * result + toDateNumber(productionDate);
        result = 31 * result + toDateNumber(packDate);
        result = 31 * result + toDateNumber(dmtDate);
        result = 31 * result + (itemCount != null ? itemCount.hashCode() : 0);
        result = 31 * result + (luItemCount != null ? luItemCount.hashCode() : 0);
        return result;
    }

    protected void setProductionDate(DateCalendar productionDate) {
        this.productionDate = productionDate;
    }

    /**
     * Same parse-or-null pattern as setDmtDate(String).
     */
    protected void setProductionDate(String value) {
        try {
            this.productionDate = DateCalendar.newInstance();
            this.productionDate.setTime(parseDate(value));
        } catch (ParseException ex) {
            this.productionDate = null;
        }
    }

    protected void setProdOrder(String prodOrder) {
        this.prodOrder = prodOrder;
    }

    protected void setSscc(String sscc) {
        this.sscc = sscc;
    }

    protected void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    protected void setMjCode(String mjCode) {
        this.mjCode = mjCode;
    }

    public DateCalendar getDmtDate() {
        return dmtDate;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ExtendedBarcode[");
        builder.append("mat=");
        builder.append(material);
        builder.append(",ean=");
        builder.append(ean);
        builder.append(",gtin=");
        builder.append(gtin);
        builder.append(",mj=");
        builder.append(mjCode);
        builder.append(",lot=");
        builder.append(lot);
        builder.append(",itemCount=");
        builder.append(itemCount);
        builder.append(",LUitemCount=");
        builder.append(luItemCount);

        builder.append(",exp=");
        // Dates are printed through DateCalendar.format. Absent values of every type appear as the
        // text null.
        builder.append(expirationDate != null ? expirationDate.format() : "null");
        builder.append(",prod=");
        builder.append(productionDate != null ? productionDate.format() : "null");
        builder.append(",dmt=");
        builder.append(dmtDate != null ? dmtDate.format() : "null");
        builder.append(",pack=");
        builder.append(packDate != null ? packDate.format() : "null");
        builder.append(",machID=");
        builder.append(machineId);
        builder.append(",prodOrder=");
        builder.append(prodOrder);
        builder.append(",sn=");
        builder.append(serialNumber);
        builder.append(",krtId=");
        builder.append(krtId);
        builder.append(",sscc=");
        builder.append(sscc);
        builder.append("]");
        return builder.toString();
    }

    /**
     * The write order must match the Parcel constructor: ten strings, then the expiration, pack,
     * dmt and production times as longs, then the two counts as doubles.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(machineId);
        out.writeString(ean);
        out.writeString(gtin);
        out.writeString(material);
        out.writeString(lot);
        out.writeString(mjCode);
        out.writeString(prodOrder);
        out.writeString(serialNumber);
        out.writeString(krtId);
        out.writeString(sscc);
        // 0 marks an absent date, and the reader turns it back into null.
        out.writeLong(expirationDate == null ? 0 : expirationDate.getTimeInMillis());
        out.writeLong(packDate == null ? 0 : packDate.getTimeInMillis());
        out.writeLong(dmtDate == null ? 0 : dmtDate.getTimeInMillis());
        out.writeLong(productionDate != null ? productionDate.getTimeInMillis() : 0);
        // Negative infinity marks an absent count, and the reader turns it back into null.
        out.writeDouble(itemCount != null ? itemCount : Double.NEGATIVE_INFINITY);
        out.writeDouble(luItemCount != null ? luItemCount : Double.NEGATIVE_INFINITY);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected ExtendedBarcode(Parcel in) {
        machineId = in.readString();
        ean = in.readString();
        gtin = in.readString();
        material = in.readString();
        lot = in.readString();
        mjCode = in.readString();
        prodOrder = in.readString();
        serialNumber = in.readString();
        krtId = in.readString();
        sscc = in.readString();

        long time = in.readLong();

        // Only a positive millisecond value recreates a calendar, so the 0 marker and any instant
        // at or before the epoch read back as null.
        if (time > 0L) {
            expirationDate = DateCalendar.newInstance();
            expirationDate.setTimeInMillis(time);
        }

        time = in.readLong();

        if (time > 0L) {
            packDate = DateCalendar.newInstance();
            packDate.setTimeInMillis(time);
        }

        time = in.readLong();

        if (time > 0L) {
            dmtDate = DateCalendar.newInstance();
            dmtDate.setTimeInMillis(time);
        }

        time = in.readLong();

        if (time > 0L) {
            productionDate = DateCalendar.newInstance();
            productionDate.setTimeInMillis(time);
        }

        double count = in.readDouble();

        // Any value other than the negative-infinity marker, including NaN, is kept as the count.
        if (count != Double.NEGATIVE_INFINITY) {
            itemCount = count;
        }

        count = in.readDouble();

        if (count != Double.NEGATIVE_INFINITY) {
            luItemCount = count;
        }
    }

    /**
     * Parcelable types need this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ExtendedBarcode> CREATOR = new Creator<ExtendedBarcode>() {
        @Override
        public ExtendedBarcode createFromParcel(Parcel in) {
            return new ExtendedBarcode(in);
        }

        @Override
        public ExtendedBarcode[] newArray(int size) {
            return new ExtendedBarcode[size];
        }
    };

    /**
     * Returns the value as stored, already without leading zeros when it was set through setEan.
     */
    public String getEan() {
        return ean;
    }
}
