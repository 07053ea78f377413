/*
 * Base for picker screens whose layout comes from a view binding of type T, chosen by each
 * subclass. onCreate asks createBinding for the binding, stores it and shows its root, so
 * getBinding only works from onCreate onward and throws before that. setupWarehouseDropdown passes
 * the dropdown, warehouse list, default and selection callback to the shared dropdown helper,
 * along with the inherited preferenceSettings.
 */
package sk.seldanex.sklad.activity;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import warehouse.ui.WarehouseDropdownKt;

import java.util.List;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.ui.Dropdown;

import app.util2.FeedbackUtils;

public abstract class BaseBatchPickerDialog<T extends ViewBinding>
extends BaseSkladActivity {
    protected T binding;

    static {
        new Companion(null);
    }

    protected abstract T createBinding();

    /**
     * Throws an uninitialized-property exception instead of returning null when it is read before
     * onCreate has stored the binding.
     */
    protected final T getBinding() {
        T t2 = this.binding;
        if (t2 != null) {
            return t2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    protected final void setupWarehouseDropdown(Dropdown dropdown, List<Warehouse> warehouses, int defaultWarehouse, Function1<? super Warehouse, Unit> selectionAction) {
        Intrinsics.checkNotNullParameter(dropdown, "spinner");
        Intrinsics.checkNotNullParameter(warehouses, "warehouses");
        Intrinsics.checkNotNullParameter(selectionAction, "selectionAction");
        AppSettings appSettings = this.preferenceSettings;
        Intrinsics.checkNotNullExpressionValue(appSettings, "preferenceSettings");
        WarehouseDropdownKt.setupWarehouseDropdown(dropdown, this, appSettings, warehouses, defaultWarehouse, selectionAction);
    }

    protected final void setBinding(T t2) {
        Intrinsics.checkNotNullParameter(t2, "<set-?>");
        this.binding = t2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createBinding runs once here, after super.onCreate, and its root becomes the content
        // view.
        this.setBinding(this.createBinding());
        this.setContentView(this.getBinding().getRoot());
        this.setHomeButtonEnabled(false);
        if (!FeedbackUtils.isMotorolaReaderEnabled(this.getResources())) {
            // show the soft keyboard right away
            this.getWindow().setSoftInputMode(4);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
