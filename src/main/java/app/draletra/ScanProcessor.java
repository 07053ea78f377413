/*
 * Turns one scanned code into a resolved ScannedItem through a chain of Singles. processCode
 * starts on a new-thread worker and looks up products for a skeleton item. It narrows them to the
 * categories checked in settings or lets the user pick, populates the item, and asks for
 * confirmation when a document does not list it. It then runs the injected lot-level validation
 * and finally sounds expiry warnings. Dialogs are shown on the Android main thread and results hop
 * back to worker; the final item, or null when the user declined, arrives on the main thread.
 */
package app.draletra;

import android.content.Context;
import android.content.DialogInterface;

import adapters.ProductListAdapter;

import alert.AlertBuilder;
import androidx.appcompat.app.AlertDialog;

import app.date.DateCalendar;
import app.extensions.DialogExtensionsKt;
import app.options.ProductType;
import app.product.ProductDataSource;
import app.util2.FeedbackUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EDocType;

public final class ScanProcessor {
   private final ProductDataSource productRepository;
   private final AlertBuilder alertBuilder;
   private final AppSettings preferenceSettings;
   private final LotLevelValidation lotLevelValidation;
   /**
    * Schedulers.newThread, so each subscribeOn or observeOn on it runs on a fresh thread.
    */
   private final Scheduler worker;

   public ScanProcessor(ProductDataSource productRepository, AlertBuilder alertBuilder, AppSettings preferenceSettings, LotLevelValidation lotLevelValidation) {
      Intrinsics.checkNotNullParameter(productRepository, "productRepository");
      Intrinsics.checkNotNullParameter(alertBuilder, "alertBuilder");
      Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
      Intrinsics.checkNotNullParameter(lotLevelValidation, "lotLevelValidation");
      this.productRepository = productRepository;
      this.alertBuilder = alertBuilder;
      this.preferenceSettings = preferenceSettings;
      this.lotLevelValidation = lotLevelValidation;
      this.worker = Schedulers.newThread();
   }

   /**
    * Serves as the skeleton item's product source, so the item starts with no products until
    * populateItem fills it.
    */
   private static final List<Product> emptyProductList(ScannedItem item) {
      return CollectionsKt.emptyList();
   }

   private final Set<Integer> checkedProductCategories() {
      // Settings hold positions into ProductType.values(), and each position is mapped to its
      // category code. Example: [0, 2] yields the codes of the first and third constants. A
      // position outside the array throws ArrayIndexOutOfBoundsException.
      int[] checkedTypes = this.preferenceSettings.getScanCategories();
      Intrinsics.checkNotNullExpressionValue(checkedTypes, "preferenceSettings.checkedPTypes");
      Collection<Integer> destination = new ArrayList<>(checkedTypes.length);
      for (int type : checkedTypes) {
         destination.add(ProductType.values()[type].getCode());
      }
      return CollectionsKt.toSet(destination);
   }

   private final Single<ScannedItem> attachExpiryCheck(Single<ScannedItem> single, Context context, BatchSubject batchSubject) {
      // doOnSuccess keeps the warnings as side effects; the item, null included, passes through
      // unchanged.
      return single.doOnSuccess(item -> notifyExpiry(batchSubject, context, item));
   }

   // Plays a warning when the scanned item is expired or out of its expiration / shelf-life limits.
   private static final void notifyExpiry(BatchSubject batchSubject, Context context, ScannedItem item) {
      Intrinsics.checkNotNullParameter(batchSubject, "$batchSubject");
      Intrinsics.checkNotNullParameter(context, "$context");
      // Null means the scan was declined upstream, so no sound is played. An expired item takes
      // precedence. After that, document batches check only the batch's expiry limiter and other
      // batches check only the shelf life. Example: a non-expired document item that passes the
      // limiter returns silently even if its shelf life is invalid.
      if (item != null) {
         boolean isDocument = batchSubject.getBatch().getType() == EDocType.Doklad;
         long id = batchSubject.getBatch().getId();
         DateCalendar expDate = item.getExpDate();
         if (item.isExpired()) {
            Logger2.warn("notifyExpired itemId=" + item.getId() + " batchId=" + id + " exp=" + expDate);
            FeedbackUtils.notifyErrorAlternate(context, "SLCC:expired");
         } else {
            String reason;
            if (isDocument && !item.dateLimitValid(batchSubject.getExpLimiter())) {
               Logger2.warn("notifyExpLimit itemId=" + item.getId() + " batchId=" + id + " exp=" + expDate);
               reason = "SLCC:expLimit";
            } else {
               if (isDocument || item.shelfLifeValid()) {
                  return;
               }
               Logger2.warn("notifyShelfLife itemId=" + item.getId() + " batchId=" + id + " exp=" + expDate);
               reason = "SLCC:shelfLife";
            }
            FeedbackUtils.notifyErrorTone(context, reason);
         }
      }
   }

   private final Single<ScannedItem> populateItem(Single<Product> single, ScannedItem item) {
      // runPopulate runs before map, so the emitted item already carries the matched product.
      return single.doOnSuccess(product -> item.runPopulate(CollectionsKt.listOf(product))).map(product -> item);
   }

   private final Single<ScannedItem> validateItem(Single<Boolean> checkSingle, Context context, BatchSubject batch, ScannedItem item) {
      // A false check short-circuits to null and skips lot validation; only true reaches
      // lotLevelValidation.
      return checkSingle.flatMap((valid) -> valid.booleanValue() ? this.lotLevelValidation.validate(context, batch, item) : Single.<ScannedItem>just(null));
   }

   private final Single<ScannedItem> processScannedCode(String code, Context context, BatchSubject batch, String it) {
      // The skeleton holds only the code and is the same object populated and emitted later.
      ScannedItem itemOrig = new ScannedItem(code, scanned -> emptyProductList(scanned));
      Logger2.info("skeleton item " + itemOrig + " [Thread:%s]", Thread.currentThread().getName());
      // The repository lookup runs synchronously here, on the worker thread, because processCode
      // subscribed on worker.
      Single<Product> match = checkMultimatch(context, this.productRepository.findProductsByScannedItem(itemOrig))
            .doOnSuccess(product -> Logger2.debug(Intrinsics.stringPlus("SLCC:multimatch:process:", product)));
      Single<Boolean> populated = populateItem(match, itemOrig).flatMap((it2) -> checkValidDocumentItem(context, batch, it2));
      Single<ScannedItem> validated = validateItem(populated, context, batch, itemOrig);
      // Delivered on the main thread so subscribers can update the UI directly.
      return attachExpiryCheck(validated, context, batch).observeOn(AndroidSchedulers.mainThread());
   }

   public final Single<ScannedItem> processCode(Context context, BatchSubject batch, String code) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(batch, "batch");
      Intrinsics.checkNotNullParameter(code, "code");
      // subscribeOn(worker) moves the whole chain, including the repository lookup, off the
      // caller's thread; the lambda's it is the same value as code.
      return Single.just(code).subscribeOn(worker).flatMap((it) -> processScannedCode(code, context, batch, it));
   }

   // For documents, asks the user whether to continue when the item is not listed in the document.
   private final Single<Boolean> checkDocumentType(BatchSubject batch, ScannedItem item, Context context, EDocType it) {
      // Only document batches whose items lack the scanned product raise the dialog; every other
      // case emits true at once. Continue emits true, while Cancel or dismissing emits false.
      return it == EDocType.Doklad && ScannedItemDocumentKt.findMatchingDocumentItem(batch, item) == null ? Single.<Boolean>create((subscriber) -> {
         Logger2.warn("scanned item not listed in document");
         FeedbackUtils.notifyErrorTone(context, "SLCC:docItemValid");
         AlertDialog dialog = DialogExtensionsKt.showNegativeButton$default(DialogExtensionsKt.showPositiveButton(this.alertBuilder.create(context).titleRes(R.string.warning)
               .messageRes(R.string.scan__document__invalid_item), R.string.continue_word, new Function0<Unit>() {
            public final void confirm() {
               subscriber.onSuccess(Boolean.TRUE);
            }

            @Override
            public Unit invoke() {
               this.confirm();
               return Unit.INSTANCE;
            }
         }, R.color.material__orange_500), R.string.cancel, new Function0<Unit>() {
            public final void cancel() {
               subscriber.onSuccess(Boolean.FALSE);
            }

            @Override
            public Unit invoke() {
               this.cancel();
               return Unit.INSTANCE;
            }
         }, 0, 4, null).onCancel(new Function1<DialogInterface, Unit>() {
            public final void cancelled(DialogInterface dialogInterface) {
               subscriber.onSuccess(Boolean.FALSE);
            }

            @Override
            public Unit invoke(DialogInterface dialogInterface) {
               this.cancelled(dialogInterface);
               return Unit.INSTANCE;
            }
         }).show();
         // Attaches a never-ending Observable to the subscriber only for its unsubscribe hook, so
         // an unsubscribed scan does not leave the dialog on screen.
         subscriber.add(Observable.never().doOnUnsubscribe(() -> {
            if (dialog.isShowing()) {
               dialog.dismiss();
            }
         }).subscribe());
      }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(worker) : Single.just(Boolean.TRUE);
   }

   private final Single<Boolean> checkValidDocumentItem(Context context, BatchSubject batch, ScannedItem item) {
      AtomicLong start = new AtomicLong(0L);
      // start is set on subscribe and read on unsubscribe, so the logged time includes any wait on
      // the dialog.
      Single<Boolean> singleResult = Single.just(batch.getBatchType()).flatMap((it) -> checkDocumentType(batch, item, context, it)).doOnSubscribe(() -> start.set(System.currentTimeMillis())).doOnUnsubscribe(() -> {
         long elapsed = System.currentTimeMillis() - start.get();
         Logger2.info("checkValidDocumentItem took %d ms", elapsed);
      });
      Intrinsics.checkNotNullExpressionValue(singleResult, "just(batch.batchType)\n  \u2026Millis() - start.get()) }");
      return singleResult;
   }

   // Resolves the scanned products to one; with several matches the user picks from all of them.
   private final Single<Product> checkMultimatch(Context context, List<Product> items) {
      // checkedProductCategories is rebuilt from settings for every product examined.
      List<Product> filteredItems = new ArrayList<>();
      Iterator<Product> iterator = items.iterator();

      while(iterator.hasNext()) {
         Product product = iterator.next();
         if (checkedProductCategories().contains(product.getCategory())) {
            filteredItems.add(product);
         }
      }

      // No products gives a null product. Exactly one product in a checked category is taken
      // directly. Otherwise a picker lists every found product, not only the filtered ones.
      // Example: three matches with one in a checked category resolve at once, but two in checked
      // categories open a picker of all three.
      if (items.isEmpty()) {
         Single<Product> empty = Single.just(null);
         Intrinsics.checkNotNullExpressionValue(empty, "just<Product?>(null)");
         return empty;
      } else if (filteredItems.size() == 1) {
         Single<Product> single = Single.just(filteredItems.get(0));
         Intrinsics.checkNotNullExpressionValue(single, "just(filteredItems[0])");
         return single;
      } else {
         Single<Product> picker = Single.<Product>create((subscriber) -> {
            ProductListAdapter productAdapter = new ProductListAdapter(context, items);
            AlertDialog dialog = this.alertBuilder.create(context).items(productAdapter, new Function2<DialogInterface, Integer, Unit>() {
               @Override
               public Unit invoke(DialogInterface dialogInterface, Integer which) {
                  this.select(dialogInterface, which);
                  return Unit.INSTANCE;
               }

               public final void select(DialogInterface dialogInterface, int which) {
                  subscriber.onSuccess(items.get(which));
               }
            }).onCancel(new Function1<DialogInterface, Unit>() {
               public final void cancelled(DialogInterface dialogInterface) {
                  // Cancel emits null instead of an error, so the chain continues without a
                  // product.
                  subscriber.onSuccess(null);
               }

               @Override
               public Unit invoke(DialogInterface dialogInterface) {
                  this.cancelled(dialogInterface);
                  return Unit.INSTANCE;
               }
            }).show();
            subscriber.add(Observable.never().doOnUnsubscribe(() -> {
               if (dialog.isShowing()) {
                  dialog.dismiss();
               }
            }).subscribe());
         }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(this.worker);
         Intrinsics.checkNotNullExpressionValue(picker, "{\n                Single\u2026eOn(worker)\n            }");
         return picker;
      }
   }
}
