/*
 * Static helpers that filter a BatchSubject's current item list into new lists: the items marked
 * active, and the items failing an expiry rule chosen by the batch type.
 */
package rx.subjects;

import java.util.ArrayList;
import java.util.List;

import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EDocType;

public final class BatchSubjectExtensionsKt {

    public static final List<ScannedItem> getActiveScannedItems(final BatchSubject subject) {
        final List<ScannedItem> value = subject.getValue();
        ArrayList<ScannedItem> list = new ArrayList<>();
        for (ScannedItem item : value) {
            if (item.isActive()) {
                list.add(item);
            }
        }
        return list;
    }

    public static final List<ScannedItem> getInvalidItems(final BatchSubject subject) {
        // Doklad batches check the date limit, other batches the shelf life
        final boolean isDoklad = (subject.getBatch().getType() == EDocType.Doklad);
        final List<ScannedItem> value = subject.getValue();
        ArrayList<ScannedItem> list = new ArrayList<>();
        for (ScannedItem item : value) {
            // An expired item is invalid in any batch; a non-expired item is checked against the
            // subject's limiter only in Doklad batches, and against its shelf life otherwise.
            if (item.isExpired()
                    || (isDoklad && !item.dateLimitValid(subject.getExpLimiter()))
                    || (!isDoklad && !item.shelfLifeValid())) {
                list.add(item);
            }
        }
        return list;
    }
}
