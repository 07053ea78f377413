/*
 * Deletes a product on the server, identified only by its mat value, as a lazily started
 * Completable. The chain runs on the io scheduler and applies the request preparation inherited
 * from ApiCommand. It then calls ProductApi.deleteProduct and is wrapped in the shared error
 * handling, after which success and failure are logged.
 */
package app.product.command;

import rx.Completable;
import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.model.Product;

import api.ProductApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.api.errors.RxErrorHandlingKt;
import app.command.ProductDeleter;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class DeleteProductCommand extends ApiCommand implements ProductDeleter {

   private final ApiCommandProvider apiProvider;
   private final ProductApi productService;

   public DeleteProductCommand(ProductApi productService, ApiCommandProvider apiProvider) {
      super(apiProvider);
      Intrinsics.checkNotNullParameter(productService, "productService");
      Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
      this.productService = productService;
      this.apiProvider = apiProvider;
   }

   private static String toMat(Product product) {
      return product.getMat();
   }

   /**
    * Static helper with the command passed in, so the anonymous Func1 in delete can reach its
    * ProductApi.
    */
   private static Completable deleteProduct(DeleteProductCommand deleteProductCommand, String mat) {
      return deleteProductCommand.productService.deleteProduct(mat);
   }

   /**
    * Logs the mat of the product captured by delete once the request completes.
    */
   private static void logDeleteSuccess(Product product) {
      Intrinsics.checkNotNullParameter(product, "$product");
      Timber.d(Intrinsics.stringPlus("DeleteProductAPI2Command:execute:completed ", product.getMat()));
   }

   private static void logDeleteError(Throwable th) {
      Timber.e(th, "DeleteProductAPI2Command:execute:error");
   }

   @Override // app.api.errors.ApiCommand
   protected ApiCommandProvider getApiProvider() {
      return apiProvider;
   }

   @Override // app.command.ProductDeleter
   public Completable delete(Product product) {
      Intrinsics.checkNotNullParameter(product, "product");
      // Unlike create and update, prepareRequest() is composed on the Product before it is reduced
      // to its mat string, so the preparation step sees the whole product.
      return RxErrorHandlingKt.applyCompletableErrorHandling(Single.just(product).subscribeOn(Schedulers.io()).compose(prepareRequest()).map(product1 -> toMat(product1)).flatMapCompletable(new Func1<String, Completable>() {
                 @Override // rx.functions.Func1
                 public final Completable call(String mat) {
                    return deleteProduct(DeleteProductCommand.this, mat);
                 }
              }
      ))
              .doOnCompleted(() -> logDeleteSuccess(product))
              .doOnError(e -> logDeleteError(e));
   }
}
