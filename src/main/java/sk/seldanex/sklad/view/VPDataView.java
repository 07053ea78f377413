/*
 * Shows one manufacture row: batch name, product name, a KRT id line and an amount line that lists
 * the total in the main unit followed by each alternative unit. Numbers go through one shared
 * DecimalFormat. A tap on the row emits Edit and a tap on the delete icon emits Delete, merged
 * into one event stream.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.extensions.ViewExtensionsKt;
import app.list.EventSource;

import batch.viewmodel.ManufactureRow;

import com.jakewharton.rxbinding.view.RxView;

import java.text.DecimalFormat;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import rx.Observable;

import sk.seldanex.sklad.R;

public final class VPDataView extends RelativeLayout implements EventSource<ManufactureRow> {

  public VPDataView(Context context, AttributeSet set, int defStyleAttr) {
    super(context, set, defStyleAttr);
  }


  /**
   * Bit 2 of mask drops the attribute set and bit 4 resets defStyleAttr to 0; the two-argument
   * constructor uses mask 4.
   */
  public VPDataView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public VPDataView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0, 4, null);
  }

  private static final VPDataAction mapEdit(Void v) {
    return VPDataAction.Edit;
  }

  private static final VPDataAction mapDelete(Void v) {
    return VPDataAction.Delete;
  }

  @Override // app.list.EventSource
  public void bind(ManufactureRow item) {
    TextView vpdata_product_name =  ((TextView) findViewById(R.id.vpdata_product_name));
    vpdata_product_name.setText(item.getBatchName());
    StringBuilder amountText = new StringBuilder();
    StringBuilder productText = new StringBuilder();
    // For example, a total of 10 in kg with alternatives 2 bal and 0.5 pal gives "10kg / 2bal /
    // 0.5pal". Each unit follows its number with no space.
    amountText.append(decimalFormat.format(item.getTotalAmount()));
    amountText.append(item.getUnit());
    Iterator unitIterator = item.getAlternativeUnits().iterator();

    while(unitIterator.hasNext()) {
      ManufactureRow.AlternativeUnit alternativeUnit = (ManufactureRow.AlternativeUnit) unitIterator.next();
      String unit = alternativeUnit.getUnit();
      double amount = alternativeUnit.getAmount();
      amountText.append(" / ");
      String formattedAmount = decimalFormat.format(amount);
      amountText.append(formattedAmount);
      amountText.append(unit);
    }

    StringBuilder productBuilder = productText.append(item.getProductName());
    String krt = item.getKrtId();
    ((TextView) findViewById(R.id.vpdata_subtitle)).setText(productBuilder.toString());
    ((TextView) findViewById(R.id.vpdata_amount)).setText(amountText.toString());
    TextView vpdata_pal = (TextView) findViewById(R.id.vpdata_pal);
    // The KRT line is hidden when the id is null or blank; its text is set in both cases.
    ViewExtensionsKt.setHidden(vpdata_pal, krt == null || StringsKt.isBlank(krt));
    ((TextView) findViewById(R.id.vpdata_pal))
            .setText(String.format("%s: %s", getResources().getString(R.string.krt_id_title), krt));
  }

  @Override // app.list.EventSource
  public Observable<Object> getObservableEvent() {
    // The row and the delete icon each supply clicks, mapped to Edit and Delete.
    return Observable.merge(RxView.clicks(this).map(v -> mapEdit(v)), RxView
            .clicks((ImageView) this.findViewById(R.id.vpdata_delete)).map(v -> mapDelete(v)));
  }

  public enum VPDataAction {
    Edit,
    Delete,
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    new Companion(null);
  }

  /**
   * "#.###" keeps at most three decimals and drops trailing zeros: 2.0 gives "2" and 1.23456 gives
   * "1.235". The decimal separator follows the default locale, and one instance serves every row.
   */
  private static final DecimalFormat decimalFormat = new DecimalFormat("#.###");
}
