/*
 * Turns each emitted list of scanned items into a flat list of rows for a lot overview: one header
 * row per product, then rows for its lots, comparing what the batch's document items plan against
 * what was scanned. call wraps buildGroups with timing. buildGroups collects groups in an
 * insertion-ordered map keyed by product identifier through addGroup and addItemToGroup, then
 * filters them by search query and filter mode, sorts them by priority and maps each row with
 * LotModelMapper. Filter mode 0 keeps everything, 1 keeps lots with nothing scanned and 2 keeps
 * overscanned lots.
 */
package app.draletra;

import kotlin.collections.CollectionsKt;

import lot.model.LotGroupViewModel;
import lot.model.LotItemViewModel;
import lot.model.LotModel;
import lot.model.LotModelMapper;

import app.date.DateCalendar;

import kotlin.jvm.internal.Intrinsics;

import app.util2.LocaleFormatter;
import app.util2.Strings;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;

import logging.Logger2;

import kotlin.text.StringsKt;

public final class LotOverviewTransformer implements Observable.Transformer<List<ScannedItem>, List<LotModel>> {
   /**
    * Supplies the planned document items, and getDocumentItems is read again for each scanned
    * product.
    */
   private final BatchSubject baseBatch;
   /**
    * An empty array turns the search filter off; otherwise groups and items are kept according to
    * matchesQuery.
    */
   private final String[] searchQuery;
   // never assigned, so 0: the filter mode that keeps every group and lot
   private int defaultMode;
   /**
    * Filter modes 1 and 2 are fixed in the constructor and compared against filterMode; a
    * filterMode other than 0, 1 or 2 yields no groups, because every filter test then fails.
    */
   private final int modeSingle;
   private final int modeDouble;
   /**
    * Only the value 2 matters here: it sets showDisparities, which enables the block for unscanned
    * products and is passed to every view model.
    */
   private final int selectionMode;
   private final int filterMode;

   public LotOverviewTransformer(BatchSubject batch, int mode, int filterMode, String[] searchQuery) {
      Intrinsics.checkNotNullParameter(batch, "batch");
      Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
      this.baseBatch = batch;
      this.selectionMode = mode;
      this.filterMode = filterMode;
      this.searchQuery = searchQuery;
      this.modeSingle = 1;
      this.modeDouble = 2;
   }

   /**
    * Runs in doOnNext before the mapping step and records the start time for this emission; the
    * list itself is ignored.
    */
   private static final void markStart(AtomicLong s, List items) {
      Intrinsics.checkNotNullParameter(s, "$s");
      s.set(System.currentTimeMillis());
   }

   /**
    * Static bridge for the map lambda in call; it logs the current thread name and fails fast on a
    * null list before it delegates to buildGroups.
    */
   private static final List prepareModels(LotOverviewTransformer transformer, List items) {
      Intrinsics.checkNotNullParameter(transformer, "this$0");
      Logger2.debug("preparing lot overview models [Thread:%s]", Thread.currentThread().getName());
      Intrinsics.checkNotNullExpressionValue(items, "items");
      return transformer.buildGroups(items);
   }

   /**
    * Runs after the mapping step, so items is the built row list and the logged count is rows
    * rather than scans, timed from the markStart of the same emission.
    */
   private static final void logDuration(AtomicLong s, List items) {
      Intrinsics.checkNotNullParameter(s, "$s");
      Logger2.info("PrepareLO took %d millis [%d]", System.currentTimeMillis() - s.get(), items.size());
   }

   /**
    * Works in passes: unscanned products, then scanned products with their missing and scanned
    * lots, then query and mode filtering of groups, then sorting and flattening. Each group is
    * registered with addGroup before addItemToGroup is called for it, since addItemToGroup throws
    * otherwise.
    */
   private final List<LotModel> buildGroups(List<? extends ScannedItem> items) {
      // Keyed by product identifier; insertion order puts unscanned products before scanned ones,
      // and the later stable priority sort keeps that order among equal priorities.
      LinkedHashMap<String, Pair<LotGroupViewModel, List<LotItemViewModel>>> map = new LinkedHashMap<>();
      boolean showDisparities = this.selectionMode == 2;
      // Unscanned products appear only when disparities are shown and filter mode is 0 or 1, so
      // mode 2 never lists them.
      if (showDisparities && this.matchesAny(this.filterMode, this.defaultMode, this.modeSingle)) {
         // documented products of which nothing was scanned
         Collection scannedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
         Iterator<? extends ScannedItem> itemIterator = items.iterator();
         while (itemIterator.hasNext()) {
            scannedIds.add(identifierOf(itemIterator.next()));
         }
         // Matching is exact equality between identifierOf of each scan and the document item's
         // product code.
         Set similar = CollectionsKt.toSet(scannedIds);
         Iterable documentItems = this.baseBatch.getDocumentItems();
         Intrinsics.checkNotNullExpressionValue(documentItems, "batch.documentItems");
         ArrayList notScannedDocs = new ArrayList<>();
         for (Object doc : documentItems) {
            if (!similar.contains(((DocumentItem) doc).getProductCode())) {
               notScannedDocs.add(doc);
            }
         }
         // Several document lines with one product code end up in one group, in first-seen order.
         Map notScannedGroupsMap = new LinkedHashMap<>();
         Iterator docIterator = notScannedDocs.iterator();
         while (docIterator.hasNext()) {
            Object doc = docIterator.next();
            String productCode = ((DocumentItem) doc).getProductCode();
            Object group = notScannedGroupsMap.get(productCode);
            if (group == null) {
               group = new ArrayList<>();
               notScannedGroupsMap.put(productCode, group);
            }
            ((List) group).add(doc);
         }
         for (Map.Entry entry : (Set<Map.Entry>) notScannedGroupsMap.entrySet()) {
            String code = (String) entry.getKey();
            // The product is taken from the group's first line and must be non-null, or
            // checkNotNull throws.
            Product product = ((DocumentItem) ((List) entry.getValue()).get(0)).getProduct();
            Intrinsics.checkNotNull(product);
            Iterable docs = (Iterable) entry.getValue();
            Collection<Double> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(docs, 10));
            for (DocumentItem doc : (Iterable<DocumentItem>) docs) {
               amounts.add(doc.getAmount());
            }
            // Example: lines of 3.0 and 2.0 give a plan of 5.0, and the group's actual amount is
            // 0.0.
            double plan = CollectionsKt.sumOfDouble(amounts);
            String name = product.getName();
            String unit = product.getUnit();
            addGroup(map, code, new LotGroupViewModel(code, name, code, unit, plan, 0.0, showDisparities));
            // Adds one item per document line, with its lot and planned amount and a scanned
            // amount of 0.0; every line reuses the first line's product name and unit.
            for (DocumentItem doc : (Iterable<DocumentItem>) entry.getValue()) {
               String docName = product.getName();
               String lot = doc.getLot();
               String docUnit = product.getUnit();
               double amount = doc.getAmount();
               addItemToGroup(map, code, new LotItemViewModel(code, docName, lot, docUnit, null, amount, 0.0, showDisparities));
            }
         }
      }

      ArrayList helpers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
      for (ScannedItem item : items) {
         // Each scan is paired with its identifier so the grouping below can key by it; a null
         // identifier fails the not-null check at this point.
         String identifier = identifierOf(item);
         Intrinsics.checkNotNullExpressionValue(identifier, "identifierFun(it)");
         helpers.add(new ScannedItemHelper(identifier, item));
      }
      // Groups scans by identifier in first-seen order, one group per product.
      Map idToItemsMap = new LinkedHashMap<>();
      Iterator helperIterator = helpers.iterator();
      while (helperIterator.hasNext()) {
         Object helper = helperIterator.next();
         String identifier = ((ScannedItemHelper) helper).getIdentifier();
         Object group = idToItemsMap.get(identifier);
         if (group == null) {
            group = new ArrayList<>();
            idToItemsMap.put(identifier, group);
         }
         ((List) group).add(helper);
      }

      for (Map.Entry entry : (Set<Map.Entry>) idToItemsMap.entrySet()) {
         String sku = (String) entry.getKey();
         // Planned lines are those whose product code equals the identifier; if none match, the
         // plan is 0.0.
         Iterable documentItems = this.baseBatch.getDocumentItems();
         Intrinsics.checkNotNullExpressionValue(documentItems, "batch.documentItems");
         ArrayList plannedItems = new ArrayList<>();
         for (Object doc : documentItems) {
            if (Intrinsics.areEqual(((DocumentItem) doc).getProductCode(), sku)) {
               plannedItems.add(doc);
            }
         }
         Collection<Double> plannedAmounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plannedItems, 10));
         Iterator plannedIterator = plannedItems.iterator();
         while (plannedIterator.hasNext()) {
            plannedAmounts.add(((DocumentItem) plannedIterator.next()).getAmount());
         }
         double plannedAmount = CollectionsKt.sumOfDouble(plannedAmounts);
         Iterable skuHelpers = (Iterable) entry.getValue();
         ArrayList productHelpers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(skuHelpers, 10));
         for (ScannedItemHelper helper : (Iterable<ScannedItemHelper>) skuHelpers) {
            productHelpers.add(helper.getItem());
         }
         // The unit comes from the first scan and falls back to an empty string when it is null.
         ScannedItem firstScanned = (ScannedItem) CollectionsKt.firstOrNull(productHelpers);
         String unit;
         if (firstScanned == null || (unit = firstScanned.getUnit()) == null) {
            unit = "";
         }
         Collection<Double> scannedAmounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(productHelpers, 10));
         Iterator scannedIterator = productHelpers.iterator();
         while (scannedIterator.hasNext()) {
            scannedAmounts.add(((ScannedItem) scannedIterator.next()).getTotalAmount());
         }
         // Sums getTotalAmount over all scans of this product; for example, scans of 4.0 and 1.5
         // give 5.5.
         double actualAmount = CollectionsKt.sumOfDouble(scannedAmounts);
         DocumentItem firstPlanned = (DocumentItem) CollectionsKt.firstOrNull(plannedItems);
         Product plannedProduct;
         String name;
         // The name prefers the first planned line's product, then the first scan's product, then
         // an empty string.
         if (firstPlanned != null && (plannedProduct = firstPlanned.getProduct()) != null) {
            name = plannedProduct.getName();
         } else {
            name = null;
         }
         if (name == null) {
            Product scannedProduct = ((ScannedItem) CollectionsKt.first(productHelpers)).getProduct();
            if (scannedProduct != null) {
               name = scannedProduct.getName();
               if (name == null) {
                  name = "";
               }
            } else {
               name = "";
            }
         }
         // If the key is repeated, addGroup keeps the first group and only logs a warning.
         addGroup(map, sku, new LotGroupViewModel(sku, name, sku, unit, plannedAmount, actualAmount, showDisparities));

         // planned lots that were not scanned
         Collection scannedLots = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(productHelpers, 10));
         Iterator lotIterator = productHelpers.iterator();
         while (lotIterator.hasNext()) {
            scannedLots.add(((ScannedItem) lotIterator.next()).getLOT());
         }
         // Holds the raw scanned lots; each planned line's lot is checked against them by exact
         // equality.
         Set actualLots = CollectionsKt.toSet(scannedLots);
         ArrayList missingDocs = new ArrayList<>();
         for (Object doc : plannedItems) {
            if (!actualLots.contains(((DocumentItem) doc).getLot())) {
               missingDocs.add(doc);
            }
         }
         ArrayList shownMissingDocs = new ArrayList<>();
         Iterator missingIterator = missingDocs.iterator();
         while (missingIterator.hasNext()) {
            Object doc = missingIterator.next();
            // This test does not depend on the line, so all missing lots are kept in modes 0 and 1
            // and all are dropped otherwise.
            if (this.matchesAny(this.filterMode, this.defaultMode, this.modeSingle)) {
               shownMissingDocs.add(doc);
            }
         }
         ArrayList missingItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shownMissingDocs, 10));
         for (DocumentItem doc : (ArrayList<DocumentItem>) shownMissingDocs) {
            Product docProduct = doc.getProduct();
            Intrinsics.checkNotNull(docProduct);
            String docName = docProduct.getName();
            String lot = doc.getLot();
            Product unitProduct = doc.getProduct();
            Intrinsics.checkNotNull(unitProduct);
            String docUnit = unitProduct.getUnit();
            double amount = doc.getAmount();
            // Missing lots carry the planned amount and a scanned amount of 0.0; here the product
            // must be non-null, unlike for scanned rows.
            missingItems.add(new LotItemViewModel(sku, docName, lot, docUnit, null, amount, 0.0, showDisparities));
         }
         Iterator missingItemIterator = missingItems.iterator();
         while (missingItemIterator.hasNext()) {
            addItemToGroup(map, sku, (LotItemViewModel) missingItemIterator.next());
         }

         // scanned items grouped by lot, blank lots under null
         Map scannedByLot = new LinkedHashMap<>();
         Iterator scannedLotIterator = productHelpers.iterator();
         while (scannedLotIterator.hasNext()) {
            Object scanned = scannedLotIterator.next();
            String lot = ((ScannedItem) scanned).getLOT();
            if (lot == null || StringsKt.isBlank(lot)) {
               lot = null;
            }
            Object group = scannedByLot.get(lot);
            if (group == null) {
               group = new ArrayList<>();
               scannedByLot.put(lot, group);
            }
            ((List) group).add(scanned);
         }
         ArrayList lotItems = new ArrayList<>(scannedByLot.size());
         Iterator lotEntryIterator = scannedByLot.entrySet().iterator();
         while (lotEntryIterator.hasNext()) {
            double planned = 0.0;
            Map.Entry lotEntry = (Map.Entry) lotEntryIterator.next();
            String lot = (String) lotEntry.getKey();
            DocumentItem plannedLot = null;
            // The first planned line with an equal lot supplies the plan; for the null key, a line
            // whose lot satisfies Strings.isEmpty also matches. With no match the plan stays 0.0.
            for (Object doc : plannedItems) {
               DocumentItem documentItem = (DocumentItem) doc;
               if (Intrinsics.areEqual(documentItem.getLot(), lot) || (lot == null && Strings.isEmpty(documentItem.getLot()))) {
                  plannedLot = documentItem;
                  break;
               }
            }
            if (plannedLot != null) {
               planned = plannedLot.getAmount();
            }
            Iterable lotScans = (Iterable) lotEntry.getValue();
            Collection<Double> lotAmounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lotScans, 10));
            for (ScannedItem scanned : (Iterable<ScannedItem>) lotScans) {
               lotAmounts.add(scanned.getTotalAmount());
            }
            double scannedAmount = CollectionsKt.sumOfDouble(lotAmounts);
            // Expiry, name and unit come from the first scan in the lot; a null expiry or product
            // leaves that field null.
            ScannedItem firstScan = (ScannedItem) CollectionsKt.first((List) lotEntry.getValue());
            DateCalendar expDate = firstScan.getExpDate();
            String expiration = expDate == null ? null : LocaleFormatter.formatDate(expDate);
            Product scanProduct = firstScan.getProduct();
            String scanName = scanProduct == null ? null : scanProduct.getName();
            String scanUnit = firstScan.getUnit();
            lotItems.add(new LotItemViewModel(sku, scanName, lot, scanUnit, expiration, planned, scannedAmount, showDisparities));
         }
         ArrayList shownLotItems = new ArrayList<>();
         Iterator lotItemIterator = lotItems.iterator();
         while (lotItemIterator.hasNext()) {
            Object lotItem = lotItemIterator.next();
            LotItemViewModel model = (LotItemViewModel) lotItem;
            int mode = this.filterMode;
            // Mode 0 keeps every lot, mode 1 only lots whose scanned sum is exactly 0.0, and mode
            // 2 only overscanned lots. For example, a plan of 5.0 with 7.0 scanned is kept in mode
            // 2, while 5.0 scanned is not.
            if (mode == this.defaultMode
                  || (mode == this.modeSingle && model.getScannedAmount() == 0.0)
                  || (this.filterMode == this.modeDouble && model.getScannedAmount() > model.getPlannedAmount())) {
               shownLotItems.add(lotItem);
            }
         }
         Iterator shownIterator = shownLotItems.iterator();
         while (shownIterator.hasNext()) {
            addItemToGroup(map, sku, (LotItemViewModel) shownIterator.next());
         }
      }

      Iterable groups = map.values();
      Intrinsics.checkNotNullExpressionValue(groups, "map.values");
      ArrayList matchingGroups = new ArrayList<>();
      for (Object o : groups) {
         Pair pair = (Pair) o;
         LotGroupViewModel group = (LotGroupViewModel) pair.component1();
         List groupItems = (List) pair.component2();
         boolean matches;
         // When a query is set, a group stays if the group itself or any of its items matches.
         if (this.searchQuery.length != 0) {
            boolean anyItemMatches = false;
            Iterator groupItemIterator = groupItems.iterator();
            while (groupItemIterator.hasNext()) {
               if (((LotItemViewModel) groupItemIterator.next()).matchesQuery(this.searchQuery)) {
                  anyItemMatches = true;
                  break;
               }
            }
            matches = anyItemMatches || group.matchesQuery(this.searchQuery);
         } else {
            matches = true;
         }
         if (matches) {
            matchingGroups.add(o);
         }
      }
      Collection shownGroups = new ArrayList<>();
      Iterator groupIterator = matchingGroups.iterator();
      while (groupIterator.hasNext()) {
         Object o = groupIterator.next();
         Collection groupItems = (List) ((Pair) o).component2();
         int mode = this.filterMode;
         // Modes 1 and 2 drop groups that the lot filtering left without items, while mode 0 also
         // keeps empty groups.
         if (mode == this.defaultMode
               || (mode == this.modeSingle && !groupItems.isEmpty())
               || (this.filterMode == this.modeDouble && !groupItems.isEmpty())) {
            shownGroups.add(o);
         }
      }
      Iterable sortedGroups = CollectionsKt.sortedWith(shownGroups, new GroupOrderComparator<>());
      ArrayList models = new ArrayList<>();
      for (Pair pair : (Iterable<Pair>) sortedGroups) {
         LotGroupViewModel group = (LotGroupViewModel) pair.component1();
         Iterable groupItems = (List) pair.component2();
         String[] query = this.searchQuery;
         // a group that does not match itself only shows its matching items
         if (query.length != 0 && !group.matchesQuery(query)) {
            ArrayList matchingItems = new ArrayList<>();
            for (Object o : groupItems) {
               if (((LotItemViewModel) o).matchesQuery(this.searchQuery)) {
                  matchingItems.add(o);
               }
            }
            groupItems = matchingItems;
         }
         // The header row comes first and its items follow; every row is mapped by a
         // LotModelMapper built from the group's identifier.
         List rows = CollectionsKt.plus(CollectionsKt.listOf(group), groupItems);
         String groupId = group.getGroupIdentifier();
         CollectionsKt.addAll(models, CollectionsKt.map(rows, new LotModelMapper(groupId)));
      }
      return models;
   }

   /**
    * Adds a group with an empty item list; on a repeated id the existing group and its items are
    * kept and a warning is logged.
    */
   private static final void addGroup(LinkedHashMap<String, Pair<LotGroupViewModel, List<LotItemViewModel>>> map, String id, LotGroupViewModel group) {
      if (!map.containsKey(id)) {
         map.put(id, new Pair<>(group, new ArrayList<>()));
      } else {
         Logger2.warn("group with this ID already added");
      }
   }

   /**
    * Appends to the item list of a group that is already registered, and throws
    * IllegalStateException if addGroup has not run for the id.
    */
   private static final void addItemToGroup(LinkedHashMap<String, Pair<LotGroupViewModel, List<LotItemViewModel>>> map, String id, LotItemViewModel item) {
      if (!map.containsKey(id)) {
         throw new IllegalStateException("group not found, cannot add");
      }
      Object group = map.get(id);
      Intrinsics.checkNotNull(group);
      ((List) ((Pair) group).getSecond()).add(item);
   }

   // material number if present, else barcode
   private static final String identifierOf(ScannedItem item) {
      // A blank material number counts as absent; the barcode is returned as is and may be null.
      String mat = item.getMat();
      if (mat == null || StringsKt.isBlank(mat)) {
         mat = null;
      }
      return mat == null ? item.getBarcode() : mat;
   }

   /**
    * Scans the vararg modes in order and returns true once one equals value; it returns false when
    * the list is empty.
    */
   private final boolean matchesAny(int value, int... modes) {
      boolean found = false;
      for (int mode : modes) {
         if (mode == value) {
            found = true;
            break;
         }
      }
      return found;
   }

   /**
    * Each call builds one chain whose three steps share a single AtomicLong, so the logged
    * durations match their emissions only while emissions are handled one at a time.
    */
   @Override
   public Observable<List<LotModel>> call(Observable<List<ScannedItem>> tObservable) {
      Intrinsics.checkNotNullParameter(tObservable, "tObservable");
      AtomicLong startTime = new AtomicLong();
      LotOverviewTransformer transformer = this;
      Observable observable = tObservable.doOnNext(list -> markStart(startTime, list)).map(list -> prepareModels(transformer, list))
            .doOnNext(list -> logDuration(startTime, list));
      Intrinsics.checkNotNullExpressionValue(observable, "tObservable\n            …s() - s.get(), it.size) }");
      return observable;
   }

   /**
    * Pairs a scanned item with its precomputed identifier; equality and hashing use both fields.
    */
   private static final class ScannedItemHelper {
      private final String identifier;
      private final ScannedItem item;

      public ScannedItemHelper(String identifier, ScannedItem item) {
         Intrinsics.checkNotNullParameter(identifier, "identifier");
         Intrinsics.checkNotNullParameter(item, "item");
         this.identifier = identifier;
         this.item = item;
      }

      public final String getIdentifier() {
         return this.identifier;
      }

      public final ScannedItem getItem() {
         return this.item;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ScannedItemHelper)) {
            return false;
         } else {
            ScannedItemHelper helper = (ScannedItemHelper)other;
            if (!Intrinsics.areEqual(this.identifier, helper.identifier)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.item, helper.item);
            }
         }
      }

      @Override
      public int hashCode() {
         return this.identifier.hashCode() * 31 + this.item.hashCode();
      }

      @Override
      public String toString() {
         return "ScannedItemHelper(identifier=" + this.identifier + ", item=" + this.item + ')';
      }
   }
}
