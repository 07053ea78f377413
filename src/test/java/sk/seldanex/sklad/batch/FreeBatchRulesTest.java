/*
 * Signs in on API2 before each test, then opens the intake dialog from the menu. One test checks
 * that pressing OK without a name keeps the dialog open and shows the empty-name toast. The other
 * checks that an intake hides the target-warehouse dropdown.
 */
package sk.seldanex.sklad.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.storage.SyncConfig;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;

/** The create-batch dialog: a batch without a name is refused, an intake has no target warehouse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class FreeBatchRulesTest extends StubServerCase {
    private AppRun run;

    @Before
    public void signIn() {
        run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
    }

    @Test
    public void aBatchWithoutANameIsNotCreated() {
        run.click("Intake");
        // OK is pressed with the name field left untouched.
        run.click("OK");

        assertEquals(CreateBatchDialogActivity.class, run.current().getClass());
        // ShadowToast records the latest toast text, so the refusal can be checked without a
        // visible view.
        assertEquals(AppRun.application().getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIntakeDoesNotAskForATargetWarehouse() {
        run.click("Intake");

        assertEquals(CreateBatchDialogActivity.class, run.current().getClass());
        // isShown is false when the view or any of its parents is not visible.
        assertFalse(run.current().findViewById(R.id.dropdown_extra_warehouse).isShown());
    }
}
