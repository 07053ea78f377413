package app.product.command;

import api.ProductApi;

import app.api.errors.ApiCommandProvider;

import c6.b_2;

import d6.a_2;

/**
 * Each get() fetches both dependencies again and returns a new command. Commands from this factory
 * share only what the providers return.
 */
public final class DeleteProductCommandFactory implements b_2<DeleteProductCommand> {

   private final a_2<ApiCommandProvider> apiProvider;
   private final a_2<ProductApi> productService;

   public DeleteProductCommandFactory(a_2<ProductApi> productService, a_2<ApiCommandProvider> apiProvider) {
      this.productService = productService;
      this.apiProvider = apiProvider;
   }

   public static DeleteProductCommandFactory create(a_2<ProductApi> provider, a_2<ApiCommandProvider> provider2) {
      return new DeleteProductCommandFactory(provider, provider2);
   }

   public static DeleteProductCommand newInstance(ProductApi productApi, ApiCommandProvider apiCommandProvider) {
      return new DeleteProductCommand(productApi, apiCommandProvider);
   }

   @Override
   public DeleteProductCommand get() {
      return newInstance(productService.get(), apiProvider.get());
   }
}
