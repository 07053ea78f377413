/*
 * Dagger factory that builds a CreateProductCommand from a ProductApi provider and an
 * ApiCommandProvider provider. Each get() asks both providers for an instance and constructs a new
 * command. newInstance does the same from plain values, and create only stores the providers.
 */
package app.product.command;

import api.ProductApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateProductCommandFactory implements Factory<CreateProductCommand> {

   private final Provider<ApiCommandProvider> apiProvider;
   private final Provider<ProductApi> productService;

   public CreateProductCommandFactory(Provider<ProductApi> productService, Provider<ApiCommandProvider> apiProvider) {
      this.productService = productService;
      this.apiProvider = apiProvider;
   }

   public static CreateProductCommandFactory create(Provider<ProductApi> provider, Provider<ApiCommandProvider> provider2) {
      return new CreateProductCommandFactory(provider, provider2);
   }

   /**
    * Arguments follow the command constructor's order, service first and provider second.
    */
   public static CreateProductCommand newInstance(ProductApi productService, ApiCommandProvider apiCommandProvider) {
      return new CreateProductCommand(productService, apiCommandProvider);
   }

   @Override
   public CreateProductCommand get() {
      return newInstance(productService.get(), apiProvider.get());
   }
}
