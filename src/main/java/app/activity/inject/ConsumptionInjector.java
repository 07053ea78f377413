/*
 * Sets the consumption activity's batchRepository field from the supplied repository and holds no
 * state.
 */
package app.activity.inject;

import app.batch3.BatchRepository;

import sk.seldanex.sklad.activity.ConsumptionActivity;

public final class ConsumptionInjector {

    public static void injectPresenter(ConsumptionActivity host, BatchRepository jsonRepository) {
        host.batchRepository = jsonRepository;
    }
}
