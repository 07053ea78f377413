/*
 * Holds a warehouse choice and a date for a dialog, starting with the repository's first warehouse
 * and the value of DateCalendar.newInstance(). The date lives in mutableDate, and getNote and
 * observeNote derive display strings from it, the second showing the end of the day before the
 * chosen date. setDate posts a new date, setSelectedWarehouse changes the warehouse, and
 * createResultIntent packs both into an Intent. The nested factory builds this view model with the
 * WarehouseRepository of the activity's component.
 */
package inventory.ui;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.date.DateCalendar;
import app.date.DateTimeCalendar;
import app.component.AppComponent;
import app.extensions.ActivityComponent;

import kotlin.collections.CollectionsKt;

import java.util.GregorianCalendar;
import java.util.List;

import androidx.arch.core.util.Function;

import kotlin.jvm.internal.Intrinsics;

import repository.WarehouseRepository;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.inventory.CreateInventoryDialogActivity;
import sk.seldanex.sklad.model.Warehouse;

import app.util2.LocaleFormatter;

/**
 * {@link ViewModel} for a dialog allowing to pick both warehouse and date.
 */
public final class WarehouseDateViewModel extends ViewModel {

  /**
   * Fetched once, when the view model is built.
   */
  private final List<Warehouse> warehouses;

  private final MutableLiveData<DateCalendar> mutableDate;
  /**
   * Formats each date value with LocaleFormatter.formatDate and is exposed through getNote.
   */
  private final LiveData<String> dateNote;
  /**
   * Starts from CollectionsKt.firstOrNull(warehouses) and changes only through setSelectedWarehouse. It may be null,
   * which createResultIntent sends as -1.
   */
  private Warehouse selectedWarehouse;

  public WarehouseDateViewModel(WarehouseRepository warehouseRepository) {
    super();
    Intrinsics.checkNotNullParameter(warehouseRepository, "warehouseRepository");

    this.warehouses = warehouseRepository.getWarehouses();

    this.selectedWarehouse = CollectionsKt.firstOrNull(warehouses);

    this.mutableDate = new MutableLiveData<>();
    LiveData<String> dateNote =
        Transformations.map(
            mutableDate,
            new Function() {
              @Override
              public final Object apply(Object obj) {
                DateCalendar date = (DateCalendar) obj;
                Intrinsics.checkNotNullExpressionValue(date, "it");
                return LocaleFormatter.formatDate(date);
              }
            });
    Intrinsics.checkNotNullExpressionValue(
        dateNote, "Transformations.map(this) { transform(it) }");
    this.dateNote = dateNote;

    // setValue stores the first value at once, so getSelectedDate can be called right after
    // construction without failing its null check.
    mutableDate.setValue(DateCalendar.newInstance());
  }

  /**
   * Static entry point used by the mapping in observeNote; it delegates to endOfPreviousDay.
   */
  public static final DateTimeCalendar computeNoteDate(WarehouseDateViewModel viewModel, DateCalendar date) {
    return viewModel.endOfPreviousDay(date);
  }

  /**
   * Reads the Calendar fields YEAR (1), MONTH (2) and DAY_OF_MONTH (5) from date, sets the time to
   * 23:59:59 and then steps back one day (field 5 again). The 10th of a month gives the 9th at
   * 23:59:59, and the 1st of March rolls back to the last day of February.
   */
  private final DateTimeCalendar endOfPreviousDay(DateCalendar date) {
    DateTimeCalendar dateTime = DateTimeCalendar.newInstance();
    dateTime.set(
        date.get(1),
        date.get(2),
        date.get(5),
        23,
        59,
        59);
    dateTime.add(5, -1);
    Intrinsics.checkNotNullExpressionValue(dateTime, "instance");
    return dateTime;
  }

  /**
   * Throws if mutableDate holds null. A value posted by setDate arrives only after the main thread
   * handles it, so a read right after setDate can still see the old date.
   */
  public final DateCalendar getSelectedDate() {
    Object value = mutableDate.getValue();
    Intrinsics.checkNotNull(value);
    Intrinsics.checkNotNullExpressionValue(value, "mutableDate.value!!");
    return (DateCalendar) value;
  }

  public final LiveData<String> getNote() {
    return dateNote;
  }

  /**
   * Sends -1 as RESULT_WAREHOUSE_ID when no warehouse is selected, and the current value of
   * getSelectedDate as RESULT_DATE.
   */
  public final Intent createResultIntent() {
    Warehouse selected = this.selectedWarehouse;
    int warehouseId = selected == null ? -1 : selected.getId();
    Intent intent =
        new Intent()
            .putExtra(
                "RESULT_WAREHOUSE_ID",
                warehouseId)
            .putExtra(
                "RESULT_DATE", getSelectedDate());
    Intrinsics.checkNotNullExpressionValue(
        intent,
        "Intent()\n"
            + "        .putExt\u2026tivity.RESULT_DATE, date)");
    return intent;
  }

  public final Warehouse getSelectedWarehouse() {
    return this.selectedWarehouse;
  }

  public final List<Warehouse> getWarehouses() {
    return warehouses;
  }

  /**
   * Each call returns a new LiveData that updates on every date change, putting the formatted end
   * of the previous day from computeNoteDate into R.string.inventory__date_note.
   */
  public final LiveData<String> observeNote(final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    LiveData<String> note =
        Transformations.map(
            mutableDate,
            new Function() {
              @Override
              public final Object apply(Object obj) {
                DateCalendar date = (DateCalendar) obj;
                Intrinsics.checkNotNullExpressionValue(date, "it");
                String note =
                    context.getString(
                        R.string.inventory__date_note,
                        LocaleFormatter.formatDateTime(computeNoteDate(WarehouseDateViewModel.this, date)));
                Intrinsics.checkNotNullExpressionValue(
                    note,
                    "context.getString(R.stri\u2026er.dateTime(it.toNote()))");
                return note;
              }
            });
    Intrinsics.checkNotNullExpressionValue(
        note, "Transformations.map(this) { transform(it) }");
    return note;
  }

  /**
   * month goes straight into the Calendar MONTH field, so 0 means January; the other fields keep
   * what newInstance set. postValue lets this run off the main thread, and observers and
   * getSelectedDate see the new date only once it is delivered.
   */
  public final void setDate(int year, int month, int day) {
    GregorianCalendar newDate = DateCalendar.newInstance();
    newDate.set(1, year);
    newDate.set(2, month);
    newDate.set(5, day);
    ((MutableLiveData) mutableDate).postValue(newDate);
  }

  /**
   * Rejects null, so once a warehouse is chosen the selection cannot go back to null.
   */
  public final void setSelectedWarehouse(Warehouse wh) {
    Intrinsics.checkNotNullParameter(wh, "wh");
    this.selectedWarehouse = wh;
  }

  /**
   * Builds a WarehouseDateViewModel whatever modelClass asks for. The cast to T is unchecked, so a
   * request for another class fails only where the result is used.
   */
  public static final class WarehouseDateViewModelFactory implements ViewModelProvider.Factory {

    private final AppComponent appComponent;

    public WarehouseDateViewModelFactory(CreateInventoryDialogActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // The component is resolved once from the activity, and each create call reads
      // getWarehouseRepository from it.
      this.appComponent = ActivityComponent.from(activity);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      return (T) new WarehouseDateViewModel(appComponent.getWarehouseRepository());
    }
  }
}
