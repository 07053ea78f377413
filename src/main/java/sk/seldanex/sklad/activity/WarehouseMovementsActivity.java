/*
 * Lists the stock movements of one warehouse, filtered by a date range, a movement type and search
 * text. The filter controls are the warehouse spinner, the type spinner, two date buttons, the
 * search field and an apply button, and the toolbar menu shows or hides them together. While they
 * are hidden, the toolbar subtitle sums up the current warehouse and type. Every load goes through
 * loadMovements, called from onResume, the apply button and swipe-to-refresh. loadMovements
 * cancels any earlier request held in the shared CompositeSubscription, sets the empty-state view
 * from the result, sorts the result and hands it to the list adapter. The two date fields are
 * mutable calendars: the date pickers change them in place and each load reads them.
 */
package sk.seldanex.sklad.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;

import com.google.android.material.button.MaterialButton;

import app.command.WarehouseMovementLoader;

import app.binding.WarehouseMovementsBinding;

import app.date.DateCalendar;

import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;
import app.extensions.FieldText;
import app.extensions.ViewExtensionsKt;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import dialog.MessageDialog;

import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehouseMovement;
import sk.seldanex.sklad.model.enums.EMovementType;

import app.util2.ErrorFormatter;
import app.util2.LoadingSnackbarKt;

public final class WarehouseMovementsActivity extends BaseSkladActivity {
   /**
    * Parallel to MOVEMENT_TYPE_LABELS and indexed by the type spinner's position, so both lists
    * must keep the same length and order.
    */
   private static final List<EMovementType> MOVEMENT_TYPES;
   private static final List<Integer> MOVEMENT_TYPE_LABELS;
   private WarehouseMovementsBinding binding;
   /**
    * Holds the rows shown in the list and starts empty; loads replace its items, and the wrapping
    * adapter below is the one attached to the RecyclerView.
    */
   private final FixedSpanList<WarehouseMovement> movementsAdapter;
   private final ItemEventAdapter<WarehouseMovement> adapter;
   private final CompositeSubscription subscriptions;
   private final DateFormat dateFormat;
   /**
    * Starts one month before the moment the activity is created, while dateTo starts at that
    * moment, so the first load covers the last month.
    */
   private final DateCalendar dateFrom;
   private final DateCalendar dateTo;

   public WarehouseMovementsActivity() {
      this.movementsAdapter = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_wh_movement_item, false);
      this.adapter = new ItemEventAdapter<>(movementsAdapter);
      this.subscriptions = new CompositeSubscription();
      this.dateFormat = DateFormat.getDateInstance();
      DateCalendar calendar = DateCalendar.newInstance();
      calendar.add(Calendar.MONTH, -1);
      Unit unit = Unit.INSTANCE;
      this.dateFrom = calendar;
      this.dateTo = DateCalendar.newInstance();
   }

   /**
    * Maps the warehouse spinner's position onto the helper's warehouse list, which works because
    * onCreate fills the spinner in that same order. getOrNull returns null when the position is
    * out of range, for example -1 when the spinner has no items.
    */
   private final Warehouse getSelectedWarehouse() {
      List<Warehouse> warehouses = this.helper.getWarehouses();
      WarehouseMovementsBinding warehouseMovementsBinding = this.binding;
      return CollectionsKt.getOrNull(warehouses, warehouseMovementsBinding.warehouseSpinner.getSelectedItemPosition());
   }

   /**
    * The same calendar object is handed to the picker, so a picked date changes the field that the
    * next load reads. Picking a date does not reload anything by itself; it takes effect on apply,
    * refresh or resume.
    */
   private final void bindDateButton(TextView view, DateCalendar date) {
      view.setText(dateFormat.format(date.getTime()));
      view.setOnClickListener((view1) -> {
         showDatePicker(this, date, view, view1);
      });
   }

   /**
    * The dialog opens on the calendar's current year, month and day.
    */
   private static void showDatePicker(WarehouseMovementsActivity activity, DateCalendar date, TextView view, View it) {
      new DatePickerDialog(activity, (picker, year, month, day) -> {
         onDateSet(date, view, activity, picker, year, month, day);
      }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
   }

   private static void onDateSet(DateCalendar date, TextView view, WarehouseMovementsActivity activity, DatePicker picker, int year, int month, int day) {
      // month is zero-based, as both DatePicker and Calendar use it.
      date.set(year, month, day);
      Unit unit = Unit.INSTANCE;
      view.setText(activity.dateFormat.format(date.getTime()));
   }

   private static void onApplyFilterClicked(WarehouseMovementsActivity activity, View it) {
      activity.loadMovements();
   }

   /**
    * The swipe indicator is switched off at once; the load itself is reported through
    * singleWithSnack with the loading message.
    */
   private static void onRefresh(WarehouseMovementsActivity activity) {
      WarehouseMovementsBinding warehouseMovementsBinding = activity.binding;
      warehouseMovementsBinding.swipeRefreshMovements.setRefreshing(false);
      activity.loadMovements();
   }

   private final void loadMovements() {
      // Clearing unsubscribes any load still in flight, so a slower, older response cannot
      // overwrite the list for the newer filter.
      this.subscriptions.clear();
      Warehouse warehouse = this.getSelectedWarehouse();
      // Without a selected warehouse nothing is requested, and the list keeps whatever it showed
      // before.
      if (warehouse != null) {
         DateCalendar dateFrom = this.dateFrom;
         DateCalendar dateTo = this.dateTo;
         List<EMovementType> types = MOVEMENT_TYPES;
         WarehouseMovementsBinding warehouseMovementsBinding = this.binding;
         // The position must be 0 to 2, which holds because onCreate fills the type spinner from
         // the three labels in MOVEMENT_TYPE_LABELS.
         EMovementType type = types.get(warehouseMovementsBinding.movementTypeSpinner.getSelectedItemPosition());
         AppCompatEditText searchField = warehouseMovementsBinding.searchField;
         String query = FieldText.getText(searchField);
         CompositeSubscription subscription = this.subscriptions;
         WarehouseMovementLoader loader = this.accessRights.getWarehouseMovementLoader();
         // The empty-state check sees the list before sorting, which is enough because sorting
         // does not change emptiness. After sorting, the list goes to the adapter. Failures go to
         // errorHandler with the movements error message instead of updating the list.
         subscription.add(LoadingSnackbarKt.singleWithSnack(loader.loadMovements(warehouse.getId(), dateFrom, dateTo, type, query), this, R.string.warehouse__movements_loading).doOnSuccess((it) -> {
            updateEmptyState(this, it);
         }).map(WarehouseMovementsActivity::sortMovements).subscribe((it) -> {
            showMovements(this, it);
         }, errorHandler(R.string.warehouse__movements_error)));
      }
   }

   private static List sortMovements(List movements) {
      // sortedWith returns a new list and is stable, so movements with an equal date and document
      // id keep their loaded order.
      return CollectionsKt.sortedWith(movements, WarehouseMovementsActivity::compareMovements);
   }

   // Newest first; movements with the same date are ordered by document id, highest first.
   private static int compareMovements(WarehouseMovement a, WarehouseMovement b) {
      // Passing b before a inverts compareValuesBy's ascending order. The document id key is
      // consulted only when the dates compare equal. compareValuesBy puts null keys first in
      // ascending order, so here they end up last.
      return ComparisonsKt.compareValuesBy(b, a, MovementDateKey.INSTANCE, MovementDocumentIdKey.INSTANCE);
   }

   private static void showMovements(WarehouseMovementsActivity activity, List it) {
      ItemListAdapter listAdapter = activity.movementsAdapter;
      // Replaces the adapter's items wholesale with the sorted list.
      listAdapter.setItems(it);
   }

   private static void updateEmptyState(WarehouseMovementsActivity activity, List it) {
      WarehouseMovementsBinding warehouseMovementsBinding = activity.binding;
      View view = warehouseMovementsBinding.movementEmptyState;
      // 0 is View.VISIBLE and 8 is View.GONE, so the empty-state view shows only for a null or
      // empty result.
      view.setVisibility(it == null || it.isEmpty() ? 0 : 8);
   }

   private final String getMovementTypeLabel() {
      WarehouseMovementsBinding warehouseMovementsBinding = this.binding;
      // Uses the same spinner position as loadMovements, so the subtitle names the type that the
      // next load will use.
      String label = this.getString(MOVEMENT_TYPE_LABELS.get(warehouseMovementsBinding.movementTypeSpinner.getSelectedItemPosition()).intValue());
      return label;
   }

   private final void setFilterVisible(boolean visible) {
      WarehouseMovementsBinding warehouseMovementsBinding = this.binding;

      warehouseMovementsBinding.searchField.setVisibility(visible ? 0 : 8);

      // The warehouse spinner is only part of the filter when there is a warehouse to choose.
      AppCompatSpinner warehouseSpinner = warehouseMovementsBinding.warehouseSpinner;
      boolean showWarehouses = visible && !this.helper.getWarehouses().isEmpty();
      warehouseSpinner.setVisibility(showWarehouses ? 0 : 8);

      warehouseMovementsBinding.movementTypeSpinner.setVisibility(visible ? 0 : 8);
      warehouseMovementsBinding.movementDatesFilter.setVisibility(visible ? 0 : 8);
      warehouseMovementsBinding.movementApplyFilter.setVisibility(visible ? 0 : 8);
      // When a warehouse with a label is selected, the subtitle becomes the label and the type
      // joined by a dash, for example "Central - All". Otherwise it is just the type label.
      String subtitle = this.getMovementTypeLabel();
      Warehouse warehouse = this.getSelectedWarehouse();
      if (warehouse != null) {
         String warehouseLabel = warehouse.getLabel();
         if (warehouseLabel != null) {
            String combined = warehouseLabel + " - " + subtitle;
            if (combined != null) {
               subtitle = combined;
            }
         }
      }

      // While the filter is visible, the controls themselves show the selection, so the subtitle
      // is cleared.
      warehouseMovementsBinding.toolbar.setSubtitle(!visible ? subtitle : null);
   }

   @Override
   protected void injectDependencies() {
      ActivityComponent.from(this).inject(this);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding is stored before anything else, because every other method reads this.binding.
      WarehouseMovementsBinding binding = WarehouseMovementsBinding.inflate(getLayoutInflater());
      this.binding = binding;
      setContentView(binding.getRoot());

      binding.toolbar.setTitle(R.string.warehouse__movement_activity_title);
      setSupportActionBar(binding.toolbar);
      this.enableHomeButton();

      binding.movementApplyFilter.setOnClickListener((view) -> {
         onApplyFilterClicked(this, view);
      });

      binding.movementList.setLayoutManager(new LinearLayoutManager(this));
      binding.movementList.setAdapter(this.adapter);
      // 1 is the vertical orientation, so a divider is drawn between the stacked rows.
      binding.movementList.addItemDecoration(new DividerItemDecoration(this, 1));

      AppCompatSpinner spinner = binding.warehouseSpinner;
      Context applicationContext = this.getApplicationContext();
      // Labels are collected in the helper's list order, which getSelectedWarehouse relies on to
      // map the spinner position back to a warehouse.
      List<Warehouse> warehouses = this.helper.getWarehouses();
      List<String> warehouseLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(warehouses, 10));
      for (Warehouse warehouse : warehouses) {
         warehouseLabels.add(warehouse.getLabel());
      }

      ErrorFormatter.setItems(spinner, applicationContext, warehouseLabels, R.layout.simple_spinner_toolbar_item);

      spinner = binding.movementTypeSpinner;
      applicationContext = this.getApplicationContext();
      // Labels are resolved in MOVEMENT_TYPE_LABELS order, so spinner position i stands for
      // MOVEMENT_TYPES[i].
      List<Integer> typeLabelIds = MOVEMENT_TYPE_LABELS;
      List<String> typeLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(typeLabelIds, 10));
      for (Integer labelId : typeLabelIds) {
         typeLabels.add(this.getString(labelId.intValue()));
      }

      ErrorFormatter.setItems(spinner, applicationContext, typeLabels, R.layout.simple_spinner_toolbar_item);

      MaterialButton dateButton = binding.movementDateFrom;
      bindDateButton(dateButton, this.dateFrom);

      dateButton = binding.movementDateTo;
      bindDateButton(dateButton, this.dateTo);

      binding.swipeRefreshMovements.setOnRefreshListener(() -> onRefresh(this));
      // Starting hidden sets the subtitle from the initial selection and leaves the search field
      // gone, which the filter menu toggle depends on.
      setFilterVisible(false);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_warehouse_movements, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      if (item.getItemId() == R.id.action_filter) {
         WarehouseMovementsBinding warehouseMovementsBinding = this.binding;
         // The search field is hidden exactly while the filter is hidden, so this toggles the filter.
         this.setFilterVisible(ViewExtensionsKt.isGone(warehouseMovementsBinding.searchField));
         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   @Override
   protected void onPause() {
      // The subscription is cleared before the screen leaves the foreground, so a pending load is
      // dropped; onResume starts a fresh one.
      this.subscriptions.clear();
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The warehouse list is checked on every resume, so the screen reloads with the current
      // filter each time it comes back.
      boolean hasWarehouse = !this.helper.getWarehouses().isEmpty();
      WarehouseMovementsBinding warehouseMovementsBinding = this.binding;

      warehouseMovementsBinding.warehouseSpinner.setEnabled(hasWarehouse);
      if (hasWarehouse) {
         this.loadMovements();
      } else {
         (new MessageDialog(this)).setType(MessageDialog.MessageType.ERROR).setMessage(R.string.warehouse__no_warehouse).setDuration(-2).show();
         DialogExtensionsKt.showPositiveButton$default(this.dialogBuilder.forContext(this).setTitle(R.string.warehouse__no_warehouse).setMessage(R.string.warehouse__movements_no_warehouse), R.string.close, NoOpAction.INSTANCE, 0, 4, null).show();
      }

   }

   static {
      new Companion(null);

      // Order matters: each type sits at the same index as its label on the next line.
      MOVEMENT_TYPES = CollectionsKt.listOf(EMovementType.Vsetky, EMovementType.Prijem, EMovementType.Vydaj);
      MOVEMENT_TYPE_LABELS = CollectionsKt.listOf(R.string.warehouse__movement_type_all, R.string.warehouse__movement_type_intake, R.string.warehouse__movement_type_outtake);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
