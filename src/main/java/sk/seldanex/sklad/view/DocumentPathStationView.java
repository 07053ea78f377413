/*
 * Renders one station of a document path as three text lines: the station's order number with the
 * place name, the product name, and a details line made of amount, unit, lot and expiry date. The
 * three TextViews are found by id on first access and cached in Lazy fields. bind rebuilds all
 * three lines from scratch, and the details line is hidden when it comes out blank.
 */
package sk.seldanex.sklad.view;

import static kotlin.LazyKt.lazy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.date.DateCalendar;
import app.list.EventSource;
import app.util2.LocaleFormatter;

import kotlin.Lazy;
import kotlin.text.StringsKt;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.DocumentPathStation;
import sk.seldanex.sklad.model.Product;

public final class DocumentPathStationView extends FrameLayout implements EventSource<DocumentPathStation> {
	
	/**
	 * Each Lazy runs findViewById once, when its getter is first called, and keeps that view
	 * afterwards.
	 */
	private final Lazy itemDetails = lazy(() -> DocumentPathStationView.this.findViewById(R.id.item_details));

	private final Lazy itemName = lazy(() -> DocumentPathStationView.this.findViewById(R.id.item_name));

	private final Lazy placeName = lazy(() -> DocumentPathStationView.this.findViewById(R.id.place_name));

	@Nullable private Observable<Object> observableEvent = null;
	
	public DocumentPathStationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DocumentPathStationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private TextView getItemDetails() {
		return (TextView) itemDetails.getValue();
	}

	private TextView getItemName() {
		return (TextView) itemName.getValue();
	}

	private TextView getPlaceName() {
		return (TextView) placeName.getValue();
	}

	@Override
	public Observable<Object> getObservableEvent() {
		return observableEvent;
	}

	@Override
	public void bind(@NonNull DocumentPathStation item) {
		// Order and place name are separated by a single space, so order 3 at place "A1" reads "3
		// A1". getPlace() is dereferenced without a check, so it must not be null.
		getPlaceName().setText(item.getOrder() + " " + item.getPlace().getName());
		
		final Product product = item.getProduct();
		// A station without a product clears the name line instead of keeping the previous row's
		// text.
		getItemName().setText(product == null ? null : product.getName());
		
		final StringBuilder detailsBuilder = new StringBuilder();
		detailsBuilder.append(LocaleFormatter.formatNumber(item.getAmount()));
		
		final Product unitProduct = item.getProduct();
		if (unitProduct != null) {
			final String unit = unitProduct.getUnit();
			if (unit != null) {
				// The unit is appended with no space, so an amount formatted as "5" with unit "kg"
				// becomes "5kg".
				detailsBuilder.append(unit);
			}
		}

		final String lot = item.getLot();
		if (lot != null) {
			// The lot and the expiry date are each prefixed by one space, giving for example "5kg
			// L7 <date>".
			detailsBuilder.append(" " + lot);
		}

		final DateCalendar expDate = item.getExpDate();
		if (expDate != null) {
			detailsBuilder.append(" " + LocaleFormatter.formatDate(expDate));
		}

		final String details = detailsBuilder.toString();
		
		getItemDetails().setText(details);
		// GONE, rather than INVISIBLE, removes the empty line from the layout when the details
		// text is blank.
		getItemDetails().setVisibility(StringsKt.isBlank(details) ? GONE : VISIBLE);
	}

	@Override
	public String toString() {
		return "DocumentPathStationView{}";
	}
}
