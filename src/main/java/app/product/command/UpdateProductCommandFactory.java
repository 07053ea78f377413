package app.product.command;

import api.ProductApi;

import app.api.errors.ApiCommandProvider;

import c6.b_2;

import d6.a_2;

/**
 * Each get() fetches both dependencies again and returns a new command. Commands from this factory
 * share only what the providers return.
 */
public final class UpdateProductCommandFactory implements b_2<UpdateProductCommand> {

   private final a_2<ApiCommandProvider> apiProvider;
   private final a_2<ProductApi> productService;

   public UpdateProductCommandFactory(final a_2<ProductApi> productService, final a_2<ApiCommandProvider> apiProvider) {
      this.productService = productService;
      this.apiProvider = apiProvider;
   }

   public static UpdateProductCommandFactory create(a_2<ProductApi> provider, a_2<ApiCommandProvider> provider2) {
      return new UpdateProductCommandFactory(provider, provider2);
   }

   public static UpdateProductCommand newInstance(ProductApi productApi, ApiCommandProvider apiCommandProvider) {
      return new UpdateProductCommand(productApi, apiCommandProvider);
   }

   @Override
   public UpdateProductCommand get() {
      return newInstance(productService.get(), apiProvider.get());
   }
}
