/*
 * Injects a BatchRepository into an InternalOrdersActivity by writing its batchRepository field
 * directly.
 */
package app.internalorder;

import sk.seldanex.sklad.internalorder.InternalOrdersActivity;

import app.batch3.BatchRepository;

public final class InternalOrderRepositoryBinder {

    public static void bindRepository(InternalOrdersActivity activity, BatchRepository batchRepository) {
        activity.batchRepository = batchRepository;
    }

}
