/*
 * Writes an injected ProviderFactory straight into a WarehouseStatusFragment's public field.
 */
package app.obderen;

import app.registry.ProviderFactory;

public final class WarehouseStatusFragmentInjector {
   public static void injectProviderFactory(WarehouseStatusFragment fragment, ProviderFactory providerFactory) {
      fragment.providerFactory = providerFactory;
   }
}
