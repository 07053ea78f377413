/*
 * Runs fixed stock rows through statusTransformer with Single.compose and checks the grouped
 * statuses that come out. Without lot grouping, all rows of one material merge into one status
 * whose lotMap sums the amounts per lot. With lot grouping, each pair of material and lot becomes
 * its own status. A lot that is a single space, or null, adds no entry to the lotMap in either
 * mode.
 */
package app.warehouse;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Single;

import sk.seldanex.sklad.model.WarehouseStatus;
import sk.seldanex.sklad.model.WarehouseStatusData;

/** Stock status rows grouped by material, and by lot when the grouping setting asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WarehouseStatusGroupingTransformerTest {
    /**
     * Material A has three rows, in lot1 (2 + 3) and lot2 (1). Material B's lot is a single space,
     * which the tests expect to give no lot entry.
     */
    private final List<WarehouseStatusData> rows = Arrays.asList(
            new WarehouseStatusData("A", "Apple", 2.0, "ks", "lot1", null),
            new WarehouseStatusData("A", "Apple", 3.0, "ks", "lot1", null),
            new WarehouseStatusData("A", "Apple", 1.0, "ks", "lot2", null),
            new WarehouseStatusData("B", "Bread", 4.0, "kg", " ", null));

    private List<WarehouseStatus> group(boolean byLot) {
        return group(rows, byLot);
    }

    private List<WarehouseStatus> group(List<WarehouseStatusData> rows, boolean byLot) {
        // Nothing is scheduled, so toBlocking().value() returns the grouped list at once.
        return Single.just(rows).compose(new WarehouseStatusGroupingTransformer().statusTransformer(byLot))
                .toBlocking().value();
    }

    @Test
    public void groupsByMaterialWithLotAmounts() {
        List<WarehouseStatus> result = group(false);
        assertEquals(2, result.size());
        assertEquals("A", result.get(0).getMat());
        // 2 + 3 + 1 = 6 in total, split into lot1 = 5.0 and lot2 = 1.0.
        assertEquals(6.0, result.get(0).getAmount(), 0.0);
        assertEquals(Map.of("lot1", 5.0, "lot2", 1.0), result.get(0).getLotMap());
        assertEquals(4.0, result.get(1).getAmount(), 0.0);
        // B's blank lot gives an empty map, not an entry keyed " ".
        assertEquals(Map.of(), result.get(1).getLotMap());
    }

    @Test
    public void groupsByMaterialAndLot() {
        List<WarehouseStatus> result = group(true);
        // The three statuses are A with lot1 (5.0), A with lot2 (1.0) and B, in that order.
        assertEquals(3, result.size());
        assertEquals(5.0, result.get(0).getAmount(), 0.0);
        assertEquals(Map.of("lot1", 5.0), result.get(0).getLotMap());
        assertEquals(Map.of("lot2", 1.0), result.get(1).getLotMap());
        assertEquals(Map.of(), result.get(2).getLotMap());
    }

    @Test
    public void aRowWithoutALotFormsItsOwnStatusWhenGroupedByLot() {
        List<WarehouseStatus> result = group(Arrays.asList(
                new WarehouseStatusData("A", "Apple", 2.0, "ks", "lot1", null),
                new WarehouseStatusData("A", "Apple", 1.0, "ks", null, null)), true);
        // The row with a null lot stays apart from the lot1 row of the same material, and it
        // carries amount 1.0 with no lot entry.
        assertEquals(2, result.size());
        assertEquals(1.0, result.get(1).getAmount(), 0.0);
        assertEquals(Map.of(), result.get(1).getLotMap());
    }
}
