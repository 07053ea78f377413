/*
 * Renders one warehouse stock status as a list row with name, amount and unit, mat and lot keys,
 * and reports clicks on the whole row as events with no payload. bind writes into child text views
 * found by id, so the layout must be inflated first.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.extensions.ViewExtensionsKt;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import sk.seldanex.sklad.model.WarehouseStatus;

import app.list.EventSource;

import sk.seldanex.sklad.R;

import com.jakewharton.rxbinding.view.RxView;

import app.util2.LocaleFormatter;

public final class WarehouseStatusItemView extends FrameLayout
        implements EventSource<WarehouseStatus> {

    public WarehouseStatusItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarehouseStatusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(WarehouseStatus item) {
        Intrinsics.checkNotNullParameter(item, "item");

        ((TextView) findViewById(R.id.status_item_name)).setText(item.getName());
        ((TextView) findViewById(R.id.status_item_amount)).setText(
            String.format(
                "%s %s",
                LocaleFormatter.formatNumberWithDigits(item.getAmount(), 2),
                item.getUnit()
            )
        );
        ((TextView) findViewById(R.id.status_item_mat)).setText(item.getMat());

        // Only the map's keys are shown, joined by ", " in the map's iteration order with no item
        // limit. So {A1=2.0, B3=1.0} shows as A1, B3, and the per-lot amounts are not displayed.
        Map<String, Double> lotMap = item.getLotMap();
        ViewExtensionsKt.setHidden((TextView) findViewById(R.id.status_item_lot),
            lotMap == null || lotMap.isEmpty()
        );
        // A null or empty map leaves the previous lot text in place, but the row has just been
        // hidden, so it is not seen.
        if (lotMap != null && !lotMap.isEmpty()) {
            ((TextView) findViewById(R.id.status_item_lot)).setText(
                CollectionsKt.joinToString(lotMap.keySet(), ", ", "", "", -1, "...", null)
            );
        }
    }

    @Override
    public Observable<Object> getObservableEvent() {
        // Each event from RxView.clicks(this) becomes true, so subscribers get only a signal with no
        // payload.
        return RxView.clicks(this).<Object>map(it -> true);
    }
}
