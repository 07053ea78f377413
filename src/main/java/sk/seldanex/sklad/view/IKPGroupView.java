/*
 * Shows one overview row: the item name, its scanned amount with three decimals followed by the
 * unit, and an optional pack count. Child views are looked up by id on every bind, with nothing
 * cached. Clicks are emitted as Boolean.TRUE.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding.view.RxView;

import app.extensions.ViewExtensionsKt;
import app.list.EventSource;
import app.util2.LocaleFormatter;

import java.util.Locale;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.lists.OverviewItem;

public final class IKPGroupView extends RelativeLayout implements EventSource<OverviewItem> {

	public IKPGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IKPGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	@NonNull
	public Observable<Object> getObservableEvent() {
		return RxView.clicks(this).map(ignored -> Boolean.TRUE);
	}

	/**
	 * For example, a scanned amount of 2.5 with unit "kg" should read like "2.500 kg", with the
	 * number formatted by LocaleFormatter.
	 */
	@Override
	public void bind(@NonNull OverviewItem item) {
		((TextView)findViewById(R.id.item_name)).setText(item.getName());
		((TextView)findViewById(R.id.item_amount)).setText(String.format(Locale.ENGLISH, "%s %s",
				LocaleFormatter.formatNumberWithDigits(item.getScannedAmount(), 3), item.getUnit()));

		final ImageView invalidIcon = findViewById(R.id.item_invalid);
		// The invalid marker is hidden on every bind, whatever the item's contents.
		ViewExtensionsKt.setHidden(invalidIcon, true);

		final TextView altAmountText = findViewById(R.id.item_alt_amount);
		// The pack line is visible only when getAltAmount() is non-null. The text is the alt
		// amount, a space, then the R.string.pack string, for example "4 " followed by that
		// string.
		ViewExtensionsKt.setVisible(altAmountText, item.getAltAmount() != null);
		final String altAmount = item.getAltAmount();
		altAmountText.setText(altAmount == null ? null : String.format("%s %s", altAmount, getResources().getString(R.string.pack)));
	}
}
