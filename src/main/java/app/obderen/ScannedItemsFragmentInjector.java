/*
 * Writes an injected BatchRepository straight into a ScannedItemsFragment's public field.
 */
package app.obderen;

import app.batch3.BatchRepository;

public final class ScannedItemsFragmentInjector {
   public static void injectBatchRepository(ScannedItemsFragment fragment, BatchRepository batchRepository) {
      fragment.batchRepository = batchRepository;
   }
}
