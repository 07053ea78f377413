/*
 * Sends a new product to the server as a Completable. The product is mapped to its JSON form and
 * wrapped in an add request, then passed through the request preparation inherited from ApiCommand
 * and posted through ProductApi. The shared error handling wraps the whole chain, and success,
 * with the product's mat, or failure is logged afterwards. Nothing runs until the returned
 * Completable is subscribed, and the work then starts on the io scheduler.
 */
package app.product.command;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json2.Json2Product;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.network.v2.request.AddProductRequest2;

import api.ProductApi;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;
import app.api.errors.RxErrorHandlingKt;
import app.command.ProductSaver;
import app.sync.mapper.JsonMapper;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class CreateProductCommand extends ApiCommand implements ProductSaver {

   private final ApiCommandProvider apiProvider;
   private final ProductApi          productService;

   public CreateProductCommand(ProductApi productService, ApiCommandProvider apiProvider) {
      super(apiProvider);
      Intrinsics.checkNotNullParameter(productService, "productService");
      Intrinsics.checkNotNullParameter(apiProvider, "apiProvider");
      this.productService = productService;
      this.apiProvider = apiProvider;
   }

   private static Json2Product toJson2Product(Product product) {
      return JsonMapper.instance.toJson2Product(product);
   }

   private static AddProductRequest2 toAddRequest(Json2Product json2Product) {
      return new AddProductRequest2(json2Product);
   }

   /**
    * Static helper that takes the command explicitly, so the lambda in save can reach this
    * instance's ProductApi.
    */
   private static Completable addProduct(CreateProductCommand createProductCommand, AddProductRequest2 addProductRequest2) {
      return createProductCommand.productService.addProduct(addProductRequest2);
   }

   /**
    * Logs the mat of the product captured by save, not a value taken from the stream.
    */
   private static void logCreateSuccess(Product product) {
      Intrinsics.checkNotNullParameter(product, "$product");
      Timber.d(Intrinsics.stringPlus("CreateProductAPI2Command:execute:completed ", product.getMat()));
   }

   private static void logCreateError(Throwable th) {
      Timber.e(th, "CreateProductAPI2Command:execute:error");
   }

   /**
    * Returns the same provider that the constructor passed to the superclass.
    */
   @Override // app.api.errors.ApiCommand
   protected ApiCommandProvider getApiProvider() {
      return apiProvider;
   }

   @Override // app.command.ProductSaver
   public Completable save(Product product) {
      Intrinsics.checkNotNullParameter(product, "product");
      // prepareRequest() is composed after both mappings, so it receives the finished
      // AddProductRequest2. The log callbacks sit outside applyCompletableErrorHandling, so they
      // see whatever terminal event that wrapper emits.
      return RxErrorHandlingKt.applyCompletableErrorHandling(Single.just(product).subscribeOn(Schedulers.io()).map(product1 -> toJson2Product(product1)).map(product1 -> toAddRequest(product1)).compose(prepareRequest()).flatMapCompletable(addProductRequest2 -> addProduct(CreateProductCommand.this, addProductRequest2))).doOnCompleted(() -> logCreateSuccess(product)).doOnError(th -> logCreateError(th));
   }
}
