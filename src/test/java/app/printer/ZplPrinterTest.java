/*
 * Finds a printer with the Zebra SDK's NetworkDiscoverer through the app's IP discovery handler,
 * prints through ZplPrinter and checks what the StandInPrinter for that address wrote into a
 * temporary folder. The folder is passed as a system property, which is cleared after each test so
 * that no other test inherits it. Each test searches its own subnet, so the printer state set by
 * one test does not reach the other.
 */
package app.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.internal.StandInPrinter;
import com.zebra.sdk.printer.SGD;
import com.zebra.sdk.printer.discovery.NetworkDiscoverer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.discovery.handler.DiscoveryHandlerFactory;
import kotlin.Unit;
import sk.seldanex.utils.zplprint.PrintException;

/** A label printed on a printer found on the network (the Zebra SDK stand-in's printer). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZplPrinterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PrinterItem findPrinter(String subnet) {
        // Must be set before discovery so the printers found write into this test's folder.
        System.setProperty(StandInPrinter.DIR_PROPERTY, folder.getRoot().getPath());
        List<PrinterItem> found = new ArrayList<>();
        // The handler adds each printer found to the list; the two null arguments pass no further
        // callbacks.
        NetworkDiscoverer.subnetSearch(DiscoveryHandlerFactory.INSTANCE.createHandler("IP", item -> {
            found.add(item);
            return Unit.INSTANCE;
        }, null, null), subnet);
        // The first printer found is used; if none is found, get(0) throws.
        return found.get(0);
    }

    @After
    public void forgetPrinterDirectory() {
        System.clearProperty(StandInPrinter.DIR_PROPERTY);
    }

    @Test
    public void sendsTheZplInZplModeWithTheLabelLength() throws Exception {
        PrinterItem printer = findPrinter("10.1.2.*");
        String zpl = "^XA^FO20,20^FDApple juice^FS^XZ";

        // A label length of 1.5 is passed; printZpl reports true when the label was sent.
        assertTrue(ZplPrinter.INSTANCE.printZpl(printer, zpl, 1.5f).toBlocking().value());

        File printed = StandInPrinter.at(printer.getAddress()).outputFile();
        // The printer's output file holds exactly the ZPL that was sent, with nothing added.
        assertEquals(zpl, new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8));
        Connection connection = printer.getConnection();
        connection.open();
        try {
            // After the print the printer is in zpl mode, and the label length has been set to 305
            // from the 1.5 given.
            assertEquals("zpl", SGD.GET("device.languages", connection));
            assertEquals("305", SGD.GET("zpl.label_length", connection));
        } finally {
            connection.close();
        }
    }

    @Test
    public void printerNotReadyGetsNothing() throws Exception {
        PrinterItem printer = findPrinter("10.1.3.*");
        Connection connection = printer.getConnection();
        connection.open();
        // Opening the head latch makes the printer report "Head Open" on its next status check.
        SGD.SET("head.latch", "open", connection);
        connection.close();

        try {
            // The label length is null here; the status check fails first, so fail() is reached
            // only if the print goes through.
            ZplPrinter.INSTANCE.printZpl(printer, "^XA^XZ", null).toBlocking().value();
            fail();
        } catch (PrintException e) {
            assertEquals("Printer error: Head Open", e.getMessage());
        }
        // No output file proves that nothing was sent to a printer that was not ready.
        assertFalse(StandInPrinter.at(printer.getAddress()).outputFile().exists());
    }
}
