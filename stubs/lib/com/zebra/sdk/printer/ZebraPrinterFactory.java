/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/**
 * Creates the printer for an open connection.
 */
public final class ZebraPrinterFactory {

    private ZebraPrinterFactory() {
    }

    /** Asks the printer for its language first, so a connection to no printer fails here. */
    public static ZebraPrinter getInstance(Connection connection) throws ConnectionException {
        LinkOsPrinter printer = new LinkOsPrinter(connection);
        if (SGD.GET("device.languages", connection) == null) {
            throw new ConnectionException("No printer answered on " + connection);
        }
        return printer;
    }

    /** The Link-OS view of the printer; every printer the stand-in reaches runs Link-OS. */
    public static ZebraPrinterLinkOs createLinkOsPrinter(ZebraPrinter printer) {
        return printer instanceof ZebraPrinterLinkOs ? (ZebraPrinterLinkOs) printer : null;
    }

    private static final class LinkOsPrinter implements ZebraPrinterLinkOs {

        private final Connection connection;

        LinkOsPrinter(Connection connection) {
            this.connection = connection;
        }

        @Override
        public PrinterLanguage getPrinterControlLanguage() throws ConnectionException {
            return PrinterLanguage.fromSetting(SGD.GET("device.languages", connection));
        }

        @Override
        public PrinterStatus getCurrentStatus() throws ConnectionException {
            return new PrinterStatus(connection);
        }
    }
}
