/*
 * Shows a product row with name, material code and, when present, an extra code in parentheses. A
 * tap is reported as Edit and a long press as Remove, both through one merged event stream.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sk.seldanex.sklad.R;
import app.list.EventSource;

import com.jakewharton.rxbinding.view.RxView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import rx.Observable;

import sk.seldanex.sklad.model.Product;

public final class ProductView extends RelativeLayout implements EventSource<Product> {
public ProductView(Context context, AttributeSet attributeSet, int defStyleAttr) {
super(context, attributeSet, defStyleAttr);
}
/**
 * Bit 2 of mask drops the attribute set and bit 4 resets defStyleAttr to 0; the two-argument
 * constructor uses mask 4.
 */
public ProductView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
}
public enum ProductAction {
Edit, Remove;

  private ProductAction() {
  }
}
@Override // app.list.EventSource
public void bind(Product item) {
((TextView) findViewById(R.id.product_name)).setText(item.getName());
((TextView) findViewById(R.id.product_mat)).setText(item.getMat());
// A null or blank extra code counts as absent, so the field is cleared instead of showing empty
// parentheses. For example, "X12" shows as "(X12)", while "  " shows nothing.
String eMat = item.getEMat();
if (eMat == null || StringsKt.isBlank(eMat)) {
eMat = null;
}
String eMatText = null;
if (eMat != null) {
  eMatText = "(" + eMat + ')';
}
((TextView) findViewById(R.id.product_emat)).setText(eMatText);
}
private static final ProductAction mapEdit(Void v) {
return ProductAction.Edit;
}

  private static final ProductAction mapRemove(Void v) {
    return ProductAction.Remove;
  }

  @Override // app.list.EventSource
  public Observable<Object> getObservableEvent() {
    Observable<ProductAction> editEvents = RxView.clicks(this).map(v -> mapEdit(v));
    Observable<ProductAction> removeEvents = RxView.longClicks(this).map(v -> mapRemove(v));
    // Both sources listen on the row itself; the merged stream emits ProductAction values in the
    // order the gestures happen.
    return Observable.merge(editEvents, removeEvents);
  }

    public ProductView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
