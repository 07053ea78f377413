/*
 * Screen for editing one scanned item of a warehouse batch: its amounts, expiry date, lot, buy or
 * sell price and up to two warehouse places. In onResume it subscribes to the view model's batch
 * and item streams and rebinds every field on each combined emission. It also subscribes to a
 * stream that finishes the screen with a result intent and one that opens an expiry date picker,
 * and all three subscriptions are tied to pause. LiveData observers registered in onCreate toggle
 * the visibility and enablement of the field areas. Submitting reads both amount fields and the
 * price picked by batch direction and hands them to the view model, which later emits the result
 * intent.
 */
package sk.seldanex.sklad.activity;

import alert.AlertBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import app.binding.DialogInputBinding;

import com.google.android.material.datepicker.MaterialDatePicker;

import app.date.DateCalendar;

import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;
import app.extensions.FieldText;
import app.extensions.ViewExtensionsKt;

import intent.IntentUtils;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import logging.Logger2;

import rx.Observable;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.batch.BatchViewModel;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity;

import app.util2.FeedbackUtils;
import app.util2.LocaleFormatter;
import app.util2.TextChangeWatcher;

import app.warehouse2.ItemEntryViewModel;

/**
 * Shows one scanned item for entry in a batch. Every field is rebound whenever the batch or the
 * item emits, so a rebind replaces what the user typed.
 */
public final class InputDialog extends BaseSkladActivity {

  /**
   * Shared factory for building the launch intent and reading a returned item reference; the
   * static createIntent and parseIntent below delegate to it.
   */
  public static final IntentFactory Companion = new IntentFactory(null);
  /**
   * Created lazily on first getValue, scoped to this activity's ViewModelStore, with a factory
   * that receives the activity.
   */
  private final Lazy<ItemEntryViewModel> viewModel;
  private DialogInputBinding binding;
  /**
   * Kept so a newer picker can replace it and onPause can dismiss it; null when no picker is
   * tracked.
   */
  private MaterialDatePicker<Long> datePicker;
  /**
   * Price source used on submit; it stays at zero until bindItem sees an IN or OUT batch direction
   * and points it at the buy or sell price field.
   */
  private Function0<Double> priceSupplier = ZeroPriceSupplier.INSTANCE;

  public InputDialog() {
    viewModel = new ViewModelLazy<ItemEntryViewModel>(Reflection.getOrCreateKotlinClass(
      ItemEntryViewModel.class),
      () -> getViewModelStore(), () -> new ItemEntryViewModel.ViewModelFactory(this));
  }

  private final void initSpinner(ScannedItem scannedItem) {
    DialogInputBinding dialogInputBinding = this.binding;
    Logger2.log("initSpinner from %s", scannedItem);
    // The layout id depends on the date-invalid view and the OK checkbox, so this must run after
    // bindItem has set checkOk for the current item.
    ItemEntryViewModel.SpinnerConfig spinnerConfig = getViewModel().createSpinnerConfig(this, getSpinnerLayout(), scannedItem);
    // One editable flag gates the spinner, its label and the OK checkbox together.
    dialogInputBinding.inputSpinner.setEnabled(spinnerConfig.isEditable());
    dialogInputBinding.inputLabelMat.setEnabled(spinnerConfig.isEditable());
    dialogInputBinding.checkOk.setEnabled(spinnerConfig.isEditable());
    // The top wrapper is shown only when the config reports several matches.
    dialogInputBinding.topWrapper.setVisibility(spinnerConfig.isMultimatch() ? View.VISIBLE : View.GONE);
    dialogInputBinding.inputSpinner.setAdapter(spinnerConfig.getAdapter());
    dialogInputBinding.inputSpinner.setSelection(spinnerConfig.getSelection());
    // A new listener is attached on every rebind and carries this config, so selections read from
    // the adapter just installed.
    dialogInputBinding.inputSpinner.setOnItemSelectedListener(new ProductSelectedListener(dialogInputBinding, spinnerConfig, this));
  }

  private static final void setWp1Warning(InputDialog inputDialog, String str) {
    View view = inputDialog.binding.wp1Warning;
    // the warning is shown while no place is set
    view.setVisibility(str == null || StringsKt.isBlank(str) ? View.VISIBLE : View.GONE);
    inputDialog.binding.wp1.setText(str);
  }

  private static final void setWp2Warning(InputDialog inputDialog, String str) {
    View view = inputDialog.binding.wp2Warning;
    // the warning is shown while no place is set
    view.setVisibility(str == null || StringsKt.isBlank(str) ? View.VISIBLE : View.GONE);
    inputDialog.binding.wp2.setText(str);
  }

  /**
   * Each of the four views follows its own flag, so a place area and its help button are shown or
   * hidden independently.
   */
  private static final void applyWpVisibility(InputDialog inputDialog, ItemEntryViewModel.WarehousePlacesConfig warehousePlacesConfig) {
    View view = inputDialog.binding.wp1Area;
    view.setVisibility(warehousePlacesConfig.isWp1Active() ? View.VISIBLE : View.GONE);
    View view2 = inputDialog.binding.wp1Help;
    view2.setVisibility(warehousePlacesConfig.isWp1Help() ? View.VISIBLE : View.GONE);
    View view3 = inputDialog.binding.wp2Area;
    view3.setVisibility(warehousePlacesConfig.isWp2Active() ? View.VISIBLE : View.GONE);
    View view4 = inputDialog.binding.wp2Help;
    view4.setVisibility(warehousePlacesConfig.isWp2Help() ? View.VISIBLE : View.GONE);
  }

  /**
   * A tap on the expiry icon only asks the view model to prefill the expiry date; the picker opens
   * when the view model emits on its expiry date stream, subscribed in onResume.
   */
  private static final void onSubmitClick(InputDialog inputDialog, View view) {
    inputDialog.getViewModel().prefillExpDate();
  }

  /**
   * A long press shows a view-model-built confirm dialog for removing the expiry date; returning
   * true consumes the event so no click follows.
   */
  private static final boolean onSubmitLongClick(InputDialog inputDialog, View view) {
    AlertBuilder alertBuilder = inputDialog.dialogBuilder;
    inputDialog.getViewModel().createRemoveExpDialog(alertBuilder, inputDialog).show();
    return true;
  }

  /**
   * The done action on either amount field and the Next button all lead to the same submitAmount.
   */
  private static final void onAmountDone(InputDialog inputDialog) {
    inputDialog.submitAmount();
  }

  private static final void onBcAmountDone(InputDialog inputDialog) {
    inputDialog.submitAmount();
  }

  private static final void onNextClick(InputDialog inputDialog, View view) {
    inputDialog.submitAmount();
  }

  private static final void onBackClick(InputDialog inputDialog, View view) {
    inputDialog.onBackPressed();
  }

  private static final void setEditable(InputDialog inputDialog, Boolean editable) {
    EditText editText = inputDialog.binding.inputAmount;
    editText.setEnabled(editable.booleanValue());
    inputDialog.binding.inputBcAmount.setEnabled(editable.booleanValue());
    // When editing is turned off, focus moves to the submit button and the keyboard is hidden, so
    // no disabled field keeps input focus.
    if (!editable.booleanValue()) {
      inputDialog.binding.inputSubmit.requestFocus();
      IntentUtils.hideKeyboard(inputDialog);
    }
  }

  private static final void setExpdateVisible(InputDialog inputDialog, Boolean visible) {
    View view = inputDialog.binding.expdateArea;
    view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
  }

  private static final void setExpdateValue(InputDialog inputDialog, DateCalendar dateCalendar) {
    String formattedDate = dateCalendar != null ? LocaleFormatter.formatDate(dateCalendar) : null;
    inputDialog.binding.expdateValue.setText(formattedDate);
    int colorRes = R.color.font_color_primary;
    // Example: an expiry date already in the past is drawn in the error color; a null date clears
    // the text and keeps the primary color.
    if (dateCalendar != null ? dateCalendar.isPast() : false) {
      colorRes = R.color.theme_error;
    }
    TextView textView = inputDialog.binding.expdateValue;
    ViewExtensionsKt.setTextColorRes(textView, colorRes);
  }

  private static final void setExpdateIconEnabled(InputDialog inputDialog, Boolean enabled) {
    ImageView imageView = inputDialog.binding.expdateIcon;
    imageView.setEnabled(enabled.booleanValue());
    View view = inputDialog.binding.expdateIcon;
    view.setVisibility(enabled.booleanValue() ? View.VISIBLE : View.GONE);
  }

  private static final void setLotVisible(InputDialog inputDialog, Boolean visible) {
    View view = inputDialog.binding.lotArea;
    view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
  }

  private static final void setDateInvalidVisible(InputDialog inputDialog, Boolean expiryValid) {
    View view = inputDialog.binding.dateInvalid;
    // XOR with true negates the flag, so the invalid-date notice is visible exactly when the
    // expiry is not valid.
    view.setVisibility(expiryValid.booleanValue() ^ true ? View.VISIBLE : View.GONE);
  }

  private static final void setBuyPriceVisible(InputDialog inputDialog, Boolean visible) {
    View view = inputDialog.binding.buyPriceArea;
    view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
  }

  private static final void setSellPriceVisible(InputDialog inputDialog, Boolean visible) {
    View view = inputDialog.binding.sellPriceArea;
    view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
  }

  /**
   * Combiner for combineLatest in onResume, pairing the latest batch with the latest item for
   * bindItem.
   */
  private static final Pair<BatchSubject, ScannedItem> combineSubjectItem(BatchSubject batchSubject, ScannedItem scannedItem) {
    return TuplesKt.to(batchSubject, scannedItem);
  }

  private final void openPlaceSelector(int i, BatchViewModel.WarehouseRole warehouseRole) {
    // Request code 1211 is the one onActivityResult matches to route the chosen place back.
    startActivityForResult(PlaceSelectorDialogActivity.Companion.createIntent(this, i, warehouseRole, null), 1211);
  }

  /**
   * Total is amount times BC amount, e.g. 3 and 4 give 12, formatted for the locale; the text
   * watchers and bindItem call it.
   */
  private final void updateTotalAmount() {
    EditText editText = this.binding.inputAmount;
    double d = FieldText.getDouble(editText);
    EditText editText2 = this.binding.inputBcAmount;
    String formatNumber = LocaleFormatter.formatNumber(d * FieldText.getDouble(editText2));
    this.binding.inputTotal.setText(formatNumber);
  }

  private final void showExpDatePicker(DateCalendar dateCalendar) {
    // An earlier picker is dismissed first, so at most one is shown and tracked.
    dismissDatePicker();
    // The picker opens on the given date, passed as epoch millis.
    MaterialDatePicker<Long> build = MaterialDatePicker.Builder.datePicker().setInputMode(0).setTitleText(R.string.batch__item_exp_label).setSelection(Long.valueOf(dateCalendar.getTimeInMillis())).build();
    build.clearOnPositiveButtonClickListeners();
    build.addOnPositiveButtonClickListener(selection -> showExpDatePicker$lambda$38$lambda$35(this, selection));
    build.show(getSupportFragmentManager(), "DATEXP");
    // Stored so dismissDatePicker can close it later.
    this.datePicker = build;
  }

  /**
   * The positive button passes the selected millis to the view model's setExpDate.
   */
  private static final void showExpDatePicker$lambda$38$lambda$35(InputDialog inputDialog, Long l) {
    ItemEntryViewModel viewModel2 = inputDialog.getViewModel();
    viewModel2.setExpDate(l);
  }

  private final void submitAmount() {
    EditText editText = this.binding.inputAmount;
    double amount = FieldText.getDouble(editText);
    EditText editText2 = this.binding.inputBcAmount;
    double bcAmount = FieldText.getDouble(editText2);
    // The price is read from whichever field the current supplier targets, or is zero if no
    // direction set one.
    double doubleValue = this.priceSupplier.invoke().doubleValue();
    // Either amount being zero blocks submission with a message; e.g. amount 5 and BC amount 0
    // never reach the view model.
    if (amount == 0.0d || bcAmount == 0.0d) {
      AlertBuilder alertBuilder = this.dialogBuilder;
      DialogExtensionsKt.showResourceMessage(alertBuilder, this, R.string.zero_amount_not_allowed);
      return;
    }
    IntentUtils.hideKeyboard(this);
    ItemEntryViewModel viewModel2 = getViewModel();
    // Passes the OK checkbox state, both amounts and the price; the outcome returns through the
    // intent stream to finishWithResult.
    viewModel2.submit(this.binding.checkOk.isChecked(), amount, bcAmount, doubleValue);
  }

  /**
   * Called from the intent subscription; hides the keyboard, then returns RESULT_OK with the view
   * model's intent.
   */
  private final void finishWithResult(Intent intent) {
    IntentUtils.hideKeyboard(this);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * The error layout wins when the invalid-date notice is visible; otherwise a checked OK box
   * gives the plain item layout and an unchecked one the multimatch layout.
   */
  private final int getSpinnerLayout() {
    if (this.binding.dateInvalid.getVisibility() == View.VISIBLE) {
      return R.layout.spinner_item_error;
    }
    return this.binding.checkOk.isChecked() ? R.layout.spinner_item : R.layout.spinner_item_multimatch;
  }

  private final ItemEntryViewModel getViewModel() {
    return this.viewModel.getValue();
  }

  /**
   * Dismisses only while the fragment is still added, and clears the reference in either case.
   */
  private final void dismissDatePicker() {
    MaterialDatePicker<Long> materialDatePicker = this.datePicker;
    if (materialDatePicker != null && materialDatePicker.isAdded()) {
      materialDatePicker.dismiss();
    }
    this.datePicker = null;
  }

  /**
   * Runs on every emission of the combined stream, so every value set here overwrites the current
   * field contents.
   */
  private final void bindItem(Pair<? extends BatchSubject, ? extends ScannedItem> pair) {
    BatchSubject batchSubject = pair.component1();
    ScannedItem scannedItem = pair.component2();
    DialogInputBinding dialogInputBinding = this.binding;
    dialogInputBinding.originalBarcode.setText(scannedItem.getBarcode());
    dialogInputBinding.inputMj.setText(scannedItem.getUnit());
    dialogInputBinding.inputMj2.setText(scannedItem.getUnit());
    // Set before initSpinner, because getSpinnerLayout reads this checkbox.
    dialogInputBinding.checkOk.setChecked(scannedItem.isOK());
    CharSequence krtID = scannedItem.getKrtID();
    dialogInputBinding.krtValue.setText(krtID);
    View view = dialogInputBinding.krtArea;
    // The KRT area is hidden when the ID is null or empty.
    view.setVisibility(krtID == null || krtID.length() <= 0 ? View.GONE : View.VISIBLE);
    dialogInputBinding.lotValue.setText(scannedItem.getLOT());
    EditText editText = dialogInputBinding.inputAmount;
    FieldText.setAmount(editText, scannedItem.getAmount());
    EditText editText2 = dialogInputBinding.inputBcAmount;
    FieldText.setAmount(editText2, scannedItem.getBCAmount());
    // Refreshed explicitly because the total depends on both amount fields just set.
    updateTotalAmount();
    // Both help listeners capture this emission's batch subject, so the warehouse ids come from
    // the latest batch.
    dialogInputBinding.wp1Help.setOnClickListener(v -> bindItem$lambda$12$lambda$10(this, batchSubject, v));
    dialogInputBinding.wp2Help.setOnClickListener(v -> bindItem$lambda$12$lambda$11(this, batchSubject, v));
    // post defers the select-all until the queued message runs, after the amount text is set, so
    // typing replaces the shown amount.
    dialogInputBinding.inputAmount.post(() -> bindItem$lambda$12$lambda$18$lambda$17(this));
    initSpinner(scannedItem);
    EBatchDirection batchDirection = batchSubject.getBatchDirection();
    // The currency comes from the data store for the session user and is shown next to both price
    // fields.
    String currency = this.dataStore.getCurrency(this.session.getUser());
    dialogInputBinding.buyPriceCurrency.setText(currency);
    dialogInputBinding.sellPriceCurrency.setText(currency);
    // IN fills the buy price and supplies from the buy field, OUT does the same with the sell
    // field; any other direction leaves the fields and the supplier as they were.
    switch (batchDirection) {
      case IN:
        EditText editText3 = dialogInputBinding.inputBuyPrice;
        FieldText.setPrice(editText3, scannedItem.getPrice());
        this.priceSupplier = () -> bindItem$lambda$24$lambda$20$lambda$19(this);
        return;
      case OUT:
        EditText editText4 = dialogInputBinding.inputSellPrice;
        FieldText.setPrice(editText4, scannedItem.getPrice());
        this.priceSupplier = () -> bindItem$lambda$24$lambda$23$lambda$23(this);
        return;
      default:
        return;
    }
  }

  private static final void bindItem$lambda$12$lambda$10(InputDialog inputDialog, BatchSubject batchSubject, View view) {
    // The primary role opens the selector for the batch's first warehouse.
    inputDialog.openPlaceSelector(batchSubject.getBatch().getWarehouse(), BatchViewModel.WarehouseRole.PRIMARY);
  }

  private static final void bindItem$lambda$12$lambda$11(InputDialog inputDialog, BatchSubject batchSubject, View view) {
    // The secondary role opens the selector for the batch's second warehouse.
    inputDialog.openPlaceSelector(batchSubject.getBatch().getWarehouse2(), BatchViewModel.WarehouseRole.SECONDARY);
  }

  private static final void bindItem$lambda$12$lambda$18$lambda$17(InputDialog inputDialog) {
    inputDialog.binding.inputAmount.setSelectAllOnFocus(true);
    inputDialog.binding.inputAmount.selectAll();
  }

  @Override
  protected void onScanReceived2(String code) {
    // Scans are not accepted on this screen; any scanned code only triggers error feedback.
    FeedbackUtils.notifyError(this);
  }

  @Override
  protected void injectDependencies() {
    ActivityComponent.from(this).inject(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (requestCode != 1211) {
      super.onActivityResult(requestCode, resultCode, intent);
    } else if (resultCode == RESULT_OK) {
      if (intent != null) {
        PlaceSelectorDialogActivity.Companion placeIntentExtras = PlaceSelectorDialogActivity.Companion;
        BatchViewModel.WarehouseRole modeFromIntent = placeIntentExtras.getMode(intent);
        String resultValue = placeIntentExtras.getResultValue(intent);
        // The role carried back in the intent routes the value into place1 or place2, whose
        // observers update the place text and warning.
        switch (modeFromIntent) {
          case PRIMARY:
            getViewModel().getPlace1().setValue(resultValue);
            break;
          case SECONDARY:
            getViewModel().getPlace2().setValue(resultValue);
            break;
          default:
            return;
        }
      } else {
        // An OK result with no data is treated as an error and throws.
        throw new IllegalArgumentException("Result data missing for WP_HELP result");
      }
    }
  }

  @Override
  public void onBackPressed() {
    IntentUtils.hideKeyboard(this);
    // The result is CANCELED but still carries the view model's result intent for the caller.
    setResult(RESULT_CANCELED, getViewModel().createResultIntent());
    finish();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    DialogInputBinding inflate = DialogInputBinding.inflate(getLayoutInflater());
    this.binding = inflate;
    setContentView(inflate.getRoot());
    // Touches outside the dialog-styled window do not close it.
    setFinishOnTouchOutside(false);
    setHomeButtonEnabled(true);
    // The keyboard opens on entry unless the reader flag in resources is set.
    if (!FeedbackUtils.isMotorolaReaderEnabled(getResources())) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    getViewModel().getPlace1().observe(this, str -> setWp1Warning(this, str));
    getViewModel().getPlace2().observe(this, str -> setWp2Warning(this, str));
    getViewModel().getAmountEditable().observe(this, bool -> setEditable(this, bool));
    getViewModel().getExpDateVisible().observe(this, bool -> setExpdateVisible(this, bool));
    getViewModel().getExpDate().observe(this, dateCalendar -> setExpdateValue(this, dateCalendar));
    getViewModel().getExpDateEditable().observe(this, bool -> setExpdateIconEnabled(this, bool));
    getViewModel().getLotVisible().observe(this, bool -> setLotVisible(this, bool));
    getViewModel().getExpiryValid().observe(this, bool -> setDateInvalidVisible(this, bool));
    getViewModel().getInDirection().observe(this, bool -> setBuyPriceVisible(this, bool));
    getViewModel().getOutDirection().observe(this, bool -> setSellPriceVisible(this, bool));
    getViewModel().getPlacesConfig().observe(this, config -> applyWpVisibility(this, config));
    this.binding.expdateIcon.setOnClickListener(v -> onSubmitClick(this, v));
    this.binding.expdateIcon.setOnLongClickListener(v -> onSubmitLongClick(this, v));
    // Both amount fields recompute the total on every text change.
    this.binding.inputAmount.addTextChangedListener(new TextChangeWatcher(text -> {
      updateTotalAmount();
      return Unit.INSTANCE;
    }));
    EditText editText = this.binding.inputAmount;
    FieldText.setOnDone(editText, () -> onAmountDone(this));
    this.binding.inputBcAmount.addTextChangedListener(new TextChangeWatcher(text -> {
      updateTotalAmount();
      return Unit.INSTANCE;
    }));
    EditText editText2 = this.binding.inputBcAmount;
    FieldText.setOnDone(editText2, () -> onBcAmountDone(this));
    this.binding.inputSubmit.setOnClickListener(v -> onNextClick(this, v));
    this.binding.inputCancel.setOnClickListener(v -> onBackClick(this, v));
    EditText editText3 = this.binding.inputBuyPrice;
    // Both price fields accept decimal input.
    FieldText.enableDecimalInput(editText3);
    EditText editText4 = this.binding.inputSellPrice;
    FieldText.enableDecimalInput(editText4);
  }

  @Override
  protected void onPause() {
    // The picker is dismissed before pausing, so none stays open while the screen is paused; a
    // later expiry stream emission opens a new one.
    dismissDatePicker();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // combineLatest emits only after both streams have emitted once, then on every emission of
    // either, delivered on the activity's scheduler.
    addPauseSubscription(Observable.combineLatest(getViewModel().getBatchSubject(), getViewModel().getItemSubject(), (subject, item) -> combineSubjectItem(subject, item)).observeOn(this.scheduler).subscribe(pair -> bindItem(pair)));
    addPauseSubscription(getViewModel().getIntentSubject().observeOn(this.scheduler).subscribe(intent -> finishWithResult(intent)));
    addPauseSubscription(getViewModel().getExpDateSubject().observeOn(this.scheduler).subscribe(dateCalendar -> showExpDatePicker(dateCalendar)));
    // The submit button reads Add when autoOpenAdd is set, otherwise OK.
    this.binding.inputSubmit.setText(getViewModel().isAutoOpenAdd() ? R.string.add : R.string.ok);
    // Focus moves from amount to BC amount to the submit button.
    this.binding.inputBcAmount.setNextFocusDownId(R.id.input_submit);
    this.binding.inputAmount.setNextFocusDownId(R.id.input_bc_amount);
  }

  /**
   * Accessor for other classes in this package.
   */
  public static final DialogInputBinding access$getBinding$p(InputDialog inputDialog) {
    return inputDialog.binding;
  }

  /**
   * ProductSelectedListener reaches the view model through this accessor.
   */
  public static final ItemEntryViewModel access$getViewModel(InputDialog inputDialog) {
    return inputDialog.getViewModel();
  }

  /**
   * Reads the buy price field when submit runs, not when bindItem sets the supplier.
   */
  private static final double bindItem$lambda$24$lambda$20$lambda$19(InputDialog inputDialog) {
    EditText editText = inputDialog.binding.inputBuyPrice;
    return FieldText.getDouble(editText);
  }

  /**
   * Reads the sell price field when submit runs, not when bindItem sets the supplier.
   */
  private static final double bindItem$lambda$24$lambda$23$lambda$23(InputDialog inputDialog) {
    EditText editText = inputDialog.binding.inputSellPrice;
    return FieldText.getDouble(editText);
  }

  public static final Intent createIntent(Context context, long batchId, long itemId, boolean autoOpenAdd) {
    return Companion.createIntent(context, batchId, itemId, autoOpenAdd);
  }

  /**
   * A null intent gives null.
   */
  public static final ItemRef parseIntent(Intent intent) {
    return Companion.parseResult(intent);
  }

  public static final class IntentFactory {
    private IntentFactory() {
    }

    public IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    // bit 8 defaults autoOpenAdd to false, bit 16 defaults showPrices to true
    public static Intent createIntent$default(IntentFactory intentFactory, Context context, long batchId, long itemId, boolean autoOpenAdd, boolean showPrices, int mask, Object obj) {
      if ((mask & 8) != 0) {
        autoOpenAdd = false;
      }
      if ((mask & 16) != 0) {
        showPrices = true;
      }
      return intentFactory.buildIntent(context, batchId, itemId, autoOpenAdd, showPrices);
    }

    public final Intent createIntent(Context context, long batchId, long itemId, boolean autoOpenAdd) {
      // Mask 16 replaces the false given for showPrices with true, so each intent from this method
      // carries showPrices true plus the caller's autoOpenAdd.
      return createIntent$default(this, context, batchId, itemId, autoOpenAdd, false, 16, null);
    }

    public final Intent buildIntent(Context context, long batchId, long itemId, boolean autoOpenAdd, boolean showPrices) {
      // Extras are keyed itemId, batchId, autoOpenAdd and showPrices.
      Intent putExtra = new Intent(context, InputDialog.class).putExtra("itemId", itemId).putExtra("batchId", batchId).putExtra("autoOpenAdd", autoOpenAdd).putExtra("showPrices", showPrices);
      return putExtra;
    }

    public final ItemRef parseResult(Intent intent) {
      if (intent == null) {
        return null;
      }
      // Missing extras are read as -1.
      return new ItemRef(intent.getLongExtra("itemId", -1), intent.getLongExtra("batchId", -1));
    }
  }

  /**
   * Keeps only the item id; the batch id argument is accepted but not stored.
   */
  public static final class ItemRef {
    private final long itemId;

    public ItemRef(long itemId, long batchId) {
      this.itemId = itemId;
    }

    public final long getItemId() {
      return this.itemId;
    }
  }
}
