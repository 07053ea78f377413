/*
 * Backs a screen for editing one scanned item of a warehouse batch, chosen by the itemId and
 * batchId it is given. The constructor subscribes to the batch from BatchRepository, picks the
 * item out of each batch emission, and mirrors both into Rx subjects and LiveData, from which the
 * visibility, expiry-validity and place settings are mapped. User actions enter through setMat and
 * submit, which push into PublishSubjects that are handled only once a batch and an item have been
 * zipped into a BatchItemPair. A submit copies the form values onto the item, saves it with
 * BatchRepository.updateItem and emits a result Intent on intentSubject. Every subscription is
 * held in one CompositeSubscription that onCleared clears.
 */
package app.warehouse2;

import alert.AlertBuilder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;
import app.batch3.BatchRepository;
import app.component.AppComponent;
import app.date.DateCalendar;
import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;
import app.extensions.LiveDataZipKt;
import app.product.ProductDataSource;
import app.registry.ProviderFactory;
import app.util2.ObservableUtils;

import adapters.ProductSpinnerAdapter;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import repository.WarehouseRepository;


import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.ExpLimit2;
import sk.seldanex.sklad.model.ExpLimiter;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.ShelfLife;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.ELotLevel;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.model.lists.AdapterItemProduct;

import logging.Logger2;

import kotlin.text.StringsKt;

public final class ItemEntryViewModel extends ViewModel {

  private final ProviderFactory providerFactory;
  private final BatchRepository batchRepository;
  private final ProductDataSource productRepository;
  private final WarehouseRepository warehouseRepository;
  /**
   * Identify the batch and the item inside it; the factory falls back to -1 for each when the
   * launching Intent lacks the extra.
   */
  private final long itemId, batchId;
  private final boolean autoOpenAdd, hideLot, showPrices;

  /**
   * Holds every Rx subscription opened here, including those added later by prefillExpDate, so
   * onCleared can drop them together.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * BehaviorSubjects replay their latest value, so late subscribers such as prefillExpDate still
   * see the current batch or item.
   */
  private final BehaviorSubject<BatchSubject> batchSubject = BehaviorSubject.create();
  private final BehaviorSubject<ScannedItem> itemSubject = BehaviorSubject.create();
  /**
   * Emits the result Intent after a submit has been saved; PublishSubjects do not replay, so
   * observers must subscribe before submitting.
   */
  private final PublishSubject<Intent> intentSubject = PublishSubject.create();
  private final PublishSubject<DateCalendar> expDateSubject = PublishSubject.create();

  /**
   * Fed by submit and setMat; values pushed before the first batch/item pair exists reach no
   * handler, because the handlers subscribe inside the flatMap below.
   */
  private final PublishSubject<SubmitData> submitSubject = PublishSubject.create();
  private final PublishSubject<String> matSubject = PublishSubject.create();
  /**
   * Last material chosen through setMat; submit reads it, and a null or blank value leaves the
   * item's material unchanged.
   */
  private final MutableLiveData<String> mat = new MutableLiveData<>();

  private final MutableLiveData<String> place1 = new MutableLiveData<>();
  private final MutableLiveData<String> place2 = new MutableLiveData<>();
  private final MutableLiveData<DateCalendar> expDate = new MutableLiveData<>();

  private final MutableLiveData<BatchSubject> batchLive = new MutableLiveData<>();
  private final MutableLiveData<ScannedItem> itemLive = new MutableLiveData<>();

  /**
   * Both flags start with setValue in the constructor, so the ViewModel must be created on the
   * main thread.
   */
  private final MutableLiveData<Boolean> amountEditable = new MutableLiveData<>();
  private final MutableLiveData<Boolean> expDateEditable = new MutableLiveData<>();
  private final LiveData<Boolean> expDateVisible;
  private final LiveData<Boolean> expiryValid;
  private final LiveData<Boolean> lotVisible;
  private final LiveData<Boolean> inDirection;
  private final LiveData<Boolean> outDirection;
  private final LiveData<WarehousePlacesConfig> placesConfig;

  public ItemEntryViewModel(ProviderFactory providerFactory,
      BatchRepository batchRepository, ProductDataSource productRepository,
      WarehouseRepository warehouseRepository, long itemId, long batchId,
      boolean autoOpenAdd, boolean hideLot, boolean showPrices) {
    this.providerFactory = providerFactory;
    this.batchRepository = batchRepository;
    this.productRepository = productRepository;
    this.warehouseRepository = warehouseRepository;
    this.itemId = itemId;
    this.batchId = batchId;
    this.autoOpenAdd = autoOpenAdd;
    this.hideLot = hideLot;
    this.showPrices = showPrices;
    // Shown when the date may be edited or a date is already set; for example editable false with
    // a null date gives false, editable false with a date gives true.
    expDateVisible = Transformations.map(LiveDataZipKt.zipPairLatest(expDateEditable, expDate),
        (Pair<Boolean, DateCalendar> pair) -> {
          Boolean editable = pair.getFirst();
          DateCalendar exp = pair.getSecond();
          return (editable != null && editable) || exp != null;
        });
    // Valid needs three checks in order: the item is not expired, the batch's ExpLimiter is absent
    // or accepts the date, then the product's shelf life (null when there is no product) accepts
    // the date.
    expiryValid = Transformations.map(
        LiveDataZipKt.zipTriple(expDate, batchLive, itemLive), triple -> {
          DateCalendar expDate = triple.getFirst();
          BatchSubject batch = triple.getSecond();
          ScannedItem item = triple.getThird();
          boolean expired = item.isExpired();
          ExpLimiter eb = batch.getExpLimiter();
          boolean valid = !expired && (eb == null || ExpLimit2.INSTANCE
              .dateLimitValid(item, expDate, eb));
          if (valid) {
            valid = ShelfLife.INSTANCE.shelfLifeValid(
                item.getProduct() == null ? null : item.getProduct()
                    .getShelfLife(), expDate);
          }
          return valid;
        });

    // A missing product or missing lot level counts as NO_LOT, so the lot field shows only when
    // hideLot is false and the product declares some lot level.
    lotVisible = Transformations.map(itemLive, item -> {
      var l = item.getProduct();
      var ll = l == null || l.getLotLevel() == null ? ELotLevel.NO_LOT : l.getLotLevel();
      return !isHideLot() && ll != ELotLevel.NO_LOT;
    });
    // Price inputs depend on both the batch direction and showPrices; with showPrices false
    // neither direction flag is ever true.
    inDirection = Transformations.map(batchLive,
        it -> (it.getBatchDirection() == EBatchDirection.IN) && isShowPrices());
    outDirection = Transformations.map(batchLive,
        it -> (it.getBatchDirection() == EBatchDirection.OUT) && isShowPrices());
    // Each place field is active when its warehouse is found and has getWpActive set; its lookup
    // help also needs the UI policy to allow INPUT_DIALOG_SEARCH_PLACE, so help is never on for an
    // inactive field.
    placesConfig = Transformations.map(batchLive, it -> {
      Warehouse wp1 = warehouseRepository.findWarehouse(it.getBatch().getWarehouse());
      boolean wp1e = wp1 != null && wp1.getWpActive();
      Warehouse wp2 = warehouseRepository.findWarehouse(it.getBatch().getWarehouse2());
      boolean wp2e = wp2 != null && wp2.getWpActive();
      boolean wpLookup = providerFactory.getUiActionPolicy()
          .isAllowed(EUIAction.INPUT_DIALOG_SEARCH_PLACE);

      return new WarehousePlacesConfig(
          wp1e, wp1e && wpLookup,
          wp2e, wp2e && wpLookup);

    });

    Logger2.debug("IEVM:initialize itemId=" + itemId + " batchId=" + batchId
        + " autoOpen=" + autoOpenAdd);

    // Loads the batch on a new thread; each emission is posted to batchLive and forwarded into
    // batchSubject, which also receives the source's completion or error.
    subscriptions.add(batchRepository.observeBatch(batchId)
        .subscribeOn(Schedulers.newThread()).doOnNext(batch -> Logger2
            .debug("IEVM:observeBatch:next [" + batchId + ";" + itemId + "]"))
        .doOnNext(batchLive::postValue).subscribe(batchSubject));

    // Derives the item from every batch emission by itemId, posts it to itemLive and forwards it
    // into itemSubject.
    subscriptions.add(ObservableUtils.filterNotNull(batchSubject.subscribeOn(Schedulers.computation())
            .map(batch -> batch.getItemById(itemId)))
        .doOnNext(scannedItem -> Logger2
            .debug("IEVM:observeItem:next [" + batchId + ";" + itemId + "]"))
        .doOnNext(itemLive::postValue).subscribe(itemSubject));

    // zip pairs the n-th batch with the n-th item; for each pair, flatMap subscribes the submit
    // and material handlers, so they act on that pair's batch and item.
    subscriptions.add(Observable
        .zip(batchSubject, itemSubject, BatchItemPair::new)
        .subscribeOn(Schedulers.computation())
        .flatMap(data -> Observable.merge(
            submitSubject.doOnNext(it -> onSubmit(data, it)),
            matSubject.doOnNext(it -> onMatChanged(data, it))))
        .doOnNext(o -> Logger2
            .debug("IEVM:concat:next " + "[" + batchId + ";" + itemId + "]"))
        .subscribe());

    // The places start empty until the first item arrives and supplies its stored places.
    place1.postValue(null);
    place2.postValue(null);
    amountEditable.setValue(true);
    expDateEditable.setValue(false);

    // initial editable flags and places come from the first loaded item
    subscriptions.add(itemSubject.first()
        .doOnNext(item -> Logger2.debug("IEVM:itemInit:next [" + batchId + ";" + itemId + "]"))
        .doOnError(err -> Logger2.error(err, "IEVM:itemInit:error [" + batchId + ";" + itemId + "]"))
        .subscribe(item -> {
          Logger2.info("initializing amount editable flag - krt=" + item.getKrtID());
          // Amount may be edited only when the item has no KrtID, or a blank one.
          amountEditable.postValue((item.getKrtID() == null || StringsKt.isBlank(item.getKrtID())));
          Logger2.info("initializing expDate editable flag - date=" + item.getExpDate()
              + " complex=" + item.isComplexBarcode()
              + " needLot=" + item.needLot());
          expDate.postValue(item.getExpDate());
          // Whether the date may be edited follows needsExpDate, while the date itself is taken
          // from the item regardless.
          expDateEditable.postValue(needsExpDate(item));

          Logger2.info("initializing selected places - " + item.getWarehousePlace() + "->" + item.getWarehousePlace2());
          place1.postValue(item.getWarehousePlace());
          place2.postValue(item.getWarehousePlace2());
        }));
  }

  /**
   * Builds the product spinner: one fixed entry for the current item, or, when the item has
   * multiple matches and a non-empty barcode, every product the repository finds for that barcode.
   */
  public SpinnerConfig createSpinnerConfig(Context context,
      int kurz_layout, ScannedItem item) {
    List<AdapterItemProduct> items;
    boolean editable = item.isMultipleMatches() && item.getBarcode().length() > 0;
    AdapterItemProduct aip;
    // Without a material, the entry is keyed by the barcode and named unknown; with one, by the
    // material and its name, or unknown when the name is null or blank.
    if (TextUtils.isEmpty(item.getMat())) {
      aip = new AdapterItemProduct(item.getBarcode(),
          context.getString(R.string.name_unknown));
    } else {
      String name = item.getName();
      if (name == null || StringsKt.isBlank(name)) {
        name = context.getString(R.string.name_unknown);
      }
      aip = new AdapterItemProduct(item.getMat(), name);
    }
    if (editable) {
      String barcodeCode = item.getBarcode();

      // For a GS1 barcode the search uses the EAN parsed from it, falling back to the whole code
      // when parsing fails or yields no EAN.
      if (Gs1Codec.isGs1(barcodeCode)) {
        ExtendedBarcode extendedBarcode = Gs1Codec.parse(barcodeCode);

        if (extendedBarcode != null && !TextUtils.isEmpty(
            extendedBarcode.getEan())) {
          barcodeCode = extendedBarcode.getEan();
        }
      }

      items = productRepository.searchAdapterItems(barcodeCode);
    } else {
      items = CollectionsKt.listOf(aip);
    }
    ProductSpinnerAdapter adapter = new ProductSpinnerAdapter(context,
        kurz_layout, items);
    // The selection is the adapter's position for the entry built above, so the current item is
    // preselected in the list.
    return new SpinnerConfig(editable, item.isMultipleMatches(),
        adapter.getPosition(aip), adapter);
  }

  @Override
  protected void onCleared() {
    // clear unsubscribes everything held while leaving the CompositeSubscription usable.
    subscriptions.clear();
    super.onCleared();
  }

  /**
   * Carries the item and batch ids back to the caller; applySubmit sends it after every save.
   */
  public Intent createResultIntent() {
    return new Intent()
        .putExtra("itemId", itemId)
        .putExtra("batchId", batchId);
  }

  /**
   * The item only triggers the call; the date comes from the expDate LiveData, or a fresh
   * DateCalendar when none is set.
   */
  private DateCalendar getExpDateOrNow(ScannedItem item) {
    var exp = getExpDate().getValue();
    return exp == null ? DateCalendar.newInstance() : exp;
  }

  /**
   * Changes the instance in place, so when expDate already holds a value, that same object gets
   * the new hour.
   */
  private void setCalendarNoon(DateCalendar it) {
    it.set(Calendar.HOUR_OF_DAY, 12);
  }

  /**
   * Takes the first available item, resolves a date at hour 12 and emits it on expDateSubject
   * without writing expDate.
   */
  public void prefillExpDate() {
    subscriptions.add(itemSubject.take(1)
        .map(this::getExpDateOrNow)
        .doOnNext(this::setCalendarNoon)

        .subscribe(this::emitExpDate));
  }

  /**
   * Any millisecond value within a day maps to that day's 12:00:00.000 in the calendar's zone;
   * uses setValue, so call it on the main thread.
   */
  public void setExpDate(long date) {
    DateCalendar calendar = DateCalendar.newInstance();
    calendar.setTimeInMillis(date);
    calendar.set(Calendar.HOUR_OF_DAY, 12);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    expDate.setValue(calendar);
  }

  /**
   * Stores the choice for submit and pushes it to onMatChanged, which ignores a value equal to the
   * item's current material.
   */
  public void setMat(String newMatchNumber) {
    mat.postValue(newMatchNumber);
    matSubject.onNext(newMatchNumber);
  }

  /**
   * Snapshots the current material and both places together with the given numbers, so a later
   * change to those LiveData does not alter a submit already sent.
   */
  public void submit(boolean isOk, double amount,
      double amountBc,
      double price) {
    submitSubject.onNext(new SubmitData(
        mat.getValue(), place1.getValue(), place2.getValue(), isOk,
        amount, amountBc, price
    ));
  }

  private void emitExpDate(DateCalendar date) {
    getExpDateSubject().onNext(date);
  }

  /**
   * All four must hold: expiry change allowed on the item, a product present, lot level
   * LOT_EXP_REQUIRED, and policy allowing INPUT_DIALOG_EDIT_DATEXP.
   */
  private boolean needsExpDate(ScannedItem it) {
    return it.isExpiryChangeAllowed() && it.getProduct() != null &&
        it.getProduct().getLotLevel() == ELotLevel.LOT_EXP_REQUIRED &&
        providerFactory.getUiActionPolicy()
            .isAllowed(EUIAction.INPUT_DIALOG_EDIT_DATEXP);
  }

  /**
   * Confirmation dialog whose OK button clears expDate; Cancel only closes it.
   */
  public AlertBuilder.AlertBuilderStep createRemoveExpDialog(
      AlertBuilder alertBuilder, Context context) {
    // the trailing 0, 6, null leave the negative button's remaining arguments at their defaults
    return DialogExtensionsKt.showNegativeButton$default(
        DialogExtensionsKt.showPositiveButton(alertBuilder.create(context)
                .setTitle(R.string.warning)
                .setMessage(R.string.batch__item_remove_exp_prompt),
            R.string.ok,
            () -> {
              // setValue is used, so this runs in the button callback on the main thread.
              ItemEntryViewModel.this.getExpDate().setValue(null);
              return Unit.INSTANCE;
            },
            R.color.theme_primary),
        R.string.cancel, null, 0, 6, null);
  }

  public boolean isAutoOpenAdd() {
    return autoOpenAdd;
  }

  public boolean isHideLot() {
    return hideLot;
  }

  public boolean isShowPrices() {
    return showPrices;
  }

  public BehaviorSubject<BatchSubject> getBatchSubject() {
    return batchSubject;
  }

  public BehaviorSubject<ScannedItem> getItemSubject() {
    return itemSubject;
  }

  public PublishSubject<Intent> getIntentSubject() {
    return intentSubject;
  }

  public PublishSubject<DateCalendar> getExpDateSubject() {
    return expDateSubject;
  }

  public MutableLiveData<String> getPlace1() {
    return place1;
  }

  public MutableLiveData<String> getPlace2() {
    return place2;
  }

  public MutableLiveData<DateCalendar> getExpDate() {
    return expDate;
  }

  public MutableLiveData<Boolean> getAmountEditable() {
    return amountEditable;
  }

  public MutableLiveData<Boolean> getExpDateEditable() {
    return expDateEditable;
  }

  public LiveData<Boolean> getExpDateVisible() {
    return expDateVisible;
  }

  public LiveData<Boolean> getExpiryValid() {
    return expiryValid;
  }

  public LiveData<Boolean> getLotVisible() {
    return lotVisible;
  }

  public LiveData<Boolean> getInDirection() {
    return inDirection;
  }

  public LiveData<Boolean> getOutDirection() {
    return outDirection;
  }

  public LiveData<WarehousePlacesConfig> getPlacesConfig() {
    return placesConfig;
  }

  /**
   * Couples one batch with one of its items so both reach the submit and material handlers
   * together.
   */
  private static final class BatchItemPair {
    @NonNull
    private final BatchSubject batchSubject;

    @NonNull
    private final ScannedItem item;

    public BatchItemPair(@NonNull BatchSubject batchSubject,
        @NonNull ScannedItem item) {
      this.batchSubject = batchSubject;
      this.item = item;
    }

    @NonNull
    public BatchSubject getBatchSubject() {
      return batchSubject;
    }

    @NonNull
    public ScannedItem getItem() {
      return item;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof BatchItemPair)) return false;

      BatchItemPair data = (BatchItemPair) o;

      // Both parts must be equal; they are annotated non-null, so no null check is made.
      if (!batchSubject.equals(data.batchSubject)) return false;
      return item.equals(data.item);
    }

    @Override
    public int hashCode() {
      int result = batchSubject.hashCode();
      result = 31 * result + item.hashCode();
      return result;
    }

    @Override
    public String toString() {
      return "Data(batchSubject=" + batchSubject + ", item=" + item + ")";
    }
  }

  /**
   * Immutable copy of the form at the moment of submit; mat, place and place2 may be null.
   */
  private static final class SubmitData {

    private final String mat;
    private final String place;
    private final String place2;
    private final boolean ok;
    private final double amount;
    private final double bcAmount;
    private final double price;

    public SubmitData(String mat, String place, String place2, boolean ok,
        double amount, double bcAmount,
        double price) {
      this.mat = mat;
      this.place = place;
      this.place2 = place2;
      this.ok = ok;
      this.amount = amount;
      this.bcAmount = bcAmount;
      this.price = price;
    }

    public String getMat() {
      return mat;
    }

    public String getPlace() {
      return place;
    }

    public String getPlace2() {
      return place2;
    }

    public boolean isOk() {
      return ok;
    }

    public double getAmount() {
      return amount;
    }

    public double getBcAmount() {
      return bcAmount;
    }

    public double getPrice() {
      return price;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof SubmitData)) return false;

      SubmitData that = (SubmitData) o;

      if (ok != that.ok) return false;
      if (mat != null ? !mat.equals(that.mat) : that.mat != null) return false;
      if (place != null ? !place.equals(that.place) : that.place != null)
        return false;
      if (place2 != null ? !place2.equals(that.place2) : that.place2 != null)
        return false;
      // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
      if (Double.compare(amount, that.amount) != 0) return false;
      if (Double.compare(bcAmount, that.bcAmount) != 0) return false;
      return Double.compare(price, that.price) == 0;
    }

    @Override
    public int hashCode() {
      int result = mat != null ? mat.hashCode() : 0;
      result = 31 * result + (place != null ? place.hashCode() : 0);
      result = 31 * result + (place2 != null ? place2.hashCode() : 0);
      result = 31 * result + (ok ? 1 : 0);
      // Double.hashCode matches Double.compare, so equal instances hash alike.
      result = 31 * result + Double.hashCode(amount);
      result = 31 * result + Double.hashCode(bcAmount);
      result = 31 * result + Double.hashCode(price);
      return result;
    }

    @Override
    public String toString() {
      return "SubmitData("
          + "mat=" + mat
          + ", place=" + place
          + ", place2=" + place2
          + ", ok=" + ok
          + ", amount=" + amount
          + ", bcAmount=" + bcAmount
          + ", price=" + price
          + ")";
    }
  }

  /**
   * Runs on the computation scheduler inside the zipped stream, not on the caller's thread.
   */
  void onMatChanged(BatchItemPair data, String newMatch) {
    updateMatch(data.getItem(), newMatch);
  }

  void onSubmit(BatchItemPair data, SubmitData submit) {
    applySubmit(data.getItem(), data.getBatchSubject(), submit);
  }

  private void updateMatch(@NonNull ScannedItem item, String mat) {

    // Objects.equals also treats two nulls as equal, so setting an unchanged or still-missing
    // material does nothing.
    if (Objects.equals(item.getMat(), mat)) {
      return;
    }

    Logger2.debug(
        "MultipleMatch item changed from:" + item.getMat() + " to:" + mat);
    // Works on a clone so the item held by the current pair is left as it was.
    ScannedItem cache = item.clone();

    // The repository lookup lets the clone refresh its product data for the new material.
    cache.updateMat(mat, it -> productRepository.findProductsByScannedItem(it));

    // The clone goes straight into itemSubject, so it reaches itemSubject's subscribers without
    // passing through the itemLive post in the constructor chain.
    itemSubject.onNext(cache);
  }

  private void applySubmit(@NonNull ScannedItem item,
      @NonNull BatchSubject batch, SubmitData submit) {
    Logger2.debug("IEVM:submit:invoke itemId=" + item.getId() + " batchId=" + batch
        .getBatch().getId());

    // A null or blank material skips both the OK flag and the material update; places, amounts and
    // price are written in every case.
    if (submit.mat != null && !StringsKt.isBlank(submit.mat)) {
      item.setOK(submit.isOk());
      item.updateMat(submit.mat, productRepository::findProductsByScannedItem);
    }
    Logger2.info("saving places "+submit.place+"->"+submit.place2);
    // Places are overwritten even when null, which clears any place stored on the item.
    item.setWarehousePlace(submit.place);
    item.setWarehousePlace2(submit.place2);

    // The date is written only when editing it is allowed; otherwise the item keeps its stored
    // date.
    if (needsExpDate(item)) {
      DateCalendar exp = getExpDate().getValue();
      Logger2.info("saving expdate " + exp);
      item.setExpDate(exp);
    }
    Logger2.info("saving amount " + submit.amount + " BCA=" + submit.bcAmount);
    item.setAmount(submit.amount);
    item.setBcAmount(submit.bcAmount);
    item.setPrice(submit.price);
    Logger2.debug(
        "IEVM:submit - item=" + item + " batch=" + batch.getBatch().getId());
    // The item is saved before the result Intent goes out, so receivers of the Intent see the
    // update already requested.
    batchRepository.updateItem(batch, item);

    Intent intent = createResultIntent();
    getIntentSubject().onNext(intent);
  }


  /**
   * Everything the view needs to set up the product spinner: whether it can change, whether there
   * were multiple matches, the preselected index and the adapter.
   */
  public static final class SpinnerConfig {
    private final ProductSpinnerAdapter adapter;
    private final boolean editable;
    private final boolean multimatch;
    private final int selection;

    public ProductSpinnerAdapter getAdapter() {
      return adapter;
    }

    public boolean isEditable() {
      return editable;
    }

    public boolean isMultimatch() {
      return multimatch;
    }

    public int getSelection() {
      return selection;
    }

    public SpinnerConfig(boolean editable, boolean multimatch, int selection,
        ProductSpinnerAdapter adapter) {
      this.editable = editable;
      this.multimatch = multimatch;
      this.selection = selection;
      this.adapter = adapter;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof SpinnerConfig)) return false;

      SpinnerConfig that = (SpinnerConfig) o;

      if (this.editable != that.editable) return false;
      if (this.multimatch != that.multimatch) return false;
      if (this.selection != that.selection) return false;
      // Equality depends on the adapter's own equals.
      return adapter.equals(that.adapter);
    }

    @Override
    public int hashCode() {
      int result = (editable ? 1 : 0);
      result = 31 * result + (multimatch ? 1 : 0);
      result = 31 * result + selection;
      result = 31 * result + adapter.hashCode();
      return result;
    }

    @Override
    public String toString() {
      return "SpinnerConfig("
          + "editable=" + editable
          + ", multimatch=" + multimatch
          + ", selection=" + selection
          + ", adapter=" + adapter
          + ")";
    }
  }

  /**
   * Per place field: whether it is active and whether its lookup help is offered; help is true
   * only together with active.
   */
  public static final class WarehousePlacesConfig {
    private final boolean wp1Active;
    private final boolean wp1Help;
    private final boolean wp2Active;
    private final boolean wp2Help;

    public boolean isWp1Active() {
      return wp1Active;
    }

    public boolean isWp1Help() {
      return wp1Help;
    }

    public boolean isWp2Active() {
      return wp2Active;
    }

    public boolean isWp2Help() {
      return wp2Help;
    }

    public WarehousePlacesConfig(boolean wp1Active, boolean wp1Help,
        boolean wp2Active,
        boolean wp2Help) {
      this.wp1Active = wp1Active;
      this.wp1Help = wp1Help;
      this.wp2Active = wp2Active;
      this.wp2Help = wp2Help;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof WarehousePlacesConfig)) return false;

      WarehousePlacesConfig that = (WarehousePlacesConfig) o;

      if (this.wp1Active != that.wp1Active) return false;
      if (this.wp1Help != that.wp1Help) return false;
      if (this.wp2Active != that.wp2Active) return false;
      return this.wp2Help == that.wp2Help;
    }

    @Override
    public int hashCode() {
      int result = (wp1Active ? 1 : 0);
      result = 31 * result + (wp1Help ? 1 : 0);
      result = 31 * result + (wp2Active ? 1 : 0);
      result = 31 * result + (wp2Help ? 1 : 0);
      return result;
    }

    @Override
    public String toString() {
      return "WarehousePlacesConfig("
          + "wp1Active=" + wp1Active
          + ", wp1Help=" + wp1Help
          + ", wp2Active=" + wp2Active
          + ", wp2Help=" + wp2Help
          + ")";
    }
  }


  /**
   * Builds the ViewModel from the activity's component and the extras of its launching Intent.
   */
  public static final class ViewModelFactory implements ViewModelProvider.Factory {

    private final AppComponent container;
    private final Intent intent;
    private final BaseSkladActivity activity;

    public ViewModelFactory(BaseSkladActivity activity) {
      this.activity = activity;
      // Dependencies and the Intent are read once here, when the factory is built.
      this.container = ActivityComponent.from(activity);
      this.intent = activity.getIntent();
    }

    /**
     * Returns an ItemEntryViewModel whatever class is asked for; missing extras default to -1 for
     * ids, false for autoOpenAdd and hideLot, and true for showPrices.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      //noinspection unchecked
      return (T) new ItemEntryViewModel(
          container.getProviderFactory(), container.getBatchRepository(), container.getProductDataSource(),
          container.getWarehouseRepository(),
          intent.getLongExtra("itemId", -1L),
          intent.getLongExtra("batchId", -1L),
          intent.getBooleanExtra("autoOpenAdd", false),
          intent.getBooleanExtra("hideLot", false),
          intent.getBooleanExtra("showPrices", true)
      );
    }

  }

}
