/*
 * Lets the user pick favorite menu entries from the items available under the current session's
 * features, preset from the stored favorites. Each row shows an icon, a name and a checkbox. Rows
 * are added in the order of the lazily built, name-sorted item list, so a row's child index equals
 * its index in getMenuItems(). saveFavorites relies on this to map checked rows back to MenuType
 * values before storing them for the user. Scans are refused with error feedback.
 */
package sk.seldanex.sklad.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import app.account.UserAccount;
import app.binding.FavoritesEditorDialogBinding;
import app.command.MenuProvider;
import app.extensions.ActivityComponent;
import app.extensions.ViewExtensionsKt;
import app.util2.FeedbackUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.model.lists.MenuItem;
import sk.seldanex.sklad.model.lists.MenuType;

public final class FavoritesEditorDialogActivity extends BaseSkladActivity {
  public static final Companion Companion = new Companion(null);

  // menu items available for the current feature set, sorted by their localized name
  private final kotlin.Lazy menuItems$delegate = kotlin.LazyKt.lazy(() -> {
    Iterable allItems = MenuProvider.instance.buildMenuItems();
    Collection available = new ArrayList<>();
    for (Object element : allItems) {
      EFeature feature = ((MenuItem) element).getFeature();
      if (feature == null || session.isFeatureEnabled(feature)) {
        available.add(element);
      }
    }
    // sortedWith returns a new list ordered by the comparator, which compares the activity's
    // localized name strings.
    return kotlin.collections.CollectionsKt.sortedWith(available, new MenuItemNameComparator<MenuItem>(FavoritesEditorDialogActivity.this));
  });
  private FavoritesEditorDialogBinding binding;

  private final List<MenuItem> getMenuItems() {
    return (List) this.menuItems$delegate.getValue();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = FavoritesEditorDialogBinding.inflate(this.getLayoutInflater());
    this.setContentView(binding.getRoot());
    ColorStateList tint = ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this, R.color.theme_onSurface));

    // The container is cleared so it holds only the rows added below, keeping child indices
    // aligned with the menu item list.
    binding.itemContainer.removeAllViews();
    // The row's checkbox starts checked when the item's type is among the user's stored favorites.
    List<MenuType> types = dataStore.getFavorites(this.session.getUser());

    for (MenuItem it : this.getMenuItems()) {
      boolean checked = types.contains(it.getType());
      LinearLayout container = binding.itemContainer;
      View view = ViewExtensionsKt.inflateView(container, R.layout.favorite_item);
      ImageView icon = (ImageView) view.findViewById(R.id.favorite_icon);
      icon.setImageResource(it.getIcon());
      ImageViewCompat.setImageTintList(icon, tint);
      // SRC_IN recolors every opaque icon pixel with the onSurface tint, whatever the icon's own
      // colors.
      ImageViewCompat.setImageTintMode(icon, PorterDuff.Mode.SRC_IN);
      ((TextView) view.findViewById(R.id.favorite_name)).setText(it.getName());
      final CheckBox checkBox = (CheckBox) view.findViewById(R.id.favorite_item);
      checkBox.setChecked(checked);
      // A tap anywhere on the row is forwarded as a click on its checkbox, which toggles it
      // through the checkbox's normal click handling.
      view.setOnClickListener(v -> FavoritesEditorDialogActivity.toggleCheckBox(checkBox, v));
      binding.itemContainer.addView(view);
    }

    binding.submitButton.setOnClickListener(v -> FavoritesEditorDialogActivity.onSaveClicked(FavoritesEditorDialogActivity.this, v));
    // RESULT_OK is set before any save, so the caller receives it however this dialog closes.
    this.setResult(RESULT_OK);
  }

  private static final void toggleCheckBox(CheckBox $checkBox, View it) {
    $checkBox.performClick();
  }

  private static final void onSaveClicked(FavoritesEditorDialogActivity $this, View it) {
    $this.saveFavorites();
  }

  private final void saveFavorites() {
    UserAccount user = this.session.getUser();
    // Without a user nothing is saved, but the activity still finishes.
    if (user != null) {
      ArrayList<Integer> checkedIndices = new ArrayList<>();
      // Walks child indices from 0 up to, but not including, childCount.
      Iterator indexIterator = kotlin.ranges.RangesKt.until(0, binding.itemContainer.getChildCount()).iterator();

      while (indexIterator.hasNext()) {
        int index = ((kotlin.collections.IntIterator) indexIterator).nextInt();
        View checkBox = binding.itemContainer.getChildAt(index).findViewById(R.id.favorite_item);
        if (((CheckBox) checkBox).isChecked()) {
          checkedIndices.add(index);
        }
      }

      // The capacity is the number of checked rows, because checkedIndices is a Collection.
      ArrayList favoriteTypes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(checkedIndices, 10));
      Iterator indices = checkedIndices.iterator();

      while (indices.hasNext()) {
        int idx = ((Number) indices.next()).intValue();
        // The row index is also the menu item index, so favorites are saved in name-sorted menu
        // order, whatever order they were checked in.
        favoriteTypes.add(this.getMenuItems().get(idx).getType());
      }

      dataStore.saveFavorites(user, favoriteTypes);
    }

    this.finish();
  }

  @Override
  protected void injectDependencies() {
    ActivityComponent.from(this).inject(this);
  }

  @Override
  public void onScanReceived2(String code) {
    // Scanning means nothing here, so a scan only gives error feedback.
    FeedbackUtils.notifyError(this);
  }

  public static final class Companion {
    public final Intent createIntent(Context context) {
      return new Intent(context, FavoritesEditorDialogActivity.class);
    }

    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
