/*
 * Deletes a product and signals only completion or failure.
 */
package app.command;

import rx.Completable;

import sk.seldanex.sklad.model.Product;

public interface ProductDeleter {
    Completable delete(Product product);
}
