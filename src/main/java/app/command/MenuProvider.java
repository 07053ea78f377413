/*
 * Builds the fixed catalog of main-menu entries and exposes it as a stream filtered by the
 * features that are currently enabled. observeMenuItems creates the catalog once per call, then
 * combines the settings repository's feature-set stream with its logged-in stream. Each time
 * either stream emits, filterByFeature produces a fresh list. That list keeps, in catalog order,
 * every item whose feature is null or is contained in the latest feature set. The object is a
 * stateless singleton reached through instance, so callers share it freely.
 */
package app.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.registry.SettingsRepository;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.model.lists.MenuItem;
import sk.seldanex.sklad.model.lists.MenuType;

public final class MenuProvider {

    public static final MenuProvider instance = new MenuProvider();

    private MenuProvider() {

    }

    /**
     * Returns sixteen items in display order. PRIJEM, VYDAJ, PRESUN and DAVKY all depend on the
     * same PrijemVydaj feature, so they appear or disappear together. ZPL and SORTIMENT carry a
     * null feature, so they pass every filter. SORTIMENT alone uses the platform colorBackground
     * attribute instead of colorSurface.
     */
    public final List<MenuItem> buildMenuItems() {
        return CollectionsKt.listOf(
                (new MenuItem(MenuType.PRIJEM, R.string.activity_prijem_title, R.drawable.ic_intake_48dp,
                        R.attr.colorSurface, EFeature.PrijemVydaj)),
                (new MenuItem(MenuType.VYDAJ, R.string.activity_vydaj_title, R.drawable.ic_outtake_48dp,
                        R.attr.colorSurface, EFeature.PrijemVydaj)),
                (new MenuItem(MenuType.PRESUN, R.string.activity_presun_title, R.drawable.ic_inout_48dp,
                        R.attr.colorSurface, EFeature.PrijemVydaj)),
                (new MenuItem(MenuType.DAVKY, R.string.activity_batch_title, R.drawable.ic_docs_48dp,
                        R.attr.colorSurface, EFeature.PrijemVydaj)),
                (new MenuItem(MenuType.DOKLADY, R.string.activity_documents_title, R.drawable.ic_docs_48dp,
                        R.attr.colorSurface, EFeature.Doklady)),
                (new MenuItem(MenuType.IKP, R.string.activity_ikp_title, R.drawable.ic_delivery_cart_1,
                        R.attr.colorSurface, EFeature.IKP)),
                (new MenuItem(MenuType.VP, R.string.activity_vp_title, R.drawable.ic_manufacturing_in_48dp,
                        R.attr.colorSurface, EFeature.VP)),
                (new MenuItem(MenuType.PRODUCTION_OUTTAKE, R.string.activity_vv_title, R.drawable.ic_manufacturing_out_48dp,
                        R.attr.colorSurface, EFeature.ProductionOuttake)),
                (new MenuItem(MenuType.INTERNAL_ORDER, R.string.activity_internal_order_title, R.drawable.ic_docs_48dp,
                        R.attr.colorSurface, EFeature.InternalOrders)),
                (new MenuItem(MenuType.REQUISITIONS, R.string.activity_demands_title, R.drawable.ic_docs_48dp,
                        R.attr.colorSurface, EFeature.Requisitions)),
                (new MenuItem(MenuType.WAREHOUSE_STATUS, R.string.activity_wh_status_title, R.drawable.ic_docs_48dp,
                        R.attr.colorSurface, EFeature.WarehouseStatus)),
                (new MenuItem(MenuType.WAREHOUSE_MOVEMENTS, R.string.activity_wh_movements_title, R.drawable.ic_movement_48dp,
                        R.attr.colorSurface, EFeature.WarehouseMovements)),
                (new MenuItem(MenuType.WAREHOUSES, R.string.activity_warehouses_title, R.drawable.ic_warehouse_48dp,
                        R.attr.colorSurface, EFeature.Warehouses)),
                (new MenuItem(MenuType.ZPL, R.string.settings_section_label_print, R.drawable.ic_print_48dp,
                        R.attr.colorSurface, null)),
                (new MenuItem(MenuType.INVENTURA, R.string.activity_scan_title, R.drawable.ic_inv_48dp,
                        R.attr.colorSurface, EFeature.Inventura)),
                (new MenuItem(MenuType.SORTIMENT, R.string.activity_products_title, R.drawable.ic_products_48dp,
                        android.R.attr.colorBackground, null))
        );
    }

    /**
     * Copies the matching items into a new list without changing their order. For example, with
     * features = {Doklady} the result is DOKLADY, ZPL, SORTIMENT; with an empty set only ZPL and
     * SORTIMENT remain. features must be non-null whenever an item has a feature, because contains
     * is called on it. loggedIn is accepted but plays no part in the choice.
     */
    private static final List filterByFeature(List $items, Set features, Boolean loggedIn) {
        Intrinsics.checkNotNullParameter($items, "$items");
        Collection destinationList = new ArrayList<>();

        Iterator iterator = $items.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            EFeature feature = ((MenuItem) item).getFeature();

            // A null feature means the item is not gated and is always kept.
            boolean result = feature == null ? true : features.contains(feature);

            if (result) {
                destinationList.add(item);
            }
        }

        return (List) destinationList;
    }

    public final Observable<List<MenuItem>> observeMenuItems(SettingsRepository session) {
        Intrinsics.checkNotNullParameter(session, "session");

        // Built once outside the lambda, so every emission filters the same item instances rather
        // than rebuilding the catalog.
        final List menuItems = buildMenuItems();

        // combineLatest emits nothing until both streams have emitted at least once. After that it
        // re-filters on every emission from either stream, using the latest value of each.
        Observable observable = Observable.combineLatest(
                session.observeFeatures(),
                session.observeLoggedIn(),
                (features, loggedIn) -> filterByFeature(menuItems, (Set) features, (Boolean) loggedIn)
        );

        // Kotlin's non-null assertion; the message is only a snippet of source text used in the
        // error.
        Intrinsics.checkNotNullExpressionValue(observable, "combineLatest(\n         \u2026ontains(it) } ?: true } }");

        return (Observable<List<MenuItem>>) observable;
    }
}
