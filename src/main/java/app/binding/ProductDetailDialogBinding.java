/*
 * Binds the dialog_product_detail layout, which shows product details such as name, id, units,
 * prices, shelf life, warranty, weight and note. It also holds a packages table, two flag icons,
 * edit and show-places buttons and a toolbar inside a CoordinatorLayout root. inflate creates the
 * tree and hands the root to bind. bind resolves nineteen child ids one after another and stops at
 * the first that is absent, throwing a NullPointerException with its resource name. When all are
 * present, the private constructor copies them into public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class ProductDetailDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView productBcUnit;

  @NonNull
  public final TextView productBuyPrice;

  @NonNull
  public final MaterialButton productEditButton;

  @NonNull
  public final ImageView productExpRequired;

  @NonNull
  public final TextView productId;

  @NonNull
  public final TextView productKrtLevel;

  @NonNull
  public final ImageView productLotRequired;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productNote;

  /**
   * Filled from the id product__packages_table, which has a double underscore that the field name
   * drops.
   */
  @NonNull
  public final TableLayout productPackagesTable;

  @NonNull
  public final TextView productSellPrice;

  @NonNull
  public final TextView productShelflife;

  @NonNull
  public final TextView productShelflifeValidation;

  /**
   * Filled from the id product__show_places, again with a double underscore in the id.
   */
  @NonNull
  public final MaterialButton productShowPlaces;

  @NonNull
  public final TextView productUnit;

  @NonNull
  public final TextView productWarranty;

  @NonNull
  public final TextView productWeight;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the collapsing toolbar and all eighteen field views, plus the root; it runs only from
   * bind once every lookup has succeeded.
   */
  private ProductDetailDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView productBcUnit,
      @NonNull TextView productBuyPrice, @NonNull MaterialButton productEditButton,
      @NonNull ImageView productExpRequired, @NonNull TextView productId,
      @NonNull TextView productKrtLevel, @NonNull ImageView productLotRequired,
      @NonNull TextView productName, @NonNull TextView productNote,
      @NonNull TableLayout productPackagesTable, @NonNull TextView productSellPrice,
      @NonNull TextView productShelflife, @NonNull TextView productShelflifeValidation,
      @NonNull MaterialButton productShowPlaces, @NonNull TextView productUnit,
      @NonNull TextView productWarranty, @NonNull TextView productWeight, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.productBcUnit = productBcUnit;
    this.productBuyPrice = productBuyPrice;
    this.productEditButton = productEditButton;
    this.productExpRequired = productExpRequired;
    this.productId = productId;
    this.productKrtLevel = productKrtLevel;
    this.productLotRequired = productLotRequired;
    this.productName = productName;
    this.productNote = productNote;
    this.productPackagesTable = productPackagesTable;
    this.productSellPrice = productSellPrice;
    this.productShelflife = productShelflife;
    this.productShelflifeValidation = productShelflifeValidation;
    this.productShowPlaces = productShowPlaces;
    this.productUnit = productUnit;
    this.productWarranty = productWarranty;
    this.productWeight = productWeight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value equal to the layout root, which bind needs to
    // cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.dialog_product_detail, parent, false);
    // attachToParent true requires a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The label gives a single exit for every failed lookup, so the error message is built in one
    // place.
    missingId: {
      // collapsing_toolbar must be present and of type CollapsingToolbarLayout, even though no
      // public field receives it.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.product_bc_unit;
      TextView productBcUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productBcUnit == null) {
        break missingId;
      }

      id = R.id.product_buy_price;
      TextView productBuyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productBuyPrice == null) {
        break missingId;
      }

      id = R.id.product_edit_button;
      MaterialButton productEditButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (productEditButton == null) {
        break missingId;
      }

      // Both flag icons are ImageViews, unlike the TextView rows around them; a different view
      // class under these ids throws ClassCastException.
      id = R.id.product_exp_required;
      ImageView productExpRequired = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productExpRequired == null) {
        break missingId;
      }

      id = R.id.product_id;
      TextView productId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productId == null) {
        break missingId;
      }

      id = R.id.product_krt_level;
      TextView productKrtLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productKrtLevel == null) {
        break missingId;
      }

      id = R.id.product_lot_required;
      ImageView productLotRequired = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productLotRequired == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // Worked case: if only product_note is missing, the nine lookups before it succeed, id is
      // set to R.id.product_note, the break skips every later lookup, and the message names
      // product_note.
      id = R.id.product_note;
      TextView productNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNote == null) {
        break missingId;
      }

      // The id is spelled with a double underscore; renaming it in the layout without updating
      // this line makes bind fail here.
      id = R.id.product__packages_table;
      TableLayout productPackagesTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (productPackagesTable == null) {
        break missingId;
      }

      id = R.id.product_sell_price;
      TextView productSellPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productSellPrice == null) {
        break missingId;
      }

      id = R.id.product_shelflife;
      TextView productShelflife = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productShelflife == null) {
        break missingId;
      }

      id = R.id.product_shelflife_validation;
      TextView productShelflifeValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productShelflifeValidation == null) {
        break missingId;
      }

      id = R.id.product__show_places;
      MaterialButton productShowPlaces = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (productShowPlaces == null) {
        break missingId;
      }

      id = R.id.product_unit;
      TextView productUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productUnit == null) {
        break missingId;
      }

      id = R.id.product_warranty;
      TextView productWarranty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productWarranty == null) {
        break missingId;
      }

      id = R.id.product_weight;
      TextView productWeight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productWeight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type is reported as ClassCastException
      // only when all nineteen children exist.
      return new ProductDetailDialogBinding((CoordinatorLayout) rootView, collapsingToolbar,
          productBcUnit, productBuyPrice, productEditButton, productExpRequired, productId,
          productKrtLevel, productLotRequired, productName, productNote, productPackagesTable,
          productSellPrice, productShelflife, productShelflifeValidation, productShowPlaces,
          productUnit, productWarranty, productWeight, toolbar);
    }
    // Converts the numeric id held in id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
