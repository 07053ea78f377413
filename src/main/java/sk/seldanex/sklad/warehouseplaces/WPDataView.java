/*
 * Shows one warehouse place as a list row with its id and, when it adds something, its name, and
 * turns clicks on the row into Unit events. The two child text views are found on first use and
 * then reused for every later bind.
 */
package sk.seldanex.sklad.warehouseplaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.Unit;

import place.help.PlaceUiModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import sk.seldanex.sklad.R;

import app.list.EventSource;

import com.jakewharton.rxbinding.view.RxView;

import kotlin.text.StringsKt;

/**
 * Reusable view to display item in warehouse places list.
 */
public final class WPDataView extends FrameLayout implements EventSource<PlaceUiModel> {

    /**
     * Resolved on the first getValue and cached from then on, so the first read must come after
     * the row's children are inflated. The getter rejects a null result.
     */
    private final Lazy nameLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override public final TextView invoke() {
            return (TextView) findViewById(R.id.wp_name);
        }
    });

    private final Lazy idLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override public final TextView invoke() {
            return (TextView) findViewById(R.id.wp_id);
        }
    });

    /**
     * Built once per view, so every subscriber listens to clicks on this same row, and each click
     * maps to Unit with no data.
     */
    private final Observable<Object> events =
            RxView.clicks(this).<Object>map((Void v) -> emitUnit(v));

    public WPDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WPDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static Unit emitUnit(Void v) {
        return Unit.INSTANCE;
    }

    private TextView getNameText() {
        Object value = this.nameLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-nameText>(...)");
        return (TextView) value;
    }

    private TextView getIdText() {
        Object value = this.idLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-idText>(...)");
        return (TextView) value;
    }

    @Override
    public void bind(PlaceUiModel item) {
        Intrinsics.checkNotNullParameter(item, "item");

        getNameText().setText(item.getPlace().getName());
        // The name is hidden when it is blank or identical to the id, for example name A-01 with
        // id A-01, so the same text is not shown twice. The id row is filled on every bind.
        getNameText().setVisibility(
                StringsKt.isBlank(item.getPlace().getName())
                        || Intrinsics.areEqual(item.getPlace().getName(), item.getPlace().getId())
                        ? GONE : VISIBLE
        );
        getIdText().setText(item.getPlace().getId());
    }

    @Override
    public Observable<Object> getObservableEvent() {
        return this.events;
    }
}
