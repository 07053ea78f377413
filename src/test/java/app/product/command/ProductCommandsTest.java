/*
 * Creates, updates and deletes one product on the API2 stub server, each through its own command,
 * and after each step reads the server's full product list to check the change. All three steps
 * use the same Product object, so their order matters: the update and the delete act on the
 * product that the first step created.
 */
package app.product.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ProductApi;
import app.api.errors.StubBackend;
import app.storage.SyncConfig;
import sk.seldanex.sklad.data.json2.Json2Product;
import sk.seldanex.sklad.model.Price;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.enums.ELotLevel;

/** A product created, renamed and deleted on the API2 server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductCommandsTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    private Map<String, String> serverProducts() {
        // Collectors.toMap throws IllegalStateException if two products share a code.
        return backend.api(ProductApi.class).getProducts().toBlocking().value().getProducts().stream()
                .collect(Collectors.toMap(Json2Product::getProductCode, Json2Product::getName));
    }

    @Test
    public void productIsCreatedUpdatedAndDeleted() throws Exception {
        backend = StubBackend.start(SyncConfig.API2);
        backend.login("demo", "demo");
        ProductApi products = backend.api(ProductApi.class);
        Product honey = new Product("2001", "Med kvetový", true, 3, "ks", "2002001000010", 0.5, 0.45, "kg", ELotLevel.LOT_REQUIRED,
                null, null, new Price(4.2, "EUR"), new Price(6.9, "EUR"), null, "demo");

        // get() returns null when the command completed without error.
        assertNull(new CreateProductCommand(products, backend.api2()).save(honey).get());
        assertEquals("Med kvetový", serverProducts().get("2001"));

        // Only the name is changed locally, and the update then sends it to the server.
        honey.setName("Med lesný");
        assertNull(new UpdateProductCommand(products, backend.api2()).update(honey).get());
        assertEquals("Med lesný", serverProducts().get("2001"));

        assertNull(new DeleteProductCommand(products, backend.api2()).delete(honey).get());
        // After the delete the code is missing from the server's list.
        assertFalse(serverProducts().containsKey("2001"));
    }
}
