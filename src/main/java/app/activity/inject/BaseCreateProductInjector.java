/*
 * Assigns the given product repository to the host activity's productProvider field and keeps no
 * state of its own.
 */
package app.activity.inject;

import app.document.ProductRepository;

import sk.seldanex.sklad.activity.BaseCreateProductActivity;

/**
 * Dependencies are injected here.
 */
public final class BaseCreateProductInjector {

    public static void injectPresenter(BaseCreateProductActivity host, ProductRepository productProvider) {
        host.productProvider = productProvider;
    }
}
