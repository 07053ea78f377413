/*
 * Dagger factory for SyncErpProductsCommand that holds one provider per constructor dependency.
 * get() pulls an instance from each, in the order repository, product service, preferences, ERP
 * provider, and builds a new command. newInstance builds one from plain values, and create only
 * stores the providers.
 */
package app.product.command;

import app.document.ProductRepository;
import app.api.errors.ErpApiCommandProvider;
import app.settings2.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.services.ProductService;

public final class SyncErpProductsCommandFactory implements Factory<SyncErpProductsCommand> {

   private final Provider<ErpApiCommandProvider> erpApiProvider;
   private final Provider<AppPreferences> preferences;
   private final Provider<ProductService> productService;
   private final Provider<ProductRepository> productProvider;

   /**
    * Parameter order matches the command's constructor, and create and newInstance take the same
    * order. Swapping two providers of different types would not compile, but the order must stay
    * aligned with the command.
    */
   public SyncErpProductsCommandFactory(
           Provider<ProductRepository> productProvider,
           Provider<ProductService> productService,
           Provider<AppPreferences> preferences,
           Provider<ErpApiCommandProvider> erpApiProvider) {
      this.productProvider = productProvider;
      this.productService = productService;
      this.preferences = preferences;
      this.erpApiProvider = erpApiProvider;
   }

   public static SyncErpProductsCommandFactory create(
           Provider<ProductRepository> provider,
           Provider<ProductService> provider2,
           Provider<AppPreferences> provider3,
           Provider<ErpApiCommandProvider> provider4) {
      return new SyncErpProductsCommandFactory(provider, provider2, provider3, provider4);
   }

   public static SyncErpProductsCommand newInstance(
           ProductRepository productRepository,
           ProductService productService,
           AppPreferences appPreferences,
           ErpApiCommandProvider erpApiCommandProvider) {
      return new SyncErpProductsCommand(productRepository, productService, appPreferences, erpApiCommandProvider);
   }

   /**
    * Each call asks every provider again, so whether the dependencies are shared depends on how
    * the providers are scoped. The command itself is newly constructed on every call.
    */
   @Override
   public SyncErpProductsCommand get() {
      ProductRepository productRepository = productProvider.get();
      ProductService productService = SyncErpProductsCommandFactory.this.productService.get();
      AppPreferences appPreferences = preferences.get();
      return SyncErpProductsCommandFactory.newInstance(productRepository, productService, appPreferences, SyncErpProductsCommandFactory.this.erpApiProvider.get());
   }
}
