package app.product.command;

import app.document.ProductRepository;
import app.api.errors.ErpApiCommandProvider;
import app.settings2.AppPreferences;

import c6.b_2;

import d6.a_2;

import app.services.ProductService;

/**
 * Every get() builds a new command. Sync sharing only happens among callers that hold the same
 * command instance, so two commands from this factory can sync at the same time.
 */
public final class SyncErpProductsCommandFactory implements b_2<SyncErpProductsCommand> {

   private final a_2<ErpApiCommandProvider> erpApiProvider;
   private final a_2<AppPreferences> preferences;
   private final a_2<ProductService> productService;
   private final a_2<ProductRepository> productProvider;

   public SyncErpProductsCommandFactory(
           a_2<ProductRepository> productProvider,
           a_2<ProductService> productService,
           a_2<AppPreferences> preferences,
           a_2<ErpApiCommandProvider> erpApiProvider) {
      this.productProvider = productProvider;
      this.productService = productService;
      this.preferences = preferences;
      this.erpApiProvider = erpApiProvider;
   }

   public static SyncErpProductsCommandFactory create(
           a_2<ProductRepository> provider,
           a_2<ProductService> provider2,
           a_2<AppPreferences> provider3,
           a_2<ErpApiCommandProvider> provider4) {
      return new SyncErpProductsCommandFactory(provider, provider2, provider3, provider4);
   }

   public static SyncErpProductsCommand newInstance(
           ProductRepository productRepository,
           ProductService productService,
           AppPreferences appPreferences,
           ErpApiCommandProvider erpApiCommandProvider) {
      return new SyncErpProductsCommand(productRepository, productService, appPreferences, erpApiCommandProvider);
   }

   @Override
   public SyncErpProductsCommand get() {
      // Each dependency is fetched from its provider on every call. Arguments follow the command
      // constructor's order: repository, service, preferences, ERP provider.
      ProductRepository productRepository = productProvider.get();
      ProductService productService = SyncErpProductsCommandFactory.this.productService.get();
      AppPreferences appPreferences = preferences.get();
      return SyncErpProductsCommandFactory.newInstance(productRepository, productService, appPreferences, SyncErpProductsCommandFactory.this.erpApiProvider.get());
   }
}
