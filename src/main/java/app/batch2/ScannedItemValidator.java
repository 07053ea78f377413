/*
 * Resolves scanned codes into items through ScanProcessor and sorts each item into one of four
 * results. validate checks in a fixed order: first a missing item, then the KRT rule chosen by the
 * item's validation level, then a place rule supplied by the caller. The first failure decides the
 * result, so the place check never runs for an item whose KRT is invalid. validateInBatch and
 * validateInDocument differ only in the place rule and in where the batch subject comes from.
 */
package app.batch2;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import app.functions.constant.NullChecks;
import app.zensaza.KrtValidations;
import logging.Logger2;
import app.draletra.ScanProcessor;
import app.product.ProductDataSource;
import kotlin.jvm.internal.Lambda;
import repository.WarehouseRepository;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import rx.Single;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.krt.ZensaZaLevel;

/**
 * Validates scanned items against the KRT and place rules of a batch or document.
 */
public final class ScannedItemValidator {

    /**
     * The private constructor allows subclasses only inside ScannedItemValidator, so callers
     * handle the four declared here: Success, KrtInvalid, PlaceInvalid and the NoItem singleton.
     */
    public abstract static class ValidationResult {

        public static final class PlaceInvalid extends ValidationResult {

            private final ScannedItem item;

            public PlaceInvalid(ScannedItem item) {
                this.item = NullChecks.requireNonNull(item, "item");
            }

            public ScannedItem getItem() {
                return item;
            }

            /**
             * Equality compares only the item; the constructor rejects null, so hashCode can call
             * item.hashCode directly.
             */
            @Override public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof PlaceInvalid)) return false;
                PlaceInvalid placeInvalid = (PlaceInvalid) o;
                return Objects.equals(item, placeInvalid.item);
            }

            @Override public int hashCode() {
                return item.hashCode();
            }

            @Override public String toString() {
                return "PlaceInvalid(" +
                        "item=" + item +
                        ')';
            }
        }

        public static final class KrtInvalid extends ValidationResult {

            private final long batchId;
            private final ScannedItem item;

            /**
             * Records the id of the batch whose subject the item was checked against.
             */
            public KrtInvalid(long batchId, ScannedItem item) {
                this.batchId = batchId;
                this.item = NullChecks.requireNonNull(item, "item");
            }

            public long getBatchId() {
                return batchId;
            }

            public ScannedItem getItem() {
                return item;
            }

            @Override public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof KrtInvalid)) return false;
                KrtInvalid krtInvalid = (KrtInvalid) o;
                // Two results are equal only when both the batch id and the item match.
                if (!(batchId == krtInvalid.batchId)) return false;
                return Objects.equals(item, krtInvalid.item);
            }

            @Override public int hashCode() {
                return Long.hashCode(batchId) * 31 + item.hashCode();
            }

            @Override public String toString() {
                return "KRTInvalid(" +
                        "batchId=" + batchId +
                        ", item=" + item +
                        ')';
            }
        }

        public static final class Success extends ValidationResult {

            private final ScannedItem item;

            public Success(ScannedItem item) {
                this.item = NullChecks.requireNonNull(item, "item");
            }

            public ScannedItem getItem() {
                return item;
            }

            @Override public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Success)) return false;
                Success success = (Success) o;
                return Objects.equals(item, success.item);
            }

            @Override public int hashCode() {
                return item.hashCode();
            }

            @Override public String toString() {
                return "Success(" +
                        "item=" + item +
                        ')';
            }
        }

        public static final class NoItem extends ValidationResult {

            /**
             * Stateless singleton without equals or hashCode overrides, so comparisons rely on
             * identity; the private constructor keeps this the only instance.
             */
            public static final NoItem instance = new NoItem();

            private NoItem() {
            }
        }

        private ValidationResult() {
        }
    }


    private final ProductDataSource productRepository;
    private final WarehouseRepository warehouseRepository;
    private final ScanProcessor lotCommand;

    public ScannedItemValidator(ProductDataSource productRepository, WarehouseRepository warehouseRepository, ScanProcessor lotCommand) {
        this.productRepository = NullChecks.requireNonNull(productRepository, "productRepository");
        this.warehouseRepository = NullChecks.requireNonNull(warehouseRepository, "warehouseRepository");
        this.lotCommand = NullChecks.requireNonNull(lotCommand, "lotCommand");
    }

    /**
     * Example: if the KRT check passes and placeCheck returns false, the result is PlaceInvalid. A
     * null item returns NoItem before the product repository or any place rule is consulted.
     */
    private ValidationResult validate(BatchSubject batchSubject, ScannedItem item, Function1<ScannedItem, Boolean> placeCheck) {
        if (item == null) {
            ValidationResult result = ValidationResult.NoItem.instance;
            Logger2.debug("BISC:noitem:ignore");
            return result;
        } else if (!isKrtValid(item, batchSubject)) {
            Logger2.warn("BISC:KRTID:invalid");
            return new ValidationResult.KrtInvalid(batchSubject.getBatch().getId(), item);
        } else if (!placeCheck.invoke(item)) {
            Logger2.warn("BISC:place:invalid");
            return new ValidationResult.PlaceInvalid(item);
        } else {
            Logger2.debug("BISC:valid");
            return new ValidationResult.Success(item);
        }
    }

    private boolean isKrtValid(ScannedItem item, BatchSubject subject) {
        ZensaZaLevel validationLevel = KrtValidations.findValidationLevel(item, productRepository);
        Logger2.info("checking item KRT validity - item=" + item.getMat() + " level=" + validationLevel + " krt=" + item.getKrtID());
        // Error level: the KRT id must be non-blank and not already in the batch. Warning level
        // also accepts items the operator has already validated. Off accepts every item.
        switch (validationLevel) {
            case Error: {
                return KrtValidations.isNotBlank(item.getKrtID()) && KrtValidations.isKrtIdNotInBatch(subject, item.getKrtID());
            }
            case Warning: {
                // item has been already validated by operator OR KRT is not blank and not yet in batch.
                return item.validatedKrt || (KrtValidations.isNotBlank(item.getKrtID()) && KrtValidations.isKrtIdNotInBatch(subject, item.getKrtID()));
            }
            case Off: {
                return true;
            }
        }

        // Reached only if the level matches none of the three cases above.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Only resolves the code into an item; validation is a separate step through validateInBatch.
     */
    public Single<ScannedItem> findItem(Context context, BatchSubject batchSubject, String code) {
        return lotCommand.processCode(context, batchSubject, code);
    }

    public Single<ScannedItem> findItemInDocument(Context context, Document document, String code) {
        // Uses the document's batch subject, so a code resolves the same way as it would for that
        // batch.
        return lotCommand.processCode(context, document.getBatchSubject(), code);
    }

    public ValidationResult validateInBatch(BatchSubject batchSubject, ScannedItem item) {
        // The local class captures batchSubject for the batch-level place rule.
        class BatchPlaceCheck extends Lambda<Boolean> implements Function1<ScannedItem, Boolean> {
            BatchPlaceCheck() {
                super(1);
            }

            public final Boolean invoke(ScannedItem it) {
                return warehouseOf(ScannedItemValidator.this).isBatchItemPlaceValid(batchSubject, it);
            }
        }
        return validate(batchSubject, item, new BatchPlaceCheck());
    }

    public ValidationResult validateInDocument(Document document, ScannedItem item) {
        // The KRT check runs against the document's batch subject, while the place check receives
        // the whole document.
        BatchSubject batchSubject = document.getBatchSubject();
        class DocumentPlaceCheck extends Lambda<Boolean> implements Function1<ScannedItem, Boolean> {
            DocumentPlaceCheck() {
                super(1);
            }

            public final Boolean invoke(ScannedItem it) {
                return warehouseOf(ScannedItemValidator.this).isDocumentItemPlaceValid(document, it);
            }
        }
        return validate(batchSubject, item, new DocumentPlaceCheck());
    }

    private static WarehouseRepository warehouseOf(ScannedItemValidator validator) {
        return validator.warehouseRepository;
    }
}
