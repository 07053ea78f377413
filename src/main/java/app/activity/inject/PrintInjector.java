/*
 * Assigns the given alert builder to the print activity's presenter field and keeps no state.
 */
package app.activity.inject;

import alert.AlertBuilder;

import sk.seldanex.sklad.activity.PrintActivity;

/**
 * Dependencies are injected here.
 */
public final class PrintInjector {

    public static void injectHandler(PrintActivity host, AlertBuilder presenter) {
        host.presenter = presenter;
    }
}
