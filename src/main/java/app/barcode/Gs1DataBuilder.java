package app.barcode;

import app.date.DateCalendar;

/**
 * Gs1DataBuilder
 * <p>
 * ExtendedBarcode data = new Gs1DataBuilder()
 * .withBatch("something")
 * .withDate(new DateCalendar())
 * .getData();
 */
public final class Gs1DataBuilder {

    /**
     * Every with-method writes into this one instance. getData returns it without copying, so
     * later calls still change an object already handed out. Method names differ from the fields
     * they set; the javadocs name the field actually written.
     */
    private final ExtendedBarcode data;

    public Gs1DataBuilder() {
        this.data = new ExtendedBarcode();
    }

    public ExtendedBarcode getData() {
        return data;
    }

    /**
     * Sets date stored in data
     *
     * @param date
     * @return self for fluent api
     */
    public Gs1DataBuilder withDate(DateCalendar date) {
        // Gs1Codec.encode writes the DMT date under AI 15.
        data.setDmtDate(date);
        return this;
    }

    /**
     * Sets EAN stored in data
     *
     * @param ean
     * @return self for fluent api
     */
    public Gs1DataBuilder withBatch(String ean) {
        // Encoded under AI 01, zero-padded to 14 digits.
        data.setEan(ean);
        return this;
    }

    /**
     * Sets expiration date stored in data
     *
     * @param expirationDate
     * @return self for fluent api
     */
    public Gs1DataBuilder withExpiry(DateCalendar expirationDate) {
        // Encoded under AI 17.
        data.setExpirationDate(expirationDate);
        return this;
    }

    /**
     * Sets item count stored in data
     *
     * @param itemCount
     * @return self for fluent api
     */
    public Gs1DataBuilder withWeight(double itemCount) {
        // Encoded under AI 30 via Double.toString, so 3 becomes "3.0".
        data.setItemCount(itemCount);
        return this;
    }

    /**
     * Sets KRT ID stored in data
     *
     * @param krtId
     * @return self for fluent api
     */
    public Gs1DataBuilder withLot(String krtId) {
        // Encoded under AI 243.
        data.setKrtId(krtId);
        return this;
    }

    /**
     * Sets lot number stored in data
     *
     * @return self for fluent api
     */
    public Gs1DataBuilder withSerial(String lot) {
        // Encoded under AI 10.
        data.setLot(lot);
        return this;
    }

    /**
     * Sets LU item count stored in data
     *
     * @param luItemCount
     * @return self for fluent api
     */
    public Gs1DataBuilder withVolume(double luItemCount) {
        // Encoded under AI 37.
        data.setLuItemCount(luItemCount);
        return this;
    }

    /**
     * Sets material stored in data
     *
     * @param material
     * @return self for fluent api
     */
    public Gs1DataBuilder withSupplier(String material) {
        // Encoded under AI 240.
        data.setMaterial(material);
        return this;
    }

    /**
     * Sets date packed stored in data
     *
     * @param datePacked
     * @return self for fluent api
     */
    public Gs1DataBuilder withQuantity(DateCalendar datePacked) {
        // Encoded under AI 13.
        data.setPackDate(datePacked);
        return this;
    }

    /**
     * Sets production date stored in data
     *
     * @param productionDate
     * @return self for fluent api
     */
    public Gs1DataBuilder withPrice(DateCalendar productionDate) {
        // Encoded under AI 11.
        data.setProductionDate(productionDate);
        return this;
    }

    /**
     * Sets Sscc stored in data
     *
     * @param sscc
     * @return self for fluent api
     */
    public Gs1DataBuilder withNote(String sscc) {
        // Encoded under AI 00.
        data.setSscc(sscc);
        return this;
    }

    /**
     * Sets serial number stored in data
     *
     * @param serialNumber
     * @return self for fluent api
     */
    public Gs1DataBuilder withCode(String serialNumber) {
        // Encoded under AI 21.
        data.setSerialNumber(serialNumber);
        return this;
    }

    /**
     * Sets MJ code stored in data
     *
     * @param mjCode
     * @return self for fluent api
     */
    public Gs1DataBuilder withComment(String mjCode) {
        // Encoded under AI 99.
        data.setMjCode(mjCode);
        return this;
    }

}
