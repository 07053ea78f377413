/*
 * Sets the batch repository field of a BaseBatchActivity instance to the supplied repository.
 */
package app.batch;

import app.batch3.BatchRepository;
import sk.seldanex.sklad.batch.BaseBatchActivity;

public final class BaseBatchActivityInjector {
    public static void injectPresenter(BaseBatchActivity instance, BatchRepository batchRepository) {
        instance.batchRepository = batchRepository;
    }
}
