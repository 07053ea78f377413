/*
 * Shows one lot stored in a warehouse place as a list row with item name, amount, lot label and
 * expiry date. bind prefers the product's name and falls back to the lot's mat code, and appends
 * the popSc value in parentheses to the lot. It hides the lot and expiry rows when they have
 * nothing to show. Child text views are found lazily on first use and cached for later binds.
 */
package sk.seldanex.sklad.warehouseplaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.inventory.WarehousePlaceDetailViewModel.ExtendedLotObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Product;

import app.list.EventSource;

import app.date.DateCalendar;

import app.util2.LocaleFormatter;

import kotlin.text.StringsKt;

public final class WPItemView extends FrameLayout implements EventSource<ExtendedLotObject> {

    private final Lazy expLazy;

    /**
     * Each lazy keeps the result of its first findViewById, so the first read must come after the
     * children are inflated. The getters throw if that result was null.
     */
    private final Lazy itemLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override public final TextView invoke() {
            return (TextView) findViewById(R.id.wp_item_name);
        }
    });

    private final Lazy amountLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override public final TextView invoke() {
            return (TextView) findViewById(R.id.wp_item_amount);
        }
    });

    private final Lazy lotLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override public final TextView invoke() {
            return (TextView) findViewById(R.id.wp_item_lot);
        }
    });

    private Observable<Object> events;

    public WPItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WPItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.expLazy = LazyKt.lazy(new Function0<TextView>() {
            @Override public final TextView invoke() {
                return (TextView) findViewById(R.id.wp_item_exp);
            }
        });
    }

    private TextView getItemText() {
        Object value = this.itemLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-itemText>(...)");
        return (TextView) value;
    }

    private TextView getAmountText() {
        Object value = this.amountLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-amountText>(...)");
        return (TextView) value;
    }

    private TextView getLotText() {
        Object value = this.lotLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-lotText>(...)");
        return (TextView) value;
    }

    private TextView getExpText() {
        Object value = this.expLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-expText>(...)");
        return (TextView) value;
    }

    @Override
    public void bind(ExtendedLotObject item) {
        Intrinsics.checkNotNullParameter(item, "item");

        TextView itemText = getItemText();
        Product product = item.getProduct();

        String productName = null;
        if (product != null) {
            productName = product.getName();
        }
        // A null product and a product with a null name both fall back to the lot's mat, so a row
        // with no product and mat M-55 shows M-55.
        itemText.setText(productName == null ? item.getLotObject().getMat() : productName);
        getAmountText().setText(LocaleFormatter.formatNumber(item.getLotObject().getAmount()));

        // A blank popSc counts as absent, so only a non-blank one is appended: lot L7 with popSc X
        // shows L7 (X), while popSc made of spaces leaves just L7.
        String popSc = item.getLotObject().getPopSc();
        if (StringsKt.isBlank(popSc)) {
            popSc = null;
        }
        String popSc2 = popSc == null ? null : "(" + popSc + ")";
        String lot = item.getLotObject().getLot();
        if (popSc2 != null) {
            lot = lot + " " + popSc2;
        }
        getLotText().setText(lot);

        // The lot row is hidden when the combined label is blank.
        getLotText().setVisibility(StringsKt.isBlank(lot) ? GONE : VISIBLE);

        TextView expText = getExpText();
        DateCalendar expDate = item.getLotObject().getExpDate();
        // Without an expiry date the text is cleared and the row is hidden. With one, the date is
        // formatted through LocaleFormatter.formatDate and the row is shown.
        expText.setText(expDate != null ? LocaleFormatter.formatDate(expDate) : null);
        getExpText().setVisibility(item.getLotObject().getExpDate() != null ? VISIBLE : GONE);
    }

    @Override
    public Observable<Object> getObservableEvent() {
        return this.events;
    }
}
