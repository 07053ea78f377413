/*
 * Downloads the product data from the ERP backend and stores it locally, reporting whether every
 * save succeeded. execute() hands each subscriber to subscribeSync, which under the instance
 * monitor either attaches it to a sync still running or starts a new one, so concurrent callers
 * share one request. startSync sends the request and maps the response to products. It then
 * derives mapping, warranty and shelf-life lists from them, saves all four in parallel and records
 * the sync time. Results reach subscribers on the Android main thread.
 */
package app.product.command;

import app.account.UserAccount;
import app.accounts.WarehouseLocalStore;
import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import app.command.BooleanOperation;
import app.date.DateTimeCalendar;
import app.document.ProductRepository;
import app.settings2.AppPreferences;
import app.sync.mapper.BatchMapper;
import app.util2.NameExtractorKt;

import kotlin.collections.CollectionsKt;

import app.services.ProductService;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import sk.seldanex.sklad.data.json.JsonProduct;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.Product2EmatMapping;
import sk.seldanex.sklad.model.ProductShelfLife;
import sk.seldanex.sklad.model.ProductUtilsKt;
import sk.seldanex.sklad.model.ProductWarranty;
import sk.seldanex.sklad.network.v1.request.SyncRequest;
import sk.seldanex.sklad.network.v1.response.SyncResponse;

import timber.log.Timber;

public final class SyncErpProductsCommand extends AbstractErpSession implements BooleanOperation {

   /**
    * Local repository that receives the four saved lists.
    */
   private final ProductRepository productProvider;
   /**
    * Remote service whose sync call fetches the product data.
    */
   private final ProductService productService;
   /**
    * Holds the pending-products-update flag, which is cleared after a sync succeeds.
    */
   private final AppPreferences preferences;
   private final ErpApiCommandProvider erpApiProvider;
   /**
    * Set when a sync starts and kept afterwards. A subject that has neither completed nor failed
    * marks a sync in progress. It is read and replaced only while holding this instance's monitor.
    */
   private PublishSubject<Boolean> syncSubject;

   public SyncErpProductsCommand(
           ProductRepository productProvider,
           ProductService productService,
           AppPreferences preferences,
           ErpApiCommandProvider erpApiProvider) {
      super(erpApiProvider);
      Intrinsics.checkNotNullParameter(productProvider, "productProvider");
      Intrinsics.checkNotNullParameter(productService, "productService");
      Intrinsics.checkNotNullParameter(preferences, "preferences");
      Intrinsics.checkNotNullParameter(erpApiProvider, "erpApiProvider");
      this.productProvider = productProvider;
      this.productService = productService;
      this.preferences = preferences;
      this.erpApiProvider = erpApiProvider;
   }

   private static void logSyncSuccess(Boolean b1) {
      Timber.i("SyncProductsERPCommand:execute:success");
   }

   private static void logSyncError(Throwable e) {
      Timber.e(e, "SyncProductsERPCommand:execute:error");
   }

   /**
    * Static accessor used by the anonymous Function1 in startSync to reach the service.
    */
   public static ProductService getProductService(SyncErpProductsCommand command) {
      return command.productService;
   }

   // Joins a running sync if there is one, otherwise starts a new one
   private static void subscribeSync(SyncErpProductsCommand command, SingleSubscriber<? super Boolean> singleSubscriber) {
      Intrinsics.checkNotNullParameter(command, "this$0");
      // The check and the start happen under one monitor, so two callers cannot both see no
      // running sync and start two requests. A subject that has completed or failed is not reused,
      // and the next caller starts a fresh sync. A joiner subscribes through toSingle, so it gets
      // the value emitted when the subject completes. Its subscription is added to the caller's
      // subscriber, so unsubscribing releases it.
      synchronized (command) {
         PublishSubject<Boolean> subject = command.syncSubject;
         singleSubscriber.add(
                 subject != null && !subject.hasCompleted() && !subject.hasThrowable() ?
                         subject.toSingle().subscribe(singleSubscriber) :
                         command.startSync().toSingle().subscribe(singleSubscriber)
         );

      }
   }

   private void updateLastSync() {
      UserAccount account = getApiProvider().getSession().getUser();
      // Nothing is recorded when the session has no user. Otherwise the current time is stored as
      // that user's last products sync, and the pending-update preference is set to false.
      if (account != null) {
         WarehouseLocalStore store = getApiProvider().getSecurityManager();
         DateTimeCalendar calendar = DateTimeCalendar.newInstance();
         Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
         store.saveLastProductsSync(account, calendar);
         preferences.getPendingProductsUpdate().set(Boolean.FALSE);
      }
   }

   private PublishSubject<Boolean> startSync() {
      // The subject is stored before the request is built. Any caller that enters subscribeSync
      // after this returns therefore joins it instead of starting another sync.
      PublishSubject<Boolean> s = PublishSubject.create();
      this.syncSubject = s;
      // The request carries the device id from the security manager and a fixed version string.
      Single<SyncRequest> single = Single.just(new SyncRequest(getApiProvider().getSecurityManager().getDeviceId(), "2.0.102"));
      Intrinsics.checkNotNullExpressionValue(single, "just(SyncRequest(erpApiP…uildConfig.VERSION_NAME))");

      // executeRequest is inherited from AbstractErpSession. It receives the request Single and a
      // function that turns each request into the service's sync call.
      executeRequest(single, new kotlin.jvm.functions.Function1<SyncRequest, Single<SyncResponse>>() {
                 @Override
                 public final Single<SyncResponse> invoke(SyncRequest request) {
                    ProductService service = SyncErpProductsCommand.getProductService(SyncErpProductsCommand.this);
                    Intrinsics.checkNotNullExpressionValue(request, "it");
                    return service.sync(request);
                 }
              }
      ).map(syncResponse -> mapSyncResponse(SyncErpProductsCommand.this, syncResponse))
              .map(list -> wrapSyncData(list))
              .flatMap(data -> loadSyncEntities(SyncErpProductsCommand.this, data))
              .doOnSuccess(b1 -> onSyncSucceeded(SyncErpProductsCommand.this, b1))
              .doOnSuccess(b1 -> logSyncSuccess(b1))
              .doOnError(e -> logSyncError(e))
              .subscribe(s);
      Intrinsics.checkNotNullExpressionValue(s, "s");
      return s;
   }

   /**
    * Maps every JsonProduct in the response, in order, through BatchMapper, passing the name taken
    * from the current session. collectionSizeOrDefault gives the real size when the products form
    * a Collection and 10 otherwise, used only as the starting capacity. An empty response gives an
    * empty list.
    */
   private static List mapSyncResponse(SyncErpProductsCommand command, SyncResponse syncResponse) {
      Intrinsics.checkNotNullParameter(command, "this$0");
      String name = NameExtractorKt.extractName(command.getApiProvider().getSession());
      Iterable products = syncResponse.getProducts();
      List mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
      for (JsonProduct jsonProduct : (Iterable<JsonProduct>) products) {
         mapped.add(BatchMapper.instance.toProduct(jsonProduct, name));
      }
      return mapped;
   }

   private static SyncData wrapSyncData(List list) {
      Intrinsics.checkNotNullExpressionValue(list, "it");
      return new SyncData(list);
   }

   /**
    * Combines the four repository saves through zip and merges their Boolean results with allTrue.
    * If any save fails, the zipped Single fails. E.g. results true, true, false, true give false.
    */
   private static Single<Boolean> loadSyncEntities(SyncErpProductsCommand command, SyncData data) {
      Intrinsics.checkNotNullParameter(command, "this$0");
      return Single.zip(command.productProvider.saveProducts(data.getProducts()), command.productProvider.saveEmatMappings(data.getExtIdMapping()), command.productProvider.saveWarranties(data.getWarranties()), command.productProvider.saveShelfLives(data.getShelfLife()), (a, b, c, d) -> allTrue(a, b, c, d));
   }

   /**
    * Reads each flag only when all earlier ones are true, so later values are not null-checked
    * once one is false.
    */
   private static Boolean allTrue(Boolean a, Boolean b, Boolean c, Boolean d) {
      Intrinsics.checkNotNullExpressionValue(a, "a");
      boolean result = false;
      if (a) {
         Intrinsics.checkNotNullExpressionValue(b, "b");
         if (b) {
            Intrinsics.checkNotNullExpressionValue(c, "c");
            if (c) {
               Intrinsics.checkNotNullExpressionValue(d, "d");
               if (d) {
                  result = true;
               }
            }
         }
      }
      return result;
   }

   private static void onSyncSucceeded(SyncErpProductsCommand command, Boolean bool) {
      Intrinsics.checkNotNullParameter(command, "this$0");
      command.updateLastSync();
   }

   @Override
   protected ErpApiCommandProvider getApiProvider() {
      return erpApiProvider;
   }

   @Override
   public Single<Boolean> execute() {
      // Single.create defers the work until subscription, so every subscriber runs subscribeSync
      // once. observeOn moves its result to the main thread, whatever thread the sync finished on.
      Single<Boolean> single = Single.<Boolean>create(subscriber -> subscribeSync(SyncErpProductsCommand.this, subscriber)).observeOn(AndroidSchedulers.mainThread());
      Intrinsics.checkNotNullExpressionValue(single, "create<Boolean> { subscr…dSchedulers.mainThread())");
      return single;
   }

   /**
    * Holder for one sync: the mapped products and the three lists derived from them. equals and
    * hashCode compare all four lists by value, with hashCode folding them using the multiplier 31.
    * toString labels the value Data.
    */
   private static final class SyncData {

      private final List<Product2EmatMapping> extIdMapping;
      private final List<Product> products;
      private final List<ProductShelfLife> shelfLife;
      private final List<ProductWarranty> warranties;

      public SyncData(List<Product> products, List<Product2EmatMapping> extIdMapping, List<ProductWarranty> warranties, List<ProductShelfLife> shelfLife) {
         Intrinsics.checkNotNullParameter(products, "products");
         Intrinsics.checkNotNullParameter(extIdMapping, "extIdMapping");
         Intrinsics.checkNotNullParameter(warranties, "warranties");
         Intrinsics.checkNotNullParameter(shelfLife, "shelfLife");
         this.products = products;
         this.extIdMapping = extIdMapping;
         this.warranties = warranties;
         this.shelfLife = shelfLife;
      }

      public final List<Product2EmatMapping> getExtIdMapping() {
         return this.extIdMapping;
      }

      public final List<Product> getProducts() {
         return this.products;
      }

      public final List<ProductShelfLife> getShelfLife() {
         return this.shelfLife;
      }

      public final List<ProductWarranty> getWarranties() {
         return this.warranties;
      }

      public boolean equals(Object obj) {
         if (this == obj) {
            return true;
         }
         if (!(obj instanceof SyncData)) {
            return false;
         }
         SyncData other = (SyncData) obj;
         if (!Intrinsics.areEqual(this.products, other.products)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.extIdMapping, other.extIdMapping)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.warranties, other.warranties)) {
            return false;
         }
         return Intrinsics.areEqual(this.shelfLife, other.shelfLife);
      }

      public int hashCode() {
         return (((((this.products.hashCode() * 31) + this.extIdMapping.hashCode()) * 31) + this.warranties.hashCode()) * 31) + this.shelfLife.hashCode();
      }

      public String toString() {
         return "Data(products=" + this.products + ", extIdMapping=" + this.extIdMapping + ", warranties=" + this.warranties + ", shelfLife=" + this.shelfLife + ')';
      }

      /**
       * Derives the mapping, warranty and shelf-life lists from the products through
       * ProductUtilsKt, so all four lists come from the same product list.
       */
      public SyncData(List<Product> products) {
         this(products,
                 ProductUtilsKt.getEmatEntities(products),
                 ProductUtilsKt.getWarranties(products),
                 ProductUtilsKt.getShelfLife(products));
      }
   }
}
