/*
 * Updates a product and signals only completion or failure.
 */
package app.command;

import rx.Completable;

import sk.seldanex.sklad.model.Product;

public interface ProductUpdater {
    Completable update(Product product);
}
