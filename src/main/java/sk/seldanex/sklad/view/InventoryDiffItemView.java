/*
 * Shows one inventory difference row: product name, product code, and the difference amount with
 * two decimals and its unit. The amount's text colour is chosen from the amount itself. Views are
 * found by id on each bind, and every click emits Boolean.TRUE.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding.view.RxView;

import app.extensions.InventoryStyleKt;
import app.list.EventSource;
import sk.seldanex.sklad.R;
import app.util2.LocaleFormatter;

import rx.Observable;

import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;

public final class InventoryDiffItemView extends FrameLayout implements EventSource<InventoryDetailActivity.DiffItemViewModel> {

	public InventoryDiffItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InventoryDiffItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	@NonNull
	public Observable<Object> getObservableEvent() {
		return RxView.clicks(this).map(ignore -> Boolean.TRUE);
	}

	/**
	 * The amount is formatted with exactly two digits and followed by the unit after a space.
	 */
	@Override
	public void bind(@NonNull InventoryDetailActivity.DiffItemViewModel item) {
		((TextView)findViewById(R.id.product_name)).setText(item.getProductName());
		((TextView)findViewById(R.id.product_code)).setText(item.getProductCode());

		((TextView)findViewById(R.id.diff_amount)).setText(String.format("%s %s", 
				LocaleFormatter.formatNumberWithDigits(item.getDiffAmount(), 2),
				item.getUnit()));

		// colorForAmount maps the difference to a colour resource id, which ContextCompat then
		// resolves to a colour for this view's context.
		int colorRes = InventoryStyleKt.colorForAmount(item.getDiffAmount());
		((TextView)findViewById(R.id.diff_amount)).setTextColor(ContextCompat.getColor(getContext(), colorRes));
	}
}
