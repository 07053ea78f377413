/*
 * Orders menu items by the lowercased text of their name resource, giving case-insensitive
 * alphabetical order in the favorites editor.
 */
package sk.seldanex.sklad.menu;

import java.util.Comparator;

import sk.seldanex.sklad.model.lists.MenuItem;

public final class MenuItemNameComparator<T> implements Comparator {
  final FavoritesEditorDialogActivity activity;

  public MenuItemNameComparator(FavoritesEditorDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int compare(Object t1, Object t2) {
    MenuItem it = (MenuItem) t1;
    String first = this.activity.getString(it.getName());
    first = first.toLowerCase();
    it = (MenuItem) t2;
    String second = this.activity.getString(it.getName());
    second = second.toLowerCase();
    // compareValues uses String.compareTo, a character-code order, not locale-aware collation.
    return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
  }
}
