/*
 * Shows the batches of the consumption document type as a list with one row per scanned item. On
 * each start it subscribes to the repository's batch stream and splits every multi-item batch into
 * single-item subjects. It turns each subject into a ManufactureRow that carries alternative
 * package quantities, then switches to the activity's scheduler to toggle the empty state and
 * replace the adapter's items. Views are looked up lazily, so nothing may read them before
 * setContentView in onCreate. onResume leaves for the menu when the Consumption feature is off.
 */
package sk.seldanex.sklad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;
import app.extensions.ActivityComponent;
import app.extensions.ViewExtensionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.batch3.BatchRepository;
import app.util2.ErrorFormatter;
import batch.viewmodel.ManufactureRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BatchSubject;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ProductPackage;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.EFeature;

public final class ConsumptionActivity extends BaseSkladActivity {
   public static final ConsumptionActivity.Companion companion = new ConsumptionActivity.Companion((DefaultConstructorMarker)null);
   @Inject
   public BatchRepository batchRepository;
   /**
    * Each lookup runs findViewById on first access and caches the result, so a read before
    * setContentView would cache null for the life of the activity.
    */
   private final Lazy manufactureList$delegate = LazyKt.lazy(() -> (RecyclerView)this.findViewById(R.id.manufacture_list));
   private final Lazy emptyState$delegate = LazyKt.lazy(() -> (EmptyStateView)this.findViewById(R.id.manufacture_list_empty_state));
   private final Lazy toolbar$delegate = LazyKt.lazy(() -> (Toolbar)this.findViewById(R.id.toolbar));
   private final Lazy fab$delegate = LazyKt.lazy(() -> this.findViewById(R.id.add_entry));
   /**
    * Starts with no items; showRows replaces the whole list on every emission of the batch stream.
    */
   private final ItemListAdapter<ManufactureRow> adapter = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_vpdata, false);
   /**
    * Wraps the list adapter above and is the adapter actually given to the RecyclerView; it is
    * built in the constructor because it needs the already initialised adapter field.
    */
   private final ItemEventAdapter<ManufactureRow> adapterHolder;

   public ConsumptionActivity() {
      this.adapterHolder = new ItemEventAdapter<>(this.adapter);
   }

   /**
    * Split runs before row mapping, so toBatchRow normally sees one item per subject. Both
    * transforms run before observeOn, so only the empty-state toggle and setItems run on
    * this.scheduler. An error is first logged by doOnError and then given to errorMessageHandler,
    * which ends the subscription.
    */
   private final Subscription subscribeToBatches() {
      final ConsumptionActivity activity = this;
      Subscription subscription = this.getBatchRepository().observeBatches(false, EDocType.VydajDoSpotreby)
            .doOnNext(list -> logBatchesNext(list))
            .doOnNext(list -> onBatchesNext(activity, list))
            .compose(observable -> mapBatches(activity, observable))
            .compose(observable -> mapToRows(activity, observable))
            .doOnNext(list -> logRowsNext(list))
            .doOnError(error -> logBatchesError(error))
            .observeOn(this.scheduler)
            .doOnNext(list -> updateEmptyState(activity, list))
            .subscribe(list -> showRows(activity, list), this.errorMessageHandler("Error observing batches"));
      Intrinsics.checkNotNullExpressionValue(subscription, "batchRepository.observeB\u2026rror observing batches\"))");
      return subscription;
   }

   private static final void logBatchesNext(List list) {
      Logger2.debug("CONA:observe:next");
   }

   private static final void onBatchesNext(ConsumptionActivity activity, List<BatchSubject> list) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullExpressionValue(list, "it");
      activity.onBatchesLoaded(list);
   }

   private static final void updateEmptyState(ConsumptionActivity activity, List<ManufactureRow> list) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      View view = activity.getEmptyState();
      Intrinsics.checkNotNullExpressionValue(view, "emptyState");
      // The empty state shows only when no rows remain after splitting.
      view.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
   }

   /**
    * Hands the full new row list to the adapter; rows are never merged with earlier emissions.
    */
   private static final void showRows(ConsumptionActivity activity, List<ManufactureRow> list) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      ItemListAdapter<ManufactureRow> rowAdapter = activity.adapter;
      Intrinsics.checkNotNullExpressionValue(list, "it");
      rowAdapter.setItems(list);
   }

   private static final Observable<List<BatchSubject>> mapBatches(ConsumptionActivity activity, Observable<List<BatchSubject>> observable) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      return observable.map(list -> splitBatches(activity, list));
   }

   /**
    * Flattens in input order, so batches holding 3 items and 1 item become 4 subjects: three from
    * the first batch, then the untouched second one.
    */
   private static final List<BatchSubject> splitBatches(ConsumptionActivity activity, List<BatchSubject> list) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullExpressionValue(list, "it");
      ArrayList<BatchSubject> result = new ArrayList<>();
      Iterator<BatchSubject> iterator = list.iterator();
      while (iterator.hasNext()) {
         CollectionsKt.addAll(result, activity.splitSubject(iterator.next()));
      }
      return result;
   }

   private static final Observable<List<ManufactureRow>> mapToRows(ConsumptionActivity activity, Observable<List<BatchSubject>> observable) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      return observable.map(list -> toRows(activity, list));
   }

   private static final List<ManufactureRow> toRows(ConsumptionActivity activity, List<BatchSubject> list) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullExpressionValue(list, "it");
      // collectionSizeOrDefault returns the list's size here because the input is a Collection, so
      // the row list is presized to match the subjects.
      ArrayList<ManufactureRow> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
      Iterator<BatchSubject> iterator = list.iterator();
      while (iterator.hasNext()) {
         rows.add(activity.toBatchRow(iterator.next()));
      }
      return rows;
   }

   private static final void logRowsNext(List list) {
      Logger2.debug("CONA:transformed:next");
   }

   /**
    * Logs the formatted error text; the same error still reaches the subscriber's error handler
    * afterwards.
    */
   private static final void logBatchesError(Throwable error) {
      Intrinsics.checkNotNullExpressionValue(error, "it");
      Logger2.error(Intrinsics.stringPlus("CONA:observe:error - ", ErrorFormatter.format(error)));
   }

   private final void onBatchesLoaded(List<? extends BatchSubject> list) {
   }

   private final EmptyStateView getEmptyState() {
      return (EmptyStateView)this.emptyState$delegate.getValue();
   }

   private final View getFab() {
      return (View)this.fab$delegate.getValue();
   }

   private final RecyclerView getRecyclerView() {
      return (RecyclerView)this.manufactureList$delegate.getValue();
   }

   private final Toolbar getToolbar() {
      return (Toolbar)this.toolbar$delegate.getValue();
   }

   /**
    * The quantity is the item's total in base units divided by the package's base-unit count; 30
    * base units with a 12-unit package gives 2.5.
    */
   private final ManufactureRow.AlternativeUnit buildUnitAmount(ProductPackage productPackage, ScannedItem item) {
      return new ManufactureRow.AlternativeUnit(productPackage.getName(), item.getTotalAmount() / productPackage.getAmountBaseUnits());
   }

   /**
    * Builds the row from the first scanned item of the subject. That item's product must be
    * non-null, or checkNotNull throws. Every package of the product yields one candidate
    * alternative unit before filtering.
    */
   private final ManufactureRow toBatchRow(BatchSubject subject) {
      List<ScannedItem> value = subject.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "value");
      ScannedItem item = CollectionsKt.first(value);
      Product product = item.getProduct();
      Intrinsics.checkNotNull(product);
      Iterable<ProductPackage> packages = product.getPackages();
      Collection<ManufactureRow.AlternativeUnit> units = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packages, 10));
      Iterator<ProductPackage> packageIterator = packages.iterator();

      while(packageIterator.hasNext()) {
         ProductPackage productPackage = packageIterator.next();
         Intrinsics.checkNotNullExpressionValue(item, "item");
         units.add(this.buildUnitAmount(productPackage, item));
      }

      // With a total of 24, packages of 12, 24 and 240 give 2.0, 1.0 and 0.1. Only 2.0 is kept:
      // 1.0 equals one package, and 0.1 is not above the limit.
      List<ManufactureRow.AlternativeUnit> alternativeUnits = new ArrayList<>();
      Iterator<ManufactureRow.AlternativeUnit> unitIterator = units.iterator();

      // keep only amounts above 0.1 that are not exactly one package
      while(unitIterator.hasNext()) {
         ManufactureRow.AlternativeUnit unit = unitIterator.next();
         boolean keep;
         if (unit.getQuantity() > 0.1D && unit.getQuantity() != 1.0D) {
            keep = true;
         } else {
            keep = false;
         }

         if (keep) {
            alternativeUnits.add(unit);
         }
      }

      long batchId = subject.getBatchId();
      long id = item.getId();
      String batchName = subject.getBatchName();
      double totalAmount = item.getTotalAmount();
      String unitName = item.getUnit();
      Intrinsics.checkNotNullExpressionValue(unitName, "item.unit");
      Product itemProduct = item.getProduct();
      Intrinsics.checkNotNull(itemProduct);
      String name = itemProduct.getName();
      String krtID = item.getKrtID();
      // The row keeps both the subject and the item's own fields; setItem then attaches the item
      // object itself.
      ManufactureRow row = new ManufactureRow(subject, batchId, id, batchName, totalAmount, unitName, name, krtID, alternativeUnits);
      Intrinsics.checkNotNullExpressionValue(item, "item");
      row.setItem(item);
      return row;
   }

   // A batch with several items is split into one subject per item.
   private final List<BatchSubject> splitSubject(BatchSubject subject) {
      List<BatchSubject> result;
      boolean hasSeveralItems;
      // A count above 1 triggers the split; any smaller count keeps the original subject
      // unchanged.
      if (subject.getCount() > 1) {
         hasSeveralItems = true;
      } else {
         hasSeveralItems = false;
      }

      if (hasSeveralItems) {
         Iterable<ScannedItem> value = subject.getValue();
         Intrinsics.checkNotNullExpressionValue(value, "value");
         Collection<BatchSubject> subjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
         Iterator<ScannedItem> iterator = value.iterator();

         while(iterator.hasNext()) {
            ScannedItem item = iterator.next();
            // Each new subject is created from the same batch and holds a one-item list. The
            // resulting rows therefore share the batch id and name but differ in item id and
            // amount.
            BatchSubject single = BatchSubject.create(subject.getBatch());
            single.setItems(CollectionsKt.arrayListOf(item));
            subjects.add(single);
         }

         result = (List<BatchSubject>)subjects;
      } else {
         result = CollectionsKt.arrayListOf(subject);
      }

      return result;
   }

   @Override
   protected void injectDependencies() {
      ActivityComponent.from(this).inject(this);
   }

   /**
    * Throws UninitializedPropertyAccessException when read before injection has set the field.
    */
   public final BatchRepository getBatchRepository() {
      BatchRepository repository = this.batchRepository;
      if (repository != null) {
         return repository;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("batchRepository");
         return null;
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Must precede every lazy view getter below, since those getters search this layout.
      this.setContentView(R.layout.activity_manufacture_list);
      this.setSupportActionBar(this.getToolbar());
      this.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
      this.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
      this.getRecyclerView().setAdapter(this.adapterHolder);
      this.getEmptyState().setTitle(R.string.batch__list_empty_title);
      this.getEmptyState().setSubtitle(R.string.batch__list_empty);
      View fab = this.getFab();
      Intrinsics.checkNotNullExpressionValue(fab, "fab");
      ViewExtensionsKt.setHidden(fab, false);
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.enableHomeButton();
      // Checked on every resume, so disabling the feature while the screen is in the back stack
      // redirects on return.
      if (!this.session.isFeatureEnabled(EFeature.Consumption)) {
         this.openMenu();
      }
   }

   @Override
   protected void onStart() {
      super.onStart();
      // A fresh subscription is made on each start, so returning to the screen reloads the list
      // from the repository.
      this.addStopSubscription(this.subscribeToBatches());
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Carries no extras; the screen needs no input from the caller.
       */
      public final Intent createIntent(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         return new Intent(context, ConsumptionActivity.class);
      }
   }
}
