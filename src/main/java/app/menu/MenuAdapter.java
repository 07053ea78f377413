/*
 * Turns a list of menu items and a list of favorite menu types into a flat list of typed rows, and
 * maps each row type to a layout. submitItems splits the data, wraps each part in a row subclass,
 * adds section headers and the info row, then flattens the groups and hands them to the base
 * adapter's submitList. getItemType tells the rows apart by their class, and getLayoutResource
 * turns that type into a layout. The row classes compare by value.
 */
package app.menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import app.list.ItemListAdapter;
import logging.Logger2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.lists.MenuItem;
import sk.seldanex.sklad.model.lists.MenuType;

/**
 * Menu list: a favorites section, the remaining items in a second section and an info row.
 */
public final class MenuAdapter extends ItemListAdapter<MenuAdapter.MenuRow> {

    /**
     * View type codes returned by getItemType. MenuSpanSizeLookup switches on the same literal
     * values 1, 2, 3 and 99, so a change here must be matched there.
     */
    private static final int ITEM_SECTION = 1;
    private static final int ITEM_FAVORITE = 2;
    private static final int ITEM_MENU = 3;
    private static final int ITEM_INFO = 99;

    public MenuAdapter() {
        super(CollectionsKt.emptyList(), true);
    }

    @Override
    public int getLayoutResource(final int viewType) {
        switch (viewType) {
            case ITEM_SECTION:
                return R.layout.view_menu_section;
            case ITEM_FAVORITE:
                return R.layout.view_menu_item;
            case ITEM_MENU:
                return R.layout.view_menu_list_item;
            case ITEM_INFO:
                return R.layout.view_menu_info;
            default:
                // An unknown view type gives -1 instead of a layout; getItemType itself only
                // produces the four codes above.
                return -1;
        }
    }

    @Override
    public int getItemType(final int position) {
        final MenuRow item = getItem(position);

        if (item instanceof MenuRow.SectionRow) {
            return ITEM_SECTION;
        }
        if (item instanceof MenuRow.FavoriteRow) {
            return ITEM_FAVORITE;
        }
        if (item instanceof MenuRow.RegularRow) {
            return ITEM_MENU;
        }
        if (item instanceof MenuRow.InfoRow) {
            return ITEM_INFO;
        }
        // The private MenuRow constructor allows only the four nested subclasses, so this throw is
        // reached only for an item that matches none of them, such as null. The message lists
        // every current item.
        throw new IllegalArgumentException("Invalid position " + position + " [" + getItems() + "]");
    }

    /** convert data + favorites to adapter items */
    public final void submitItems(@NonNull final List<MenuItem> data, @NonNull final List<? extends MenuType> favorites) {
        Logger2.debug("submit fav=" + favorites + " data=" + data);

        // Keeps data order and keeps duplicates: every item whose type is in favorites goes here.
        // Favorites therefore appear in data order, not in the order of the favorites list.
        final List<MenuItem> favoriteItems = new ArrayList<>();
        for (MenuItem item : data) {
            if (favorites.contains(item.getType())) {
                favoriteItems.add(item);
            }
        }

        // Kotlin minus drops every element of data that equals any favorite item, so all repeats
        // of a favorite are also left out of the second section.
        final Iterable<MenuItem> rest = CollectionsKt.minus(data, favoriteItems);
        final List<List<? extends MenuRow>> result;
        // Example with data [A, B, C] and favorites holding only B's type: favoriteItems is [B]
        // and rest is [A, C]. The flat list becomes favorites header, Favorite B, other header,
        // Regular A, Regular C, info.
        if (!favoriteItems.isEmpty()) {
            final List<MenuRow> favoriteRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(favoriteItems, 10));
            for (MenuItem item : favoriteItems) {
                favoriteRows.add(new MenuRow.FavoriteRow(item));
            }
            final List<MenuRow> regularRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rest, 10));
            for (MenuItem item : rest) {
                regularRows.add(new MenuRow.RegularRow(item));
            }
            // Only the favorites header is built with editable true; the other header gets false.
            result = CollectionsKt.listOf(
                    CollectionsKt.listOf(new MenuRow.SectionRow(R.string.menu_section_favorites, true)),
                    favoriteRows,
                    CollectionsKt.listOf(new MenuRow.SectionRow(R.string.menu_section_other, false)),
                    regularRows,
                    CollectionsKt.listOf(MenuRow.InfoRow.instance)
            );
        } else {
            // With no favorites, the favorites header is still shown and is followed directly by
            // the info row. The info row then sits before the other section instead of at the end.
            final List<MenuRow> regularRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rest, 10));
            for (MenuItem item : rest) {
                regularRows.add(new MenuRow.RegularRow(item));
            }
            result = CollectionsKt.listOf(
                    CollectionsKt.listOf(new MenuRow.SectionRow(R.string.menu_section_favorites, true)),
                    CollectionsKt.listOf(MenuRow.InfoRow.instance),
                    CollectionsKt.listOf(new MenuRow.SectionRow(R.string.menu_section_other, false)),
                    regularRows
            );
        }
        // Flattening keeps group order, so each header stays directly before its items and
        // submitList receives one flat list.
        submitList(CollectionsKt.flatten(result));
    }

    /**
     * The private constructor means only the four nested classes can extend MenuRow, which keeps
     * the instanceof chain in getItemType exhaustive.
     */
    public static abstract class MenuRow {
        private MenuRow() {
        }

        public static final class SectionRow extends MenuRow {
            @StringRes
            private final int titleRes;
            private final boolean editable;

            public SectionRow(@StringRes final int titleRes, final boolean editable) {
                this.titleRes = titleRes;
                this.editable = editable;
            }

            public final boolean getEditable() {
                return this.editable;
            }

            @StringRes
            public final int getTitleRes() {
                return this.titleRes;
            }

            /**
             * Value equality on both fields, so two headers built with the same title and flag
             * compare equal.
             */
            public boolean equals(@Nullable final Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof MenuAdapter.MenuRow.SectionRow)) {
                    return false;
                } else {
                    MenuAdapter.MenuRow.SectionRow that = (MenuAdapter.MenuRow.SectionRow)other;
                    if (this.titleRes != that.titleRes) {
                        return false;
                    } else {
                        return this.editable == that.editable;
                    }
                }
            }

            /**
             * The hash is titleRes * 31, plus 1 when editable. For titleRes 100 that gives 3101
             * when editable and 3100 when not.
             */
            public int hashCode() {
                int result = this.titleRes * 31;
                byte editableHash;
                if (this.editable) {
                    editableHash = 1;
                } else {
                    editableHash = 0;
                }
                return result + editableHash;
            }

            public String toString() {
                return "Section(titleRes=" + this.titleRes + ", editable=" + this.editable + ")";
            }
        }

        public static final class FavoriteRow extends MenuRow {
            @NonNull
            private final MenuItem menuItem;

            public FavoriteRow(@NonNull final MenuItem menuItem) {
                this.menuItem = menuItem;
            }

            @NonNull
            public final MenuItem getMenuItem() {
                return this.menuItem;
            }

            /**
             * Equality and hash follow only the wrapped MenuItem. A favorite row and a regular row
             * for the same item are still unequal, because of the class check.
             */
            public boolean equals(@Nullable final Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof MenuAdapter.MenuRow.FavoriteRow)) {
                    return false;
                } else {
                    MenuAdapter.MenuRow.FavoriteRow that = (MenuAdapter.MenuRow.FavoriteRow)other;
                    return Intrinsics.areEqual(this.menuItem, that.menuItem);
                }
            }

            public int hashCode() {
                return this.menuItem.hashCode();
            }

            @NonNull
            public String toString() {
                return "Favorite(menuItem=" + this.menuItem + ")";
            }
        }

        public static final class RegularRow extends MenuRow {
            @NonNull
            private final MenuItem menuItem;

            public RegularRow(@NonNull final MenuItem menuItem) {
                this.menuItem = menuItem;
            }

            @NonNull
            public final MenuItem getMenuItem() {
                return this.menuItem;
            }

            public boolean equals(@Nullable final Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof MenuAdapter.MenuRow.RegularRow)) {
                    return false;
                } else {
                    MenuAdapter.MenuRow.RegularRow that = (MenuAdapter.MenuRow.RegularRow)other;
                    return Intrinsics.areEqual(this.menuItem, that.menuItem);
                }
            }

            public int hashCode() {
                return this.menuItem.hashCode();
            }

            @NonNull
            public String toString() {
                return "Regular(menuItem=" + this.menuItem + ")";
            }
        }

        public static final class InfoRow extends MenuRow {
            /**
             * A single shared instance with no fields, so it relies on identity equality; every
             * list uses this same object.
             */
            public static final MenuAdapter.MenuRow.InfoRow instance = new MenuAdapter.MenuRow.InfoRow();

            private InfoRow() {
            }
        }
    }

}
