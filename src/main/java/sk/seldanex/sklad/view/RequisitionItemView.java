/*
 * Shows one requisition line: name, material code and an amount line that multiplies amount by
 * bcAmount. Ordered and available rows appear only when something was ordered. A tap on the row
 * emits Detail and a tap on the delete icon emits Delete, merged into one event stream for the
 * hosting list.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import app.extensions.ViewExtensionsKt;
import sk.seldanex.sklad.R;
import app.list.EventSource;
import app.util2.LocaleFormatter;

import com.jakewharton.rxbinding.view.RxView;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Observable;

import sk.seldanex.sklad.model.RequisitionItem;

public final class RequisitionItemView extends FrameLayout implements EventSource<RequisitionItem> {
public RequisitionItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
super(context, attributeSet, defStyleAttr);
}
public RequisitionItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
}
public enum RequisitionItemAction {
Detail, Delete;

  private RequisitionItemAction() {
  }
}
@Override // app.list.EventSource
public void bind(RequisitionItem item) {
// An ordered amount above zero shows both the ordered and the available rows. Zero or less hides
// both, and their texts are then left as they were.
boolean isSuggested = item.getOrderedAmount() > 0.0;
TableRow tableRow = (TableRow) findViewById(R.id.suggested_row);
ViewExtensionsKt.setVisible(tableRow, isSuggested);
TableRow tableRow2 = (TableRow) findViewById(R.id.available_row);
ViewExtensionsKt.setVisible(tableRow2, isSuggested);
if (isSuggested) {
((TextView) findViewById(R.id.item_ordered)).setText(LocaleFormatter.formatNumber(item.getOrderedAmount()));
((TextView) findViewById(R.id.item_available)).setText(LocaleFormatter.formatNumber(item.getAvailableAmount()));
}
((TextView) findViewById(R.id.item_name)).setText(item.getName());
((TextView) findViewById(R.id.item_mat)).setText(item.getMat());
TextView textView = (TextView) findViewById(R.id.item_amount);
String format = String.format("%s * %s = %s %s", Arrays.copyOf(new Object[]{LocaleFormatter.formatNumber(item.getAmount()), LocaleFormatter.formatNumber(item.getBcAmount()), LocaleFormatter.formatNumber(item.getBcAmount() * item.getAmount()), item.getUnit()}, 4));
textView.setText(format);
}
private static final RequisitionItemAction mapDelete(Void v) {
return RequisitionItemAction.Delete;
}

  private static final RequisitionItemAction mapDetail(Void v) {
    return RequisitionItemAction.Detail;
  }

  @Override // app.list.EventSource
  public Observable<Object> getObservableEvent() {
    // The delete icon and the whole row each get their own click stream, merged below.
    Observable<RequisitionItemAction> deleteEvents = RxView.clicks((ImageView) findViewById(R.id.item_delete)).map(v -> mapDelete(v));
    Observable<RequisitionItemAction> detailEvents = RxView.clicks(this).map(v -> mapDetail(v));
    return Observable.merge(deleteEvents, detailEvents);
  }

    public RequisitionItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
