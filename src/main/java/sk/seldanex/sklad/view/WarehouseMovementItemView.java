/*
 * Renders one warehouse movement as a list row. bind fills child text views, found by id, with the
 * date, name, amount with unit, lot, company, document number, note and price, and colours the
 * amount by its sign. It hides the company, note and price rows when they have nothing to show.
 * The children are looked up on every bind, so the layout must be inflated with all eight ids
 * before bind is called.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.extensions.ViewExtensionsKt;

import java.text.DateFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Price;
import sk.seldanex.sklad.model.WarehouseMovement;

import app.list.EventSource;


import app.util2.LocaleFormatter;
import app.util2.PriceUtilsKt;

public final class WarehouseMovementItemView extends RelativeLayout implements EventSource<WarehouseMovement> {

    /**
     * Formats dates in the default locale's date style, and each row holds its own instance.
     */
    private final DateFormat dateFormat = DateFormat.getDateInstance();

    public WarehouseMovementItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarehouseMovementItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the colour resource by sign and resolves it through the given context: -3.5 gives
     * negative_color, while 0 and 12 both give positive_color.
     */
    private int amountColor(WarehouseMovement model, Context context) {
        int color;
        if (model.getAmount() < 0) {
            color = R.color.negative_color;
        } else {
            color = R.color.positive_color;
        }
        return ContextCompat.getColor(context, color);
    }

    /**
     * The amount is shown with two fraction digits followed by a space and the unit, so 12.5 with
     * unit kg shows as the formatted 12.50 then kg. The document id is wrapped in parentheses, so
     * 42 shows as (42).
     */
    @Override
    public void bind(WarehouseMovement item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ((TextView) findViewById(R.id.movement_item_date)).setText(
            dateFormat.format(item.getDate().getTime())
        );
        ((TextView) findViewById(R.id.movement_item_name)).setText(item.getName());
        ((TextView) findViewById(R.id.movement_item_amount)).setText(
            String.format(
                "%s %s",
                LocaleFormatter.formatNumberWithDigits(item.getAmount(), 2),
                item.getUnit()
            )
        );
        ((TextView) findViewById(R.id.movement_item_lot)).setText(item.getMat());
        ((TextView) findViewById(R.id.movement_item_amount)).setTextColor(amountColor(item, getContext()));


        ((TextView) findViewById(R.id.movement_item_company)).setText(item.getCompanyName());

        // A company id of 0 hides the company row, whatever the name text holds.
        ViewExtensionsKt.setHidden((TextView) findViewById(R.id.movement_item_company), item.getCompanyId() == 0);

        ((TextView) findViewById(R.id.movement_item_document)).setText(String.format("(%s)", item.getDocumentId()));

        ((TextView) findViewById(R.id.movement_item_note)).setText(item.getNote());
        // Visibility is decided from the text the view now holds, so a null or whitespace-only
        // note hides the row.
        CharSequence note = ((TextView) findViewById(R.id.movement_item_note)).getText();
        ViewExtensionsKt.setHidden((TextView) findViewById(R.id.movement_item_note),
            note == null || StringsKt.isBlank(note));

        // A missing price sets the text to null, and the blank check below then hides the row.
        Price price = item.getPrice();
        ((TextView) findViewById(R.id.movement_item_price)).setText(
            (price == null) ? null : PriceUtilsKt.formatPrice(price)
        );
        CharSequence priceText = ((TextView) findViewById(R.id.movement_item_price)).getText();
        ViewExtensionsKt.setHidden((TextView) findViewById(R.id.movement_item_price),
            priceText == null || StringsKt.isBlank(priceText));
    }

    @Override
    public Observable<Object> getObservableEvent() {
        return null;
    }
}
