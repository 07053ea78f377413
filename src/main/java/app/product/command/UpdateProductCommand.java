/*
 * Sends an edited product to the server as a Completable. The product is mapped to its JSON form
 * and wrapped in an update request, then passed through the request preparation inherited from
 * ApiCommand. It is sent through ProductApi.updateProduct with the product's mat as identifier.
 * The chain starts on the io scheduler only when subscribed, is wrapped in the shared error
 * handling, and logs either completion with the mat or the failure.
 */
package app.product.command;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2Product;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.network.v2.request.UpdateProductRequest2;

import api.ProductApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.api.errors.RxErrorHandlingKt;
import app.command.ProductUpdater;
import app.sync.mapper.JsonMapper;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class UpdateProductCommand extends ApiCommand implements ProductUpdater {

   private final ApiCommandProvider apiProvider;
   private final ProductApi productService;

   public UpdateProductCommand(ProductApi productService, ApiCommandProvider apiProvider) {
      super(apiProvider);
      Intrinsics.checkNotNullParameter(productService, "productService");
      Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
      this.productService = productService;
      this.apiProvider = apiProvider;
   }

   /**
    * Uses the shared JsonMapper instance, the same mapping that product creation uses.
    */
   private static Json2Product toJson2Product(Product product) {
      return JsonMapper.instance.toJson2Product(product);
   }

   private static UpdateProductRequest2 toUpdateRequest(Json2Product json2Product) {
      return new UpdateProductRequest2(json2Product);
   }

   /**
    * The mat comes from the product captured by update, not from the request, so the identifier
    * sent is the caller's product even after mapping.
    */
   private static Completable updateProduct(UpdateProductCommand updateProductCommand, Product product, UpdateProductRequest2 updateProductRequest2) {
      return updateProductCommand.productService.updateProduct(product.getMat(), updateProductRequest2);
   }

   /**
    * Logs the mat of the captured product once the request completes.
    */
   private static void logUpdateSuccess(Product product) {
      Intrinsics.checkNotNullParameter(product, "$product");
      Timber.d(Intrinsics.stringPlus("UpdateProductAPI2Command:execute:completed ", product.getMat()));
   }

   private static void logUpdateError(Throwable th) {
      Timber.e(th, "UpdateProductAPI2Command:execute:error");
   }

   @Override // app.api.errors.ApiCommand
   protected ApiCommandProvider getApiProvider() {
      return apiProvider;
   }

   @Override // app.command.ProductUpdater
   public Completable update(Product product) {
      Intrinsics.checkNotNullParameter(product, "product");
      // prepareRequest() runs on the finished UpdateProductRequest2, after both mappings. The
      // logging callbacks are attached outside applyCompletableErrorHandling, so they see whatever
      // terminal event it emits.
      return RxErrorHandlingKt.applyCompletableErrorHandling(Single.just(product).subscribeOn(Schedulers.io()).map(product1 -> toJson2Product(product1)).map(product1 -> toUpdateRequest(product1)).compose(prepareRequest()).flatMapCompletable(updateProductRequest2 -> updateProduct(UpdateProductCommand.this, product, updateProductRequest2))).doOnCompleted(() -> logUpdateSuccess(product)).doOnError(th -> logUpdateError(th));
   }
}
