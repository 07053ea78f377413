/*
 * Compact batch row that shows only the batch name and a date formatted from the batch's
 * timestamp. It reports row taps and delete taps as BatchAction events. Children are looked up by
 * id, so the layout must be inflated before either method runs.
 */
package sk.seldanex.sklad.batch.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import app.date.DateTimeCalendar;

import app.list.EventSource;

import app.util2.LocaleFormatter;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment.BatchViewModel;

public final class InternalBatchView extends FrameLayout implements EventSource<BatchViewModel> {
    public InternalBatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalBatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(BatchViewModel item) {
        ((TextView) findViewById(R.id.batch_name)).setText(item.getBatchName());
        final TextView tv = findViewById(R.id.batch_date);
        // Unlike BatchView, the date comes from the underlying batch's timestamp rather than the
        // model's date, and the field is never hidden.
        DateTimeCalendar dateTimeCalendar = item.getBatch().getTimeStamp();
        tv.setText(LocaleFormatter.formatDate(dateTimeCalendar));
    }

    /**
     * Row clicks map to SHOW_DETAIL and delete-icon clicks to DELETE, with the icon consuming its
     * own taps.
     */
    @Override
    public Observable<Object> getObservableEvent() {
        return Observable.merge(
                RxView.clicks(this)
                        .map(it -> BatchAction.SHOW_DETAIL)
                ,
                RxView.clicks((ImageView) findViewById(R.id.delete))
                        .map(it -> BatchAction.DELETE)
        );
    }
}
