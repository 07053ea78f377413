/*
 * An RxJava transformer that turns each emitted list of scanned items into display rows. Each list
 * is filtered by the batch mode and checked for whether every item sits on one pallet. Items on
 * the selected pallet are moved to the front, and each remaining item becomes a Scanned row
 * carrying validation error ids, highlight flags and rounded amounts. The batch, its status,
 * warehouses, expiry limiter and selected pallet are read from batchSubject on every emission, so
 * changes there take effect with the next list. A timer shared across the chain logs how long each
 * list took.
 */
package app.batch2;

import androidx.annotation.NonNull;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import repository.WarehouseRepository;

import rx.Observable;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.lists.Scanned;

import logging.Logger2;

import kotlin.text.StringsKt;

import app.date.DateCalendar;

public final class ScannedListTransformer implements Observable.Transformer<List<ScannedItem>, List<Scanned>> {

  /**
   * When mode equals this value, sent items stay visible and lot and date-limit checks apply,
   * while the shelf-life and warehouse-place checks are skipped.
   */
  private static final int BATCH_MODE_AUDIT = 2;

  private final BatchSubject batchSubject;
  private final int mode;
  private final boolean singlePallet;
  private final boolean highlightActive;
  private final WarehouseRepository warehouses;

  public ScannedListTransformer(BatchSubject batchSubject,
                                int mode,
                                boolean singlePallet,
                                boolean highlightActive,
                                @NonNull WarehouseRepository warehouseRepository) {
    this.batchSubject = batchSubject;
    this.mode = mode;
    this.singlePallet = singlePallet;
    this.highlightActive = highlightActive;
    this.warehouses = warehouseRepository;
  }

  @Override
  public Observable<List<Scanned>> call(Observable<List<ScannedItem>> tObservable) {

    // Holds the start time of the current emission. doOnNext writes it and the last step reads it,
    // which works because a single Observable delivers its lists one after another.
    final AtomicLong s = new AtomicLong();

    return tObservable.doOnNext(list -> s.set(System.currentTimeMillis()))
        .map(this::filterVisible)
        .map(m -> new Pair<>(m, batchSubject.getSelectedPalette()))
        .map(pair -> {
          List<ScannedItem> items = pair.getFirst();
          int selectedPallet = pair.getSecond();
          int batchStatus = batchSubject.getBatch().getStatus();
          // Batch status 1 or 4 counts as import mode, which enables the edit flags on active
          // rows.
          boolean isImportMode = (batchStatus == 1 || batchStatus == 4);

          Logger2.debug("preparing scanned models [Thread:%s]", Thread.currentThread().getName());

          // true when no item lies on another pallet than the first one
          boolean isSinglePallet = true;
          // An empty list keeps isSinglePallet true.
          if (!items.isEmpty()) {
            final int pallet = items.get(0).getPallet();
            List<Boolean> isSinglePalletList = new ArrayList<>(items.size());
            for (ScannedItem scannedItem : items) {
              isSinglePalletList.add(scannedItem.getPallet() != pallet);
            }
            isSinglePallet = !isSinglePalletList.contains(Boolean.TRUE);
          }
          // Collections.sort is stable and the comparator only separates selected from other
          // pallets, so each group keeps its prior order. With selected pallet 2, pallets [1, 2,
          // 3, 2] become [2, 2, 1, 3]. The list sorted here is the fresh copy built by
          // filterVisible.
          Collections.sort(items, palletComparator(selectedPallet));

          return toScanned(items, isImportMode, isSinglePallet, selectedPallet);
        })
        .doOnNext(list -> Logger2.info("PrepareSI took %d millis count=%d on [Thread-%s]", System.currentTimeMillis() - s.get(), list.size(), Thread.currentThread().getName()));
  }

  /**
   * Each item is ranked 0 if on the selected pallet and 1 otherwise, and the ranks are compared.
   * Items of equal rank compare as 0.
   */
  private Comparator<ScannedItem> palletComparator(int selectedPalette) {
    return (a, b) -> {
      int selectedToStart = a.getPallet() == selectedPalette ? 0 : 1;
      int selectedToEnd = b.getPallet() == selectedPalette ? 0 : 1;

      if (selectedToStart < selectedToEnd) {
        return -1;
      } else if (selectedToStart == selectedToEnd) {
        return 0;
      }
      return 1;
    };
  }

  /**
   * Builds a new list and never changes the input. Inactive items are kept only in audit mode and
   * only when sent. Otherwise only active items pass.
   */
  private List<ScannedItem> filterVisible(List<? extends ScannedItem> scannedItems) {
    List<ScannedItem> result = new ArrayList<>();
    for (ScannedItem item : scannedItems) {
      if (mode == BATCH_MODE_AUDIT && (item.isActive() || item.isSent())) {
        result.add(item); // audit mode shows also sent items
      } else if (item.isActive()) {
        result.add(item);
      }
    }
    return result;
  }

  @SuppressWarnings("Convert2streamapi")
  private List<Scanned> toScanned(List<? extends ScannedItem> items, boolean importMode, boolean singlePallet, int selectedPallet) {
    List<Scanned> result = new ArrayList<>(items.size());
    for (ScannedItem item : items) {
      // Each check yields true, meaning valid, whenever it does not apply to the current mode. Lot
      // and date-limit checks run only in audit mode, and the shelf-life check runs only outside
      // it.
      boolean lotValid = !(mode == BATCH_MODE_AUDIT && !item.isLotValid());
      boolean dateLimitValid = !(mode == BATCH_MODE_AUDIT && !item.dateLimitValid(batchSubject.getExpLimiter()));
      boolean shelfValid = !(mode != BATCH_MODE_AUDIT && !item.shelfLifeValid());
      boolean multipleMatches = item.isMultipleMatches();
      boolean OK = item.isOK();
      // This uses the constructor field this.singlePallet, which marks every row as on the
      // selected pallet. The singlePallet parameter is the flag computed from the list.
      boolean onSelectedPallet = this.singlePallet || item.getPallet() == selectedPallet;
      String mat = item.getMat();
      // A null or blank material falls back to the barcode.
      if (mat == null || StringsKt.isBlank(mat)) {
        mat = item.getBarcode();
      }

      int matColorResId;
      if (multipleMatches && !OK) {
        matColorResId = R.color.core__color_primary;
      } else {
        matColorResId = R.color.black_54;
      }

      // A warehouse that is not found gives null and is treated as inactive below.
      Warehouse warehouse = warehouses.findWarehouse(batchSubject.getBatch().getWarehouse()); // can be null
      Warehouse warehouse2 = warehouses.findWarehouse(batchSubject.getBatch().getWarehouse2()); // can be null

      boolean isWarehouseActive = warehouse != null && warehouse.getWpActive();
      boolean isWarehouse2Active = warehouse2 != null && warehouse2.getWpActive();

      String place = item.getWarehousePlace();
      String place2 = item.getWarehousePlace2();
      // A place is required only outside audit mode and only for an active warehouse. For example,
      // a non-audit batch with an active warehouse and a place of "  " gets a wplace_mandatory
      // error.
      boolean warehouseNotValid = !(mode == BATCH_MODE_AUDIT || !isWarehouseActive || (place != null && !StringsKt.isBlank(place)));
      boolean warehouse2NotValid = !(mode == BATCH_MODE_AUDIT || !isWarehouse2Active || (place2 != null && !StringsKt.isBlank(place2)));

      // Holds string resource ids in a fixed order: lot, date, place, second place. An item can
      // carry none of them or all four.
      List<Integer> errors = new ArrayList<>();
      if (!lotValid) {
        errors.add(R.string.error_lot_missing);
      }
      if (item.isExpired() || !dateLimitValid || !shelfValid) {
        errors.add(R.string.error_date_invalid);
      }
      if (warehouseNotValid) {
        errors.add(R.string.wplace_mandatory);
      }
      if (warehouse2NotValid) {
        errors.add(R.string.wplace2_mandatory);
      }

      boolean isActivePallet = onSelectedPallet && item.isActive();
      boolean isActiveHighlight = highlightActive && item.isActive();
      boolean isMultiple = multipleMatches && !OK && item.isActive();
      boolean isActiveEdit = importMode && onSelectedPallet && item.isActive();

      String lot = item.getLOT();
      DateCalendar expDate = item.getExpDate();
      int pallet = item.getPallet();
      // Comes from the computed flag, so it is true once any filtered item lies on a different
      // pallet from the first.
      boolean differsByPallet = !singlePallet;
      String name = item.getName();
      if (name == null) {
        name = "";
      }
      boolean multipleMatchesFormula = item.isMultipleMatches();
      boolean multipleMatchesEdit = !OK && importMode && item.isActive();
      long id = item.getId();
      long batchId = batchSubject.getBatch().getId();
      // The BC and total amounts are rounded to three decimals, while amount is passed through
      // unchanged.
      double BCAmount = roundAmount(item.getBCAmount());
      double amount = item.getAmount();
      double totalAmount = roundAmount(item.getTotalAmount());
      String unit = item.getUnit();
      String warehousePlace = item.getWarehousePlace();
      String warehousePlace2 = item.getWarehousePlace2();
      String krtID = item.getKrtID();

      result.add(new Scanned(mat, id, name, isActiveHighlight, isActivePallet, isMultiple, isActiveEdit, lot, expDate, pallet,
          differsByPallet, multipleMatchesFormula, multipleMatchesEdit, errors, matColorResId, batchId, BCAmount, amount, totalAmount, unit, warehousePlace,
          warehousePlace2, krtID));
    }
    return result;
  }

  /**
   * Scales by 1000 and rounds to the nearest long: 1.23456 becomes 1234.56, then 1235, then 1.235.
   * Halves round toward positive infinity.
   */
  private double roundAmount(double value) {
    return Math.round(value * 1000) / 1000d;
  }
}
