/*
 * Static setters that give the template editor activity an alert builder and two product sources.
 * Field names do not match the parameter types: the ProductRepository goes to productProvider and
 * the ProductDataSource goes to productRepository.
 */
package app.activity.inject;

import alert.AlertBuilder;
import app.document.ProductRepository;
import app.product.ProductDataSource;

import sk.seldanex.sklad.activity.PrintTemplateEditActivity;

/**
 * Dependencies are injected here.
 */
public final class PrintTemplateEditInjector {

    public static void injectHandler(PrintTemplateEditActivity host, AlertBuilder viewManager) {
        host.alertBuilder = viewManager;
    }

    public static void injectLogger(PrintTemplateEditActivity host, ProductRepository poolLogger) {
        host.productProvider = poolLogger;
    }

    public static void injectSettings(PrintTemplateEditActivity host, ProductDataSource mediaStore) {
        host.productRepository = mediaStore;
    }
}
