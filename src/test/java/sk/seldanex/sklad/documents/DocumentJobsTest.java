/*
 * Drives the document screens end to end under Robolectric against the inherited test server. Each
 * test signs in through MenuRun and acts on the current activity with AppRun's clicks, scans and
 * settles. It then asserts on the visible text, the current activity class or what the server
 * recorded. The static helpers chain the usual steps and return the same run, so a test can go on
 * from whatever screen the helper ends on. swipeTo and page move and read the scan screen's pager.
 */
package sk.seldanex.sklad.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.storage.SyncConfig;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.DialogInputValueActivity;
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity;
import sk.seldanex.sklad.documents.expedition.ExpeditionPathActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.ui.TextInput;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.StubServerCase;

/** Jobs 9 to 12: documents, new documents, the expedition path and the IKP check, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class DocumentJobsTest extends StubServerCase {
    /** Opens the document list from the menu and loads a document by the number typed in. */
    static AppRun loadDocument(AppRun run, String number) {
        // The class check makes the test fail here, rather than later, if the menu entry leads to
        // another screen.
        assertTrue(MenuRun.open(run, R.string.activity_documents_title));
        assertEquals(DocumentListActivity.class, run.current().getClass());
        return addDocument(run, number);
    }

    /** Loads a document by the number typed into the document list's add dialog. */
    static AppRun addDocument(AppRun run, String number) {
        run.clickView(R.id.add_document);
        // The add button opens the input as its own activity, so value_input and submit_button are
        // looked up on that dialog, not on the list.
        assertEquals(DialogInputValueActivity.class, run.current().getClass());
        ((TextInput) run.current().findViewById(R.id.value_input)).setValue(number);
        run.current().findViewById(R.id.submit_button).performClick();
        // The returned run rests on whatever follows the load: the list when the number is known,
        // an error text when it is not (see the unknown-number test).
        return run.settle();
    }

    @Test
    public void aDocumentLoadedByItsNumberIsListed() {
        // ERP_API selects the backend used at sign-in; the same load, pick and send steps run on
        // API2 in a later test.
        AppRun run = loadDocument(MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo"), "VYD-0001");

        assertTrue(run.visibleText(), run.visibleText().contains("VYD-0001"));
    }

    @Test
    public void aDocumentWithoutADescriptionIsFoundBySearch() {
        // The description is removed from the server's copy before loading, so search must work
        // when that field is absent.
        server.documents().get("VYD-0002").remove("description");
        AppRun run = loadDocument(MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo"), "VYD-0002");
        // Waiting for PRI-0001 gives the search two entries to filter between.
        addDocument(run, "PRI-0001").until(() -> run.visibleText().contains("PRI-0001"));

        run.clickView(R.id.search_btn);
        ((EditText) run.current().findViewById(R.id.search_field)).setText("0002");
        // The wait ends once PRI-0001 is gone; the assertion then also requires VYD-0002 to
        // remain, so an empty list does not pass.
        run.until(() -> !run.visibleText().contains("PRI-0001"));
        assertTrue(run.visibleText(), run.visibleText().contains("VYD-0002") && !run.visibleText().contains("PRI-0001"));
    }

    @Test
    public void theSearchOpensFromItsButtonFiltersTheListAndClosesFromTheField() {
        AppRun run = loadDocument(MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo"), "VYD-0001");
        addDocument(run, "PRI-0001").until(() -> run.visibleText().contains("PRI-0001"));
        // Before searching, the title reads Active and the search field is hidden.
        assertTrue(run.visibleText(), run.visibleText().contains("Active") && !run.current().findViewById(R.id.search_field).isShown());

        run.clickView(R.id.search_btn);
        EditText field = run.current().findViewById(R.id.search_field);
        // Opening search swaps the title area for the field: the field is shown and title_wrapper
        // hidden.
        assertTrue(field.isShown() && !run.current().findViewById(R.id.title_wrapper).isShown());
        field.setText("PRI");
        run.until(() -> !run.visibleText().contains("VYD-0001"));
        assertTrue(run.visibleText(), run.visibleText().contains("PRI-0001") && !run.visibleText().contains("VYD-0001"));

        // A down touch 20 pixels in from the field's right edge, at half its height, closes the
        // search. The test expects an empty query, a hidden field and the full list with its title
        // afterwards.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field.getWidth() - 20, field.getHeight() / 2f, 0));
        run.until(() -> run.visibleText().contains("VYD-0001"));
        assertTrue(run.visibleText(), run.visibleText().contains("Active") && run.visibleText().contains("PRI-0001")
                && field.getText().length() == 0 && !field.isShown());
        // Reopening checks the button still works after the field was closed by touch.
        run.clickView(R.id.search_btn);
        assertTrue(field.isShown());
    }

    /** Turns the scan screen's pager to the page, as a swipe does. */
    static void swipeTo(AppRun run, int page) {
        ((ViewPager) run.current().findViewById(R.id.scan_document_pager)).setCurrentItem(page, false);
        // setCurrentItem with smooth scrolling off jumps at once; settle lets the new page lay out
        // before page reads it.
        run.settle();
    }

    /** The text on the page the scan screen's pager shows. */
    static String page(AppRun run) {
        ViewPager pager = run.current().findViewById(R.id.scan_document_pager);
        // The shown page's fragment is taken from the adapter's getItem at the current position,
        // and its root view is walked for text.
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Walks the tree depth first and appends each shown TextView's text plus a newline. Hidden
     * views are skipped through isShown, which also reports false under a hidden parent. A page
     * with a name row and an amount row therefore reads "name\namount\n", the form the assertions
     * compare.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aDocumentIsPickedByScansWithAnItemOverAndOthersMissing() {
        AppRun run = loadDocument(MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo"), "VYD-0001");
        run.click("VYD-0001");
        run.scan("2001001000011");
        // The scanned code is not a line of this document, so the invalid-item warning appears.
        // button1 is the dialog's positive button; pressing it and then confirm_button keeps the
        // scan.
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.scan__document__invalid_item)));
        run.dialog().findViewById(android.R.id.button1).performClick();
        run.settle();
        run.current().findViewById(R.id.confirm_button).performClick();
        run.settle();

        // Page 5 must hold only the extra item, 1 against 0. Page 3 must contain the coffee at 0
        // against 5, the missing side the test name refers to.
        swipeTo(run, 5);
        assertEquals("Minerálna voda 1,5 l\n1/0 ks\n", page(run));
        swipeTo(run, 3);
        assertTrue(page(run), page(run).contains("Káva zrnková 1 kg\n0/5 ks"));
        // Page 0 lists the document's items; clicking one opens its detail screen.
        swipeTo(run, 0);
        run.click("Káva zrnková 1 kg");
        assertEquals(ItemDetailActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("Káva zrnková 1 kg"));
    }

    /** Picks one of the document's items by its scan, goes back to the list and sends the document. */
    static AppRun pickAndSend(AppRun run, String number) {
        // The order matters: confirm the scan, go back to the document list, then press
        // item_accept and submit_button to send. Each settle lets a step finish before the next
        // view is looked up. The scanned code is fixed, so the document passed in must contain
        // that item.
        run.click(number);
        run.scan("2001005000017");
        run.current().findViewById(R.id.confirm_button).performClick();
        run.settle();
        run.back();
        run.current().findViewById(R.id.item_accept).performClick();
        run.settle();
        run.current().findViewById(R.id.submit_button).performClick();
        return run.settle();
    }

    @Test
    public void aPickedDocumentIsSentAndTheServerBooksIt() {
        AppRun run = pickAndSend(loadDocument(MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo"), "VYD-0001"), "VYD-0001");

        // Exactly one batch reaches the server, naming the document by the ERP field pcd; on API2
        // it is document_number instead.
        assertEquals(1, server.batches().size());
        assertTrue(server.batches().toString(), server.batches().get(0).toString().contains("\"pcd\":\"VYD-0001\""));
        // The server's copy of the document now records one unit delivered on its second line.
        JsonObject sugar = server.documents().get("VYD-0001").getAsJsonArray("items").get(1).getAsJsonObject();
        assertEquals(sugar.toString(), 1.0, sugar.get("delivered").getAsDouble(), 0);
        // After a successful send the document leaves the list.
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.document_send_success))
                && !run.visibleText().contains("VYD-0001"));
    }

    @Test
    public void newDocumentsOnErpAreListed() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");
        assertTrue(MenuRun.open(run, R.string.activity_documents_title));
        // The action is selected by id through onOptionsItemSelected, without tapping the toolbar.
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_list_active));
        run.settle();

        assertEquals(AvailableListActivity.class, run.current().getClass());
        // Each offered document shows its number with its kind in brackets.
        assertTrue(run.visibleText(), run.visibleText().contains("PRI-0001 [Intake]")
                && run.visibleText().contains("VYD-0002 [Outtake]"));
    }

    @Test
    public void theExpeditionPathOfADocumentIsShownOnErp() {
        AppRun run = loadDocument(MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo"), "VYD-0001");
        run.click("VYD-0001");
        // The real item is taken from the toolbar's menu so its visibility for this document can
        // be checked before selecting it.
        MenuItem path = ((Toolbar) run.current().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_document_path);
        assertTrue(path.isVisible());
        run.current().onOptionsItemSelected(path);
        run.settle();

        assertEquals(ExpeditionPathActivity.class, run.current().getClass());
        // The path shows place, item name and amount one per line, in this order.
        assertTrue(run.visibleText(), run.visibleText().contains("1 Regál A, poschodie 1\nCukor kryštálový 1 kg\n20ks"));
    }

    /** Opens the pallet check from the menu in its check mode with the pallet and label typed in. */
    static void checkPallet(AppRun run, String ikp, String label) {
        // The IKP screen opens on its entry form; ikp_action_validate switches to the check form,
        // whose two inputs are filled before validating.
        assertTrue(MenuRun.open(run, R.string.activity_ikp_title));
        run.current().findViewById(R.id.ikp_action_validate).performClick();
        ((TextInput) run.current().findViewById(R.id.validate_input_ikp)).setValue(ikp);
        ((TextInput) run.current().findViewById(R.id.validate_input_masterlabel)).setValue(label);
        run.current().findViewById(R.id.validate_button).performClick();
        run.settle();
    }

    @Test
    public void anIkpBatchSentOnErpIsThenCheckedAndConfirmed() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");
        assertTrue(MenuRun.open(run, R.string.activity_ikp_title));
        ((TextInput) run.current().findViewById(R.id.edit_value)).setValue("IKP-0001");
        ((TextInput) run.current().findViewById(R.id.ikp_dl_input)).setValue("DL-7");
        run.current().findViewById(R.id.submit_button).performClick();
        run.settle();
        run.scan("2001005000093");
        // One scan is sent with send_ikp and confirmed with the dialog's positive button, leaving
        // exactly one batch on the server.
        run.current().findViewById(R.id.send_ikp).performClick();
        run.settle();
        run.dialog().findViewById(android.R.id.button1).performClick();
        run.settle();
        assertEquals(1, server.batches().size());

        // Checking with the same pallet and label that were sent shows the confirmation block, and
        // confirming ends in the ikp_confirmed toast.
        checkPallet(run, "IKP-0001", "DL-7");
        assertTrue(run.visibleText(), run.current().findViewById(R.id.validate_ikp_confirmation).isShown());
        run.current().findViewById(R.id.confirm_button).performClick();
        run.settle();
        assertEquals(run.current().getString(R.string.ikp_confirmed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPalletWithAnotherLabelIsNotValid() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");
        // By the test's name this pallet has another label, so the check gives ikp_invalid and
        // keeps the confirmation block hidden.
        checkPallet(run, "IKP-0009", "DL-7");

        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.ikp_invalid)));
        assertTrue(!run.current().findViewById(R.id.validate_ikp_confirmation).isShown());
    }

    @Test
    public void aDocumentOnApi2IsLoadedPickedAndSent() {
        // The same flow as the ERP send, but on API2.
        AppRun run = pickAndSend(loadDocument(MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo"), "VYD-0001"), "VYD-0001");

        assertEquals(1, server.batches().size());
        assertTrue(server.batches().toString(), server.batches().get(0).toString().contains("\"document_number\":\"VYD-0001\""));
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.document_send_success)));
    }

    @Test
    public void theNextDocumentOnErpIsPickedFromThoseOffered() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");
        assertTrue(MenuRun.open(run, R.string.activity_documents_title));
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_next_doc));
        run.settle();
        // The offered numbers appear one per line in this order, so position 2 is VYD-0002.
        assertTrue(run.visibleText(), run.visibleText().contains("PRI-0001\nVYD-0001\nVYD-0002"));
        ListView offered = ((androidx.appcompat.app.AlertDialog) run.dialog()).getListView();
        // The row is clicked by position and id alone, with no row view passed.
        offered.performItemClick(null, 2, 2);
        run.settle();

        assertTrue(run.visibleText(), run.visibleText().contains("VYD-0002")
                && run.visibleText().contains(run.current().getString(R.string.document_loading_success)));
    }

    @Test
    public void anUnknownNumberIsNotLoadedAndAnUnpickedDocumentIsNotSent() {
        AppRun run = loadDocument(MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo"), "VYD-9999");
        // An unknown number leaves an error text showing; back leaves it before the next load.
        assertTrue(run.visibleText(), run.visibleText().contains("Document VYD-9999 not found"));
        run.back();
        run = loadDocument(run, "VYD-0001");
        // Accepting a document with nothing scanned returns to the list with document_empty and
        // sends no batch.
        run.current().findViewById(R.id.item_accept).performClick();
        run.settle();

        assertEquals(DocumentListActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.document_empty)));
        assertTrue(server.batches().isEmpty());
    }
}
