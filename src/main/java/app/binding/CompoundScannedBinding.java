/*
 * Holds typed references to the views of the view_compound_scanned layout, so callers reach them
 * through fields instead of repeated id lookups. inflate builds the layout with a LayoutInflater
 * and hands the root to bind. bind looks up each required id beneath that root, stops at the first
 * one it cannot find, and otherwise passes all the views to the private constructor. Afterwards
 * the object does not change: getRoot returns the top FrameLayout and every field points at a view
 * inside it. There is no inflate overload without the parent and attach flag, so callers always
 * supply both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class CompoundScannedBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; it is a FrameLayout only because bind casts the
   * root it is given to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and assigned once, from a lookup that bind has already checked
   * against null, so code holding a binding can use the fields directly.
   */
  @NonNull
  public final TextView itemAmount;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final TextView itemErrorMessage;

  @NonNull
  public final TextView itemExpdate;

  @NonNull
  public final LinearLayout itemExpdateArea;

  @NonNull
  public final TextView itemKrt;

  @NonNull
  public final LinearLayout itemKrtArea;

  @NonNull
  public final TextView itemLot;

  @NonNull
  public final LinearLayout itemLotArea;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPalette;

  @NonNull
  public final LinearLayout itemPaletteArea;

  @NonNull
  public final TextView itemPlace;

  @NonNull
  public final TextView itemPlace2;

  @NonNull
  public final LinearLayout itemPlace2Area;

  @NonNull
  public final LinearLayout itemPlaceArea;

  @NonNull
  public final RelativeLayout itemWrapper;

  /**
   * Private, so bind is the only way to obtain an instance; its arguments arrive in the same order
   * in which bind performs its lookups.
   */
  private CompoundScannedBinding(@NonNull FrameLayout rootView, @NonNull TextView itemAmount,
      @NonNull ImageView itemDelete, @NonNull TextView itemErrorMessage,
      @NonNull TextView itemExpdate, @NonNull LinearLayout itemExpdateArea,
      @NonNull TextView itemKrt, @NonNull LinearLayout itemKrtArea, @NonNull TextView itemLot,
      @NonNull LinearLayout itemLotArea, @NonNull TextView itemName,
      @NonNull TextView itemPalette, @NonNull LinearLayout itemPaletteArea,
      @NonNull TextView itemPaletteLabel, @NonNull TextView itemPlace, @NonNull TextView itemPlace2,
      @NonNull LinearLayout itemPlace2Area, @NonNull LinearLayout itemPlaceArea,
      @NonNull RelativeLayout itemWrapper) {
    this.rootView = rootView;
    this.itemAmount = itemAmount;
    this.itemDelete = itemDelete;
    this.itemErrorMessage = itemErrorMessage;
    this.itemExpdate = itemExpdate;
    this.itemExpdateArea = itemExpdateArea;
    this.itemKrt = itemKrt;
    this.itemKrtArea = itemKrtArea;
    this.itemLot = itemLot;
    this.itemLotArea = itemLotArea;
    this.itemName = itemName;
    this.itemPalette = itemPalette;
    this.itemPaletteArea = itemPaletteArea;
    this.itemPlace = itemPlace;
    this.itemPlace2 = itemPlace2;
    this.itemPlace2Area = itemPlace2Area;
    this.itemPlaceArea = itemPlaceArea;
    this.itemWrapper = itemWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step; parent may be null only when attachToParent is
   * false, since a true flag calls addView on it.
   */
  @NonNull
  public static CompoundScannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // from it without attaching; attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.view_compound_scanned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CompoundScannedBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in a fixed order; if, say, item_amount and item_delete are found but
    // item_error_message is not, the break leaves id set to item_error_message and the ids after
    // it are never checked.
    missingId: {
      id = R.id.item_amount;
      TextView itemAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemAmount == null) {
        break missingId;
      }

      id = R.id.item_delete;
      ImageView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_error_message;
      TextView itemErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemErrorMessage == null) {
        break missingId;
      }

      id = R.id.item_expdate;
      TextView itemExpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemExpdate == null) {
        break missingId;
      }

      id = R.id.item_expdate_area;
      LinearLayout itemExpdateArea = ViewBindings.findChildViewById(rootView, id);
      if (itemExpdateArea == null) {
        break missingId;
      }

      id = R.id.item_krt;
      TextView itemKrt = ViewBindings.findChildViewById(rootView, id);
      if (itemKrt == null) {
        break missingId;
      }

      id = R.id.item_krt_area;
      LinearLayout itemKrtArea = ViewBindings.findChildViewById(rootView, id);
      if (itemKrtArea == null) {
        break missingId;
      }

      id = R.id.item_lot;
      TextView itemLot = ViewBindings.findChildViewById(rootView, id);
      if (itemLot == null) {
        break missingId;
      }

      id = R.id.item_lot_area;
      LinearLayout itemLotArea = ViewBindings.findChildViewById(rootView, id);
      if (itemLotArea == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_palette;
      TextView itemPalette = ViewBindings.findChildViewById(rootView, id);
      if (itemPalette == null) {
        break missingId;
      }

      id = R.id.item_palette_area;
      LinearLayout itemPaletteArea = ViewBindings.findChildViewById(rootView, id);
      if (itemPaletteArea == null) {
        break missingId;
      }

      id = R.id.item_palette_label;
      TextView itemPaletteLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemPaletteLabel == null) {
        break missingId;
      }

      id = R.id.item_place;
      TextView itemPlace = ViewBindings.findChildViewById(rootView, id);
      if (itemPlace == null) {
        break missingId;
      }

      id = R.id.item_place2;
      TextView itemPlace2 = ViewBindings.findChildViewById(rootView, id);
      if (itemPlace2 == null) {
        break missingId;
      }

      id = R.id.item_place2_area;
      LinearLayout itemPlace2Area = ViewBindings.findChildViewById(rootView, id);
      if (itemPlace2Area == null) {
        break missingId;
      }

      id = R.id.item_place_area;
      LinearLayout itemPlaceArea = ViewBindings.findChildViewById(rootView, id);
      if (itemPlaceArea == null) {
        break missingId;
      }

      id = R.id.item_wrapper;
      RelativeLayout itemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemWrapper == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here even when every child was found.
      return new CompoundScannedBinding((FrameLayout) rootView, itemAmount, itemDelete,
          itemErrorMessage, itemExpdate, itemExpdateArea, itemKrt, itemKrtArea, itemLot,
          itemLotArea, itemName, itemPalette, itemPaletteArea, itemPaletteLabel, itemPlace,
          itemPlace2, itemPlace2Area, itemPlaceArea, itemWrapper);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, keeping bind's non-null
    // contract; the message ends with the name computed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
