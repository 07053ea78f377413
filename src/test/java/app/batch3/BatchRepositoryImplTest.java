/*
 * Stores free batches through BatchRepositoryImpl on an in-memory TestDatabase and reads them back
 * through a new repository instance, so the results come from the tables and not from state held
 * by the first instance. setUp saves one product with barcode 8580001, so a scanned item with that
 * code resolves to it and any other code finds nothing. The session and the warehouse store are
 * dynamic proxies that report the user "demo" as signed in. One test follows items through adding
 * and removing, and the other checks the filtering by user and document type.
 */
package app.batch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.UserAccount;
import app.account.UserID;
import app.accounts.WarehouseLocalStore;
import app.date.DateCalendar;
import app.product.ProductRepository;
import app.registry.DaoHelper;
import app.registry.SettingsRepository;

import rx.Observable;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Price;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.ELotLevel;

/** Free batches (intake, outtake, transfer) are stored with their scanned items and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchRepositoryImplTest {

    private TestDatabase database;
    private SettingsRepository session;
    private ProductRepository products;

    /** Answers the signed-in user; every other call answers nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T signedIn(Class<T> type, UserAccount user) {
        // The handler matches by method name only, so every overload of getUser answers the user;
        // any other method returning boolean answers false and everything else answers null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) ->
                method.getName().equals("getUser") ? user
                        : method.getName().equals("observeUser") ? Observable.just(user)
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    private BatchRepositoryImpl newRepository() {
        // The scanned-item repository is handed over as a supplier, and each call creates one on
        // the same database.
        return new BatchRepositoryImpl(database, products, session, () -> new OrmScannedItemRepository(database));
    }

    @Before
    public void setUp() {
        // A new database in each setUp means every test starts with empty tables.
        database = new TestDatabase(ApplicationProvider.getApplicationContext());
        UserAccount user = new UserAccount(new Account("demo@server", "sklad"), new UserID("demo", "demo"));
        session = signedIn(SettingsRepository.class, user);
        products = new ProductRepository(new DaoHelper(database), session, signedIn(WarehouseLocalStore.class, user));
        // The first Price of 2.5 is the one later read back as the item's price.
        products.saveProducts(Arrays.asList(new Product("A1", "Apples", true, 1, "ks", "8580001", 0.5, 0.4, "kg",
                ELotLevel.NO_LOT, null, null, new Price(2.5, "EUR"), new Price(4.0, "EUR"), null, "demo")));
    }

    @Test
    public void scannedItemsOfABatchAreReadBackWithTheirValues() {
        BatchRepositoryImpl repository = newRepository();
        Batch batch = new Batch("Intake 1", EBatchDirection.IN, EDocType.BezDokladu, 1, -1, "demo");
        repository.insertBatch(batch);
        // first() takes the subject the repository currently emits for the new batch's id.
        BatchSubject subject = repository.observeBatch(batch.getId()).toBlocking().first();

        ScannedItem item = new ScannedItem("8580001", products::findProductsByScannedItem);
        item.setAmount(3);
        item.setWarehousePlace("A-01");
        item.setExpDate(DateCalendar.parse("2027-03-04"));
        repository.addItem(subject, item);
        // Code "999" matches no saved product; it is removed through removeItems, and "998" below
        // through removeItem, so both removal paths must leave only the Apples item.
        ScannedItem unknown = new ScannedItem("999", products::findProductsByScannedItem);
        repository.addItem(subject, unknown);
        repository.removeItems(subject, unknown);
        ScannedItem removedAlone = new ScannedItem("998", products::findProductsByScannedItem);
        repository.addItem(subject, removedAlone);
        repository.removeItem(subject, removedAlone);
        assertEquals(1, subject.getValue().size());

        // A new repository instance forces the batch and its items to be read from the tables.
        List<BatchSubject> batches = newRepository().loadBatches(EDocType.BezDokladu).toBlocking().value();
        assertEquals(1, batches.size());
        // The batch was named "Intake 1" and comes back as "intake 1".
        assertEquals("intake 1", batches.get(0).getBatchName());
        List<ScannedItem> items = batches.get(0).getValue();
        assertEquals(1, items.size());
        ScannedItem read = items.get(0);
        assertEquals("A1", read.getMat());
        assertEquals("Apples", read.getProduct().getName());
        assertEquals(3.0, read.getTotalAmount(), 0.0);
        assertEquals("A-01", read.getWarehousePlace());
        assertEquals(DateCalendar.parse("2027-03-04").getTime(), read.getExpDate().getTime());
        assertEquals(2.5, read.getPrice(), 0.0);
        assertEquals("demo", read.getUser());
        // The item read back resolved to product A1, and isOK is expected to be true for it.
        assertTrue(read.isOK());
    }

    @Test
    public void batchesOfOtherUsersAndOtherTypesAreNotListed() {
        BatchRepositoryImpl repository = newRepository();
        // Three batches: one of this user, one of another user with the same type, and one of this
        // user with the Inventura type.
        repository.insertBatch(new Batch("Mine", EBatchDirection.OUT, EDocType.BezDokladu, 1, -1, "demo"));
        repository.insertBatch(new Batch("Theirs", EBatchDirection.OUT, EDocType.BezDokladu, 1, -1, "other"));
        repository.insertBatch(new Batch("Stocktaking", EBatchDirection.INVENTORY, EDocType.Inventura, 1, -1, "demo"));

        // Only "Mine" qualifies: "Theirs" belongs to another user and "Stocktaking" has another
        // document type.
        List<BatchSubject> listed = newRepository().observeBatches(true, EDocType.BezDokladu).toBlocking().first();
        assertEquals(1, listed.size());
        assertEquals("mine", listed.get(0).getBatchName());
        // A Batch built anew, even with the name of a stored batch and this user's name, gets no
        // subject.
        assertNull(newRepository().toSubject(new Batch("Theirs", EBatchDirection.OUT, EDocType.BezDokladu, 1, -1, "demo")));
    }
}
