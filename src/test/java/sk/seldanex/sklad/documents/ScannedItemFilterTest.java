/*
 * Checks how BatchSubject groups a document's planned lines and scanned items by product, and how
 * each ScannedItemFilter predicate sorts those groups. line builds a planned line with an amount
 * sent earlier, and scan builds a scanned item whose lookup yields one product. matching returns
 * the mat codes of the groups a filter accepts, sorted so group order does not matter. Each test
 * sets the document lines first, then the scans, and reads the first emission of observeGroups.
 */
package sk.seldanex.sklad.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.ScannedItemGroup;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.ELotLevel;

/** A document's lines against what was scanned: the item filters of the document overview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannedItemFilterTest {

    /**
     * setAmountOffset holds the amount sent earlier; the other constructor values are the same for
     * every line.
     */
    private static DocumentItem line(String mat, double planned, double sent) {
        DocumentItem item = new DocumentItem(1, mat, planned, 0.0, "ks", "",
                Collections.singletonList(EBatchDirection.OUT), 1, new String[0], null);
        item.setAmountOffset(sent);
        return item;
    }

    private static ScannedItem scan(String mat, double amount) {
        Product product = new Product(mat, "Product " + mat, true, 1, "ks", "", 0.0, 0.0, "kg",
                ELotLevel.NO_LOT, null, null, null, null, null, "demo");
        // The code is 858 followed by the mat code. The lookup ignores its argument and returns
        // the one product, so the group identifier is the mat code.
        ScannedItem item = new ScannedItem("858" + mat, it -> Collections.singletonList(product));
        item.setAmount(amount);
        return item;
    }

    private static List<String> matching(List<ScannedItemGroup> groups, ScannedItemFilter filter) {
        List<String> mats = new ArrayList<>();
        for (ScannedItemGroup group : groups) {
            // The group's identifier value is the mat code the assertions compare.
            if (filter.getPredicate().invoke(group)) {
                mats.add(group.getIdentifier().getValue());
            }
        }
        Collections.sort(mats);
        return mats;
    }

    @Test
    public void groupsOfADocumentFallIntoCompletedMissingAndOverflow() {
        // Traced: A plans 2 and has 2 scanned, so it is completed. B plans 3 with 1 scanned, so it
        // is missing and partly scanned. C plans 1 with none scanned, so it is only missing. D has
        // no line and E has 2 scanned against 1 planned, so both overflow. That makes five groups
        // and an incomplete document.
        BatchSubject subject = BatchSubject.create(new Batch("D-1", EBatchDirection.OUT, EDocType.Doklad, 1, -1, "demo"));
        subject.setDocumentItems(Arrays.asList(line("A", 2, 0), line("B", 3, 0), line("C", 1, 0), line("E", 1, 0)));
        subject.setItems(Arrays.asList(scan("A", 2), scan("B", 1), scan("D", 1), scan("E", 2)));

        List<ScannedItemGroup> groups = subject.observeGroups().toBlocking().first();
        assertEquals(Arrays.asList("A"), matching(groups, ScannedItemFilter.COMPLETED));
        assertEquals(Arrays.asList("B", "C"), matching(groups, ScannedItemFilter.MISSING));
        assertEquals(Arrays.asList("B"), matching(groups, ScannedItemFilter.MISSING_SCANNED));
        assertEquals(Arrays.asList("D", "E"), matching(groups, ScannedItemFilter.OVERFLOW));
        assertEquals(5, matching(groups, ScannedItemFilter.ALL).size());
        assertFalse(subject.isComplete());

        // With every scan equal to its plan and D gone, all four groups are completed and
        // isComplete turns true.
        subject.setItems(Arrays.asList(scan("A", 2), scan("B", 3), scan("C", 1), scan("E", 1)));
        assertEquals(Arrays.asList("A", "B", "C", "E"), matching(subject.observeGroups().toBlocking().first(), ScannedItemFilter.COMPLETED));
        assertTrue(subject.isComplete());
    }

    @Test
    public void amountsSentEarlierCountOnceForAProductOnSeveralLines() {
        BatchSubject subject = BatchSubject.create(new Batch("D-2", EBatchDirection.OUT, EDocType.Doklad, 1, -1, "demo"));
        // Two lines of A plan 2 each, and the first already sent 2. One new scan gives a scanned
        // amount of 3, so the sent 2 counts once, not per line. 3 against 4 is still missing but
        // partly scanned, and ONLY_CURRENT accepts it too.
        subject.setDocumentItems(Arrays.asList(line("A", 2, 2), line("A", 2, 0)));
        subject.setItems(Collections.singletonList(scan("A", 1)));

        List<ScannedItemGroup> groups = subject.observeGroups().toBlocking().first();
        assertEquals(1, groups.size());
        assertEquals(3.0, groups.get(0).getScannedAmount(), 0.0);
        assertEquals(Arrays.asList("A"), matching(groups, ScannedItemFilter.MISSING_SCANNED));
        assertEquals(Arrays.asList("A"), matching(groups, ScannedItemFilter.ONLY_CURRENT));
    }
}
