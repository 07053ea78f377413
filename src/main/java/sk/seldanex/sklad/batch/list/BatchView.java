/*
 * Renders one batch row in a list from a BatchViewModel. bind fills in the name, the direction
 * label, an optional date, the warehouse text and a direction icon. getObservableEvent turns taps
 * into BatchAction values. Both methods look up child views by id on every call, so the row layout
 * must already be inflated.
 */
package sk.seldanex.sklad.batch.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import app.list.EventSource;

import app.extensions.ViewExtensionsKt;
import extensions.WarehouseExtensionsKt;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment.BatchViewModel;
import sk.seldanex.sklad.model.Warehouse;

public final class BatchView extends FrameLayout implements EventSource<BatchViewModel> {

    public BatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every child is set or hidden on each call, so a recycled row keeps no date visibility or
     * icon from the item it showed before.
     */
    @Override
    public void bind(BatchViewModel item) {
        ((TextView) findViewById(R.id.batch_name)).setText(item.getBatchName());
        ((TextView) findViewById(R.id.batch_type_text)).setText(item.getDirection().getResource());

        TextView batchDate = findViewById(R.id.batch_date);

        batchDate.setText(item.getDate());
        // A null date hides the date field instead of leaving an empty gap, and a non-null date
        // makes it visible again after an earlier hide.
        ViewExtensionsKt.setVisible(batchDate, item.getDate() != null);

        TextView warehouse = findViewById(R.id.batch_warehouse);
        Warehouse transferWarehouse = item.getTransferWarehouse();
        String text;
        // A transfer shows source then destination, e.g. "A  --->  B" from warehouse and
        // transferWarehouse; other directions show only the batch's own warehouse.
        switch (item.getDirection()) {
            case TRANSFER:
                final String format = "%s  --->  %s";
                // Both warehouses go through the same formatter with this view's context, and the
                // two spaces on either side of the arrow are part of the displayed text.
                text = String.format(format, WarehouseExtensionsKt.format(item.getWarehouse(), getContext()), WarehouseExtensionsKt.format(transferWarehouse, getContext()));
                break;
            default:
                text = WarehouseExtensionsKt.format(item.getWarehouse(), getContext());
                break;
        }
        warehouse.setText(text);

        // IN, OUT and TRANSFER each set their own drawable and make the icon visible. This lets a
        // row hidden for a previous item show its icon again.
        switch (item.getDirection()) {
            case IN:
                ((ImageView) findViewById(R.id.batch_type_icon)).setImageResource(R.drawable.ic_intake_24dp);
                ImageView imageView = findViewById(R.id.batch_type_icon);
                ViewExtensionsKt.show(imageView);
                break;
            case OUT:
                ((ImageView) findViewById(R.id.batch_type_icon)).setImageResource(R.drawable.ic_outtake_24dp);
                ImageView out = findViewById(R.id.batch_type_icon);
                ViewExtensionsKt.show(out);
                break;
            case TRANSFER:
                ImageView transfer = findViewById(R.id.batch_type_icon);
                transfer.setImageResource(R.drawable.ic_transfer_24dp);
                transfer = findViewById(R.id.batch_type_icon);
                ViewExtensionsKt.show(transfer);
                break;
            default:
                // other directions have no icon
                ViewExtensionsKt.hide((ImageView) findViewById(R.id.batch_type_icon));
                break;
        }
    }

    /**
     * Clicks anywhere on the row become SHOW_DETAIL and clicks on the delete icon become DELETE,
     * merged into one stream. Attaching a click listener makes the delete icon clickable, so a tap
     * on it is consumed by the icon and yields only DELETE.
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
