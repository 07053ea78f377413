/*
 * Turns printer-discovery events from the SDK's DiscoveryHandler interface into Kotlin function
 * calls. Each found printer is wrapped in the PrinterItem subtype that matches its connection
 * class and is handed to onDiscovered. Finish and error events are logged under the owner tag and
 * then passed to their optional callbacks. DiscoveryHandlerFactory builds instances after checking
 * owner and onDiscovered for null.
 */
package app.discovery.handler;

import com.zebra.sdk.btleComm.DiscoveredPrinterBluetoothLe;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterBluetooth;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterNetwork;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterUsb;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import logging.Logger2;

import app.printer.PrinterItem;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoveryCallbacks implements DiscoveryHandler {
    /**
     * Tag put in front of each log message, so owner "scan" logs "scan:discoveryFinished".
     */
    final String owner;
    final Function1<PrinterItem, Unit> onDiscovered;
    /**
     * May be null, like onError; both are checked before being invoked, whereas onDiscovered is
     * called without a check.
     */
    final Function0<Unit> onFinished;
    final Function0<Unit> onError;

    DiscoveryCallbacks(
            String owner,
            Function1<? super PrinterItem, Unit> onDiscovered,
            Function0<Unit> onFinished,
            Function0<Unit> onError) {
        this.owner = owner;
        // The cast is sound because a function that takes any supertype of PrinterItem also
        // accepts a PrinterItem.
        this.onDiscovered = (Function1<PrinterItem, Unit>) onDiscovered;
        this.onFinished = onFinished;
        this.onError = onError;
    }

    @Override
    public void discoveryFinished() {
        Logger2.log(Intrinsics.stringPlus(this.owner, ":discoveryFinished"));
        Function0<Unit> finished = this.onFinished;
        if (finished != null) {
            finished.invoke();
        }
    }

    @Override
    public void foundPrinter(DiscoveredPrinter printer) {
        PrinterItem item;
        Intrinsics.checkNotNullParameter(printer, "printer");
        String message = this.owner + ":foundPrinter " + printer;
        Logger2.log(message);
        // The first matching instanceof branch picks the wrapper; a printer of any other type
        // leaves item null, so it is logged but never reported.
        if (printer instanceof DiscoveredPrinterNetwork) {
            item = new PrinterItem.NetworkPrinter((DiscoveredPrinterNetwork) printer, true);
        } else if (printer instanceof DiscoveredPrinterBluetooth) {
            item = new PrinterItem.BluetoothPrinter((DiscoveredPrinterBluetooth) printer, true);
        } else if (printer instanceof DiscoveredPrinterBluetoothLe) {
            item = new PrinterItem.BluetoothLePrinter((DiscoveredPrinterBluetoothLe) printer, true);
        } else if (printer instanceof DiscoveredPrinterUsb) {
            item = new PrinterItem.UsbPrinter((DiscoveredPrinterUsb) printer, true);
        } else {
            item = null;
        }

        if (item != null) {
            this.onDiscovered.invoke(item);
        }
    }

    @Override
    public void discoveryError(String message) {
        // Only the log gets the SDK's message text; onError is invoked with no arguments.
        String text = this.owner + ":discoveryError " + message;
        Logger2.logError(text);
        Function0<Unit> error = this.onError;
        if (error != null) {
            error.invoke();
        }
    }
}
