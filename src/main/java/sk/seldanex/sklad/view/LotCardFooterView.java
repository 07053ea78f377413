/*
 * A FrameLayout footer for lot cards that implements the EventSource contract: binding a LotModel
 * leaves the view unchanged, and its events are whatever the observable field holds.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.list.EventSource;

import lot.model.LotModel;

import rx.Observable;

public final class LotCardFooterView extends FrameLayout implements EventSource<LotModel> {

    /**
     * getObservableEvent returns this reference exactly as it is stored.
     */
    private Observable<Object> observable;

    public LotCardFooterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotCardFooterView(final Context context, final AttributeSet attrs, final int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public void bind(final LotModel item) {

    }

    @Override
    public Observable<Object> getObservableEvent() {
        return observable;
    }

    @Override
    public String toString() {
        return "LotCardFooterView{}";
    }
}
