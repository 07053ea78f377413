/*
 * Spinner adapter that shows each AdapterPlace as a row with the place id, warehouse name, product
 * name, amount with unit, lot and expiry date. The closed spinner and its drop-down list share one
 * binding routine on the same layout. That routine reuses a recycled row whenever the framework
 * supplies one.
 */
package app.inventory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.date.DateCalendar;
import extensions.WarehouseExtensionsKt;
import app.extensions.ViewExtensionsKt;
import app.util2.LocaleFormatter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.Warehouse;

import kotlin.text.StringsKt;

public final class PlaceSpinnerAdapter extends ArrayAdapter<AdapterPlace> {
    /**
     * The layout id is passed both to ArrayAdapter and as the drop-down resource, while both
     * overrides below bind through bindView.
     */
    public PlaceSpinnerAdapter(Context ctx, List<AdapterPlace> data) {
        super(ctx, R.layout.place_spinner_item, data);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(data, "data");
        setDropDownViewResource(R.layout.place_spinner_item);
    }

    /**
     * Every field is set on each call, including clearing the expiry text and resetting
     * visibility, because a recycled row still shows the values of the item it last displayed.
     */
    private final View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = ViewExtensionsKt.inflateView(parent, R.layout.place_spinner_item);
        }
        TextView id = (TextView) view.findViewById(R.id.place_id);
        TextView warehouse = (TextView) view.findViewById(R.id.place_warehouse);
        TextView product = (TextView) view.findViewById(R.id.place_product);
        TextView amount = (TextView) view.findViewById(R.id.place_amount);
        TextView lot = (TextView) view.findViewById(R.id.place_lot);
        TextView exp = (TextView) view.findViewById(R.id.place_exp);
        // A null item at this position fails the not-null check and throws.
        Object item = getItem(position);
        Intrinsics.checkNotNull(item);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)!!");
        AdapterPlace data = (AdapterPlace) item;
        String expText = null;
        id.setText(data.getPlace().getId());
        Warehouse placeWarehouse = data.getWarehouse();

        Context context = warehouse.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "warehouse.context");
        // The warehouse, which may be null, is handed to the formatting extension together with
        // the text view's context.
        String warehouseName = WarehouseExtensionsKt.format(placeWarehouse, context);
        warehouse.setText(warehouseName);
        Product placeProduct = data.getProduct();
        String productName = placeProduct == null ? null : placeProduct.getName();
        // Falls back to the unknown_name string when there is no product or the product has no
        // name.
        product.setText(productName == null ? view.getContext().getString(R.string.unknown_name) : productName);
        // The amount text is the locale-formatted number, with a space and the product's unit
        // appended when both the product and its unit exist. For example, a formatted 2,5 with
        // unit kg reads '2,5 kg', and without a unit it reads just '2,5'.
        String nf = LocaleFormatter.formatNumber(data.getLot().getAmount());
        Product unitProduct = data.getProduct();
        if (unitProduct != null) {
            String unit = unitProduct.getUnit();
            if (unit != null) {
                String withUnit = nf + ' ' + unit;
                if (withUnit != null) {
                    nf = withUnit;
                }
            }
        }
        amount.setText(nf);
        lot.setText(data.getLot().getLot());
        Intrinsics.checkNotNullExpressionValue(lot, "lot");
        // The lot view is hidden when the lot text is empty or only whitespace.
        ViewExtensionsKt.setVisible(lot, !StringsKt.isBlank(data.getLot().getLot()));
        DateCalendar expDate = data.getLot().getExpDate();
        // Without an expiry date the text is set to null, which clears any date left on a reused
        // row, and the view is hidden further down.
        if (expDate != null) expText = LocaleFormatter.formatDate(expDate);
        exp.setText(expText);
        Intrinsics.checkNotNullExpressionValue(exp, "exp");
        ViewExtensionsKt.setVisible(exp, data.getLot().getExpDate() != null);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return bindView(position, convertView, parent);
    }
}
