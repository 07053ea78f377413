/*
 * Shows one scanned entry through an inflated binding: name, optional lot, expiry date, pallet,
 * places, KRT id, an amount equation, error messages and a delete button, each area shown or
 * hidden from the Scanned item. Bind also sets how the row reacts: the root is enabled only when
 * the item is both enabled and clickable, while the child fields follow the enabled flag alone. A
 * tap emits Edit, a long press emits Print and a tap on the delete icon emits Delete, all merged
 * into one stream.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.CompoundScannedBinding;
import app.date.DateCalendar;
import app.extensions.ViewExtensionsKt;
import app.list.EventSource;
import app.util2.LocaleFormatter;

import com.jakewharton.rxbinding.view.RxView;

import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import rx.Observable;

import sk.seldanex.sklad.model.lists.Scanned;
import sk.seldanex.sklad.model.lists.ScannedEventType;

public final class ScannedView extends FrameLayout implements EventSource<Scanned> {
  private final CompoundScannedBinding binding;

    public ScannedView(Context context, AttributeSet set, int defStyleAttr) {
      super(context, set, defStyleAttr);
      // Inflating with attach set to true puts the layout inside this FrameLayout. The other
      // constructors end up here, so binding is set on every construction path.
      CompoundScannedBinding inflated = CompoundScannedBinding.inflate(LayoutInflater.from(context), this, true);
      this.binding = inflated;
    }

    /**
     * Bit 2 of mask drops the attribute set and bit 4 resets defStyleAttr to 0; the two-argument
     * constructor passes mask 4.
     */
    public ScannedView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private static final ScannedEventType mapEdit(Void v) {
      return ScannedEventType.Edit;
    }

    private static final ScannedEventType mapDelete(Void v) {
      return ScannedEventType.Delete;
    }

    private static final ScannedEventType mapPrint(Void v) {
      return ScannedEventType.Print;
    }

    /**
     * Exposes the same binding that bind fills, so outside code reading the children sees the
     * values last bound.
     */
    public final CompoundScannedBinding getBinding() {
      return this.binding;
    }

    /**
     * Only the listed children are toggled; the delete button and the error message keep their
     * state.
     */
    private final void setControlsEnabled(boolean enabled) {
      CompoundScannedBinding viewBinding = this.binding;
      viewBinding.itemWrapper.setEnabled(enabled);
      viewBinding.itemName.setEnabled(enabled);
      viewBinding.itemAmount.setEnabled(enabled);
      viewBinding.itemLot.setEnabled(enabled);
      viewBinding.itemExpdate.setEnabled(enabled);
      viewBinding.itemPalette.setEnabled(enabled);
      viewBinding.itemPlace.setEnabled(enabled);
      viewBinding.itemPlace2.setEnabled(enabled);
      viewBinding.itemKrt.setEnabled(enabled);
    }

  @Override // app.list.EventSource
  public Observable<Object> getObservableEvent() {
    Observable<ScannedEventType> editEvents = RxView.clicks(this).map(v -> mapEdit(v));
    Observable<ScannedEventType> deleteEvents = RxView.clicks(binding.itemDelete).map(v -> mapDelete(v));
    Observable<ScannedEventType> printEvents = RxView.longClicks(this).map(v -> mapPrint(v));
    return Observable.merge(editEvents, deleteEvents, printEvents);
  }

  @Override // app.list.EventSource
  public void bind(Scanned item) {
    CompoundScannedBinding viewBinding = this.binding;
    viewBinding.itemName.setText(item.getName());
    CharSequence lot = item.getLot();
    DateCalendar expDate = item.getExpDate();
    View itemLotArea = viewBinding.itemLotArea;
    // The lot area shows only for a non-empty lot. A null lot also skips setText, so the hidden
    // field keeps its earlier text.
    itemLotArea.setVisibility(lot != null && lot.length() != 0 ? View.VISIBLE : View.GONE);
    if (lot != null) {
      viewBinding.itemLot.setText(lot);
    }
    String exp = expDate == null ? null : LocaleFormatter.formatDate(expDate);
    View itemExpdateArea = viewBinding.itemExpdateArea;
    itemExpdateArea.setVisibility(exp != null ? View.VISIBLE : View.GONE);
    viewBinding.itemExpdate.setText(exp);
    // Only a past expiry date turns the date text to theme_error; a missing date counts as not
    // past.
    boolean isPast = expDate == null ? false : expDate.isPast();
    int textColor = isPast ? sk.seldanex.sklad.R.color.theme_error : sk.seldanex.sklad.R.color.font_color_primary;
    TextView itemExpdate = viewBinding.itemExpdate;
    ViewExtensionsKt.setTextColorRes(itemExpdate, textColor);
    View itemPaletteArea = viewBinding.itemPaletteArea;
    itemPaletteArea.setVisibility(item.getShowPallet() ? View.VISIBLE : View.GONE);
    viewBinding.itemPalette.setText(String.valueOf(item.getPallet()));
    // The place, place2 and KRT areas are shown for any non-null value, empty strings included.
    viewBinding.itemPlaceArea.setVisibility(item.getPlace() != null ? View.VISIBLE : View.GONE);
    viewBinding.itemPlace.setText(item.getPlace());
    viewBinding.itemPlace2Area.setVisibility(item.getPlace2() != null ? View.VISIBLE : View.GONE);
    viewBinding.itemPlace2.setText(item.getPlace2());
    viewBinding.itemKrtArea.setVisibility(item.getKrtId() != null ? View.VISIBLE : View.GONE);
    viewBinding.itemKrt.setText(item.getKrtId());
    // A disabled root keeps row taps and long presses from reaching the Edit and Print streams.
    // The children still look enabled when getEnabled is true.
    this.setEnabled(item.getEnabled() && item.getClickable());
    this.setControlsEnabled(item.getEnabled());
    String unit = item.getUnit();
    // For example, multiplier 3, base amount 10, unit kg and total 30 give "3x 10kg = 30 kg", with
    // numbers as LocaleFormatter writes them. The unit is placed directly after the base amount
    // and again after the total.
    String format = String.format("%sx %s%s = %s %s",
            Arrays.copyOf(new Object[]{LocaleFormatter.formatNumber(item.getMultiplier()),
            LocaleFormatter.formatNumber(item.getBaseAmount()),
            unit,
            LocaleFormatter.formatNumber(item.getTotalAmount()),
            unit}, 5));

    viewBinding.itemAmount.setText(format);

    // error entries are string resource ids
    String errorText = CollectionsKt.joinToString(item.getErrors(), ", ", "", "", -1, "...",
            new Function1<Object, CharSequence>() {
      @Override
      public CharSequence invoke(Object errorRes) {
        return ScannedView.this.getResources().getString(((Number) errorRes).intValue());
      }
    });
    viewBinding.itemErrorMessage.setText(errorText);
    View itemErrorMessage = viewBinding.itemErrorMessage;
    itemErrorMessage.setVisibility(!StringsKt.isBlank(errorText) ? View.VISIBLE : View.GONE);
    View itemDelete = viewBinding.itemDelete;
    itemDelete.setVisibility(item.getDeleteAllowed() ? View.VISIBLE : View.GONE);
    View itemPalette = viewBinding.itemPalette;
    // The pallet value view also follows showPallet, in addition to its area above.
    itemPalette.setVisibility(item.getShowPallet() ? View.VISIBLE : View.GONE);
  }

    public ScannedView(Context context, AttributeSet set) {
      this(context, set, 0, 4, null);
    }

}
