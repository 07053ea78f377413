/*
 * Loads label templates through the ERP and API2 commands and compares their names. The ERP test
 * also checks that the loaded list is stored, in the same order, on the signed-in user's account
 * in backend.store. The API2 test also reads the first template's width.
 */
package app.zpl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ZplApi;
import app.account.UserAccount;
import app.api.errors.StubBackend;
import app.storage.SyncConfig;
import rx.schedulers.Schedulers;
import sk.seldanex.sklad.model.ZPLTemplate;

/** The label templates come from the server and are kept on the user's account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZplCommandsTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Keeps the list order, so every comparison of names also checks the order.
     */
    private static List<String> names(List<ZPLTemplate> templates) {
        return templates.stream().map(ZPLTemplate::getName).toList();
    }

    @Test
    public void erpTemplatesAreListedAndKeptOnTheAccount() throws Exception {
        backend = StubBackend.start(SyncConfig.ERP_API);
        UserAccount user = backend.login("demo", "demo");

        List<ZPLTemplate> templates = new LoadZplErpCommand(backend.services.createZplService(backend.retrofit),
                Schedulers.immediate(), backend.erp()).loadTemplates(true).toBlocking().value();

        assertEquals(List.of("Produkt 50 x 30 mm", "Šarža 70 x 40 mm"), names(templates));
        // The templates stored for the signed-in user match what the command returned.
        assertEquals(names(templates), names(backend.store.getZplTemplates(user)));
    }

    @Test
    public void api2TemplatesAreListed() throws Exception {
        backend = StubBackend.start(SyncConfig.API2);
        backend.login("demo", "demo");

        List<ZPLTemplate> templates = new LoadZplApi2Command(backend.api(ZplApi.class), Schedulers.immediate(), backend.api2())
                .loadTemplates(true).toBlocking().value();

        assertEquals(List.of("Produkt 50 x 30 mm", "Šarža 70 x 40 mm"), names(templates));
        // The width of 50 matches the "50 x 30 mm" in the first template's name.
        assertEquals(50, templates.get(0).getWidth(), 0);
    }
}
