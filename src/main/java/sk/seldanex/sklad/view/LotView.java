/*
 * Shows one lot row: lot name, expiry date, scanned amount, unit and, when a planned amount above
 * zero exists, a separator with that planned amount. Text colors come from the item's accent color
 * or from fixed default colors. Child views are found by id on first use through lazy delegates
 * and kept, and bind fills them from a LotItemViewModel; any other LotModel is rejected with an
 * exception. Clicks on the wrapper view are exposed as a stream of Unit values for the list that
 * hosts the row.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.list.EventSource;
import app.util2.LocaleFormatter;

import com.jakewharton.rxbinding.view.RxView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import lot.model.LotItemViewModel;
import lot.model.LotModel;

import rx.Observable;

public final class LotView extends RelativeLayout implements EventSource<LotModel> {

  /**
   * Each child lookup runs once, on the first getter call, and the lazy keeps that result, so the
   * first bind must happen after the layout's children are in place.
   */
  private final Lazy<TextView> amountView$delegate = LazyKt.lazy(
          () -> (TextView) LotView.this.findViewById(sk.seldanex.sklad.R.id.lot_amount));
  private final Lazy<TextView> plannedAmountView$delegate = LazyKt.lazy(
          () -> (TextView) LotView.this.findViewById(sk.seldanex.sklad.R.id.lot_planned_amount));
  private final Lazy<TextView> nameView$delegate = LazyKt.lazy(
          () -> (TextView) LotView.this.findViewById(sk.seldanex.sklad.R.id.lot_name));
  private final Lazy<TextView> datexpView$delegate = LazyKt.lazy(
          () -> (TextView) LotView.this.findViewById(sk.seldanex.sklad.R.id.lot_datexp));
  private final Lazy<TextView> unitView$delegate = LazyKt.lazy(
          () -> (TextView) LotView.this.findViewById(sk.seldanex.sklad.R.id.lot_unit));
  private final Lazy<TextView> separatorView$delegate = LazyKt.lazy(
          () -> (TextView) LotView.this.findViewById(sk.seldanex.sklad.R.id.lot_amount_separator));
  private final Lazy<View> wrapperView$delegate = LazyKt.lazy(
          () -> LotView.this.findViewById(sk.seldanex.sklad.R.id.lot_wrapper));

  public LotView(Context context, AttributeSet set, int defStyleAttr) {
    super(context, set, defStyleAttr);
  }

  /**
   * Bit 2 of mask replaces the attribute set with null and bit 4 replaces defStyleAttr with 0; the
   * marker is not read. For example, the two-argument constructor passes mask 4, so the attribute
   * set stays and the style becomes 0.
   */
  public LotView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public LotView(Context context, AttributeSet set) {
    this(context, set, 0, 4, null);
  }

  /**
   * Turns each click into Unit, so subscribers learn only that the row was tapped and get no other
   * data.
   */
  private static final Unit mapClick(Void v) {
    return Unit.INSTANCE;
  }

  private final TextView getAmount() {
    Lazy<TextView> delegate = this.amountView$delegate;
    return (TextView) delegate.getValue();
  }

  private final TextView getDatexp() {
    Lazy<TextView> delegate = this.datexpView$delegate;
    return (TextView) delegate.getValue();
  }

  private final TextView getName() {
    Lazy<TextView> delegate = this.nameView$delegate;
    return (TextView) delegate.getValue();
  }

  private final TextView getPlannedAmount() {
    Lazy<TextView> delegate = this.plannedAmountView$delegate;
    return (TextView) delegate.getValue();
  }

  private final TextView getSeparator() {
    Lazy<TextView> delegate = this.separatorView$delegate;
    return (TextView) delegate.getValue();
  }

  private final TextView getUnit() {
    Lazy<TextView> delegate = this.unitView$delegate;
    return (TextView) delegate.getValue();
  }

  private final View getWrapper() {
    Lazy<View> delegate = this.wrapperView$delegate;
    return (View) delegate.getValue();
  }

  @Override
  public void bind(final LotModel item) {
    // Only LotItemViewModel carries the fields read below; any other LotModel fails at once
    // instead of showing a half-filled row.
    if (!(item instanceof LotItemViewModel)) {
      throw (new IllegalStateException("Cannot use this view with " + item));
    } else {
      // The hint is what shows when the lot text set next is empty.
      this.getName().setHint("LOT not filled");
      this.getName().setText(((LotItemViewModel) item).getLot());
      this.getDatexp().setText(((LotItemViewModel) item).getExpiryDate());
      this.getAmount().setText(LocaleFormatter.formatNumber(((LotItemViewModel) item).getScannedAmount()));
      boolean hasPlanned;
      // Only a planned amount above zero shows the separator and planned amount; zero or negative
      // hides both.
      if (((LotItemViewModel) item).getPlannedAmount() > 0.0) {
        hasPlanned = true;
      } else {
        hasPlanned = false;
      }

      int visibility;
      if (hasPlanned) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.GONE;
      }

      this.getSeparator().setVisibility(visibility);
      if (hasPlanned) {
        visibility = View.VISIBLE;
      } else {
        visibility = View.GONE;
      }

      this.getPlannedAmount().setVisibility(visibility);
      // The planned text is written on every bind, even while hidden, so it always matches the
      // current item.
      this.getPlannedAmount().setText(LocaleFormatter.formatNumber(((LotItemViewModel) item).getPlannedAmount()));
      this.getUnit().setText(((LotItemViewModel) item).getUnit());
      int color;
      // -1 marks "no accent color". With an accent, that resource colors the name and all amount
      // texts alike. With -1, the name gets black_87 and the amount texts get positive_color.
      if (((LotItemViewModel) item).getAccentColor() != -1) {
        color = ContextCompat.getColor(this.getContext(), ((LotItemViewModel) item).getAccentColor());
        this.getName().setTextColor(color);
      } else {
        this.getName().setTextColor(ContextCompat.getColor(this.getContext(), sk.seldanex.sklad.R.color.black_87));
        color = ContextCompat.getColor(this.getContext(), sk.seldanex.sklad.R.color.positive_color);
      }

      this.getUnit().setTextColor(color);
      this.getAmount().setTextColor(color);
      this.getPlannedAmount().setTextColor(color);
      this.getSeparator().setTextColor(color);
    }
  }

  @Override
  public Observable<Object> getObservableEvent() {
    // Clicks come from the wrapper view, not from the LotView itself, and are mapped to Unit; each
    // call builds a new stream.
    return RxView.clicks(this.getWrapper()).map(v -> mapClick(v));
  }

  @Override
  public String toString() {
    return "LotView{}";
  }
}
