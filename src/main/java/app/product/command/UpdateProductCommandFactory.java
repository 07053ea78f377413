/*
 * Dagger factory that builds an UpdateProductCommand from a ProductApi provider and an
 * ApiCommandProvider provider. Each get() asks both providers for an instance and constructs a new
 * command. newInstance does the same from plain values, and create only stores the providers.
 */
package app.product.command;

import api.ProductApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateProductCommandFactory implements Factory<UpdateProductCommand> {

   private final Provider<ApiCommandProvider> apiProvider;
   private final Provider<ProductApi> productService;

   public UpdateProductCommandFactory(final Provider<ProductApi> productService, final Provider<ApiCommandProvider> apiProvider) {
      this.productService = productService;
      this.apiProvider = apiProvider;
   }

   public static UpdateProductCommandFactory create(Provider<ProductApi> provider, Provider<ApiCommandProvider> provider2) {
      return new UpdateProductCommandFactory(provider, provider2);
   }

   /**
    * Arguments follow the command constructor's order, service first and provider second.
    */
   public static UpdateProductCommand newInstance(ProductApi productApi, ApiCommandProvider apiCommandProvider) {
      return new UpdateProductCommand(productApi, apiCommandProvider);
   }

   @Override
   public UpdateProductCommand get() {
      return newInstance(productService.get(), apiProvider.get());
   }
}
