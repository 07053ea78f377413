/*
 * Binds an already-inflated product form whose root is a ScrollView and exposes seventeen of its
 * controls as typed fields: text inputs, spinners, a check box, buttons, a scan image and a
 * packages container. It offers no inflate method, so the caller must supply the root view. bind
 * resolves the controls one id at a time and either returns a binding whose every field is
 * non-null or throws, naming the first id it could not find. getRoot returns the ScrollView that
 * was given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.seldanex.sklad.R;

public final class ProductAddBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox addProdActive;

  /**
   * The category, lot level and weight unit pickers are AppCompatSpinner views; bind attaches no
   * adapter, so their choices come from whatever the caller sets later.
   */
  @NonNull
  public final AppCompatSpinner addProdCategory;

  @NonNull
  public final AppCompatSpinner addProdLotLevel;

  @NonNull
  public final TextInputEditText addProdMat;

  @NonNull
  public final TextInputEditText addProdName;

  @NonNull
  public final TextInputEditText addProdNote;

  @NonNull
  public final TextInputEditText addProdUnit;

  @NonNull
  public final TextInputEditText addProdWeightBrutto;

  @NonNull
  public final TextInputEditText addProdWeightNetto;

  @NonNull
  public final AppCompatSpinner addProdWeightUnit;

  /**
   * The barcode text input and productScanBarcodeBtn are separate views; bind only finds them and
   * wires no click behaviour or text between them.
   */
  @NonNull
  public final TextInputEditText productBarcodeInput;

  /**
   * bind requires both the packages Button and the packages LinearLayout to exist, but it puts no
   * content into the table.
   */
  @NonNull
  public final Button productPackagesAdd;

  @NonNull
  public final LinearLayout productPackagesTable;

  @NonNull
  public final TextInputEditText productPriceBuyInput;

  @NonNull
  public final TextInputEditText productPriceSellInput;

  @NonNull
  public final ImageView productScanBarcodeBtn;

  @NonNull
  public final Button saveProduct;

  /**
   * Its argument order must match the call in bind exactly. Many parameters share a type, such as
   * addProdName and addProdNote, which are both TextInputEditText, so swapping two would still
   * compile but bind the wrong view.
   */
  private ProductAddBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox addProdActive, @NonNull AppCompatSpinner addProdCategory,
      @NonNull AppCompatSpinner addProdLotLevel, @NonNull TextInputEditText addProdMat,
      @NonNull TextInputEditText addProdName, @NonNull TextInputEditText addProdNote,
      @NonNull TextInputEditText addProdUnit, @NonNull TextInputEditText addProdWeightBrutto,
      @NonNull TextInputEditText addProdWeightNetto, @NonNull AppCompatSpinner addProdWeightUnit,
      @NonNull TextInputEditText productBarcodeInput, @NonNull Button productPackagesAdd,
      @NonNull LinearLayout productPackagesTable, @NonNull TextInputEditText productPriceBuyInput,
      @NonNull TextInputEditText productPriceSellInput, @NonNull ImageView productScanBarcodeBtn,
      @NonNull Button saveProduct) {
    // Each field is assigned once here and, being final, points at the same view for the whole
    // life of the binding.
    this.rootView = rootView;
    this.addProdActive = addProdActive;
    this.addProdCategory = addProdCategory;
    this.addProdLotLevel = addProdLotLevel;
    this.addProdMat = addProdMat;
    this.addProdName = addProdName;
    this.addProdNote = addProdNote;
    this.addProdUnit = addProdUnit;
    this.addProdWeightBrutto = addProdWeightBrutto;
    this.addProdWeightNetto = addProdWeightNetto;
    this.addProdWeightUnit = addProdWeightUnit;
    this.productBarcodeInput = productBarcodeInput;
    this.productPackagesAdd = productPackagesAdd;
    this.productPackagesTable = productPackagesTable;
    this.productPriceBuyInput = productPriceBuyInput;
    this.productPriceSellInput = productPriceSellInput;
    this.productScanBarcodeBtn = productScanBarcodeBtn;
    this.saveProduct = saveProduct;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error message below.
    int id;
    // Lookups follow a fixed sequence from add_prod_active to save_product. The first null ends
    // the block, so later ids are never searched and only that first missing one is reported.
    missingId: {
      id = R.id.add_prod_active;
      AppCompatCheckBox addProdActive = ViewBindings.findChildViewById(rootView, id);
      if (addProdActive == null) {
        break missingId;
      }

      id = R.id.add_prod_category;
      AppCompatSpinner addProdCategory = ViewBindings.findChildViewById(rootView, id);
      if (addProdCategory == null) {
        break missingId;
      }

      id = R.id.add_prod_lot_level;
      AppCompatSpinner addProdLotLevel = ViewBindings.findChildViewById(rootView, id);
      if (addProdLotLevel == null) {
        break missingId;
      }

      id = R.id.add_prod_mat;
      TextInputEditText addProdMat = ViewBindings.findChildViewById(rootView, id);
      if (addProdMat == null) {
        break missingId;
      }

      id = R.id.add_prod_name;
      TextInputEditText addProdName = ViewBindings.findChildViewById(rootView, id);
      if (addProdName == null) {
        break missingId;
      }

      id = R.id.add_prod_note;
      TextInputEditText addProdNote = ViewBindings.findChildViewById(rootView, id);
      if (addProdNote == null) {
        break missingId;
      }

      id = R.id.add_prod_unit;
      TextInputEditText addProdUnit = ViewBindings.findChildViewById(rootView, id);
      if (addProdUnit == null) {
        break missingId;
      }

      id = R.id.add_prod_weight_brutto;
      TextInputEditText addProdWeightBrutto = ViewBindings.findChildViewById(rootView, id);
      if (addProdWeightBrutto == null) {
        break missingId;
      }

      id = R.id.add_prod_weight_netto;
      TextInputEditText addProdWeightNetto = ViewBindings.findChildViewById(rootView, id);
      if (addProdWeightNetto == null) {
        break missingId;
      }

      id = R.id.add_prod_weight_unit;
      AppCompatSpinner addProdWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (addProdWeightUnit == null) {
        break missingId;
      }

      id = R.id.product_barcode_input;
      TextInputEditText productBarcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (productBarcodeInput == null) {
        break missingId;
      }

      id = R.id.product_packages_add;
      Button productPackagesAdd = ViewBindings.findChildViewById(rootView, id);
      if (productPackagesAdd == null) {
        break missingId;
      }

      id = R.id.product_packages_table;
      LinearLayout productPackagesTable = ViewBindings.findChildViewById(rootView, id);
      if (productPackagesTable == null) {
        break missingId;
      }

      id = R.id.product_price_buy_input;
      TextInputEditText productPriceBuyInput = ViewBindings.findChildViewById(rootView, id);
      if (productPriceBuyInput == null) {
        break missingId;
      }

      id = R.id.product_price_sell_input;
      TextInputEditText productPriceSellInput = ViewBindings.findChildViewById(rootView, id);
      if (productPriceSellInput == null) {
        break missingId;
      }

      id = R.id.product_scan_barcode_btn;
      ImageView productScanBarcodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (productScanBarcodeBtn == null) {
        break missingId;
      }

      id = R.id.save_product;
      Button saveProduct = ViewBindings.findChildViewById(rootView, id);
      if (saveProduct == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; any other root fails with
      // ClassCastException, but only after all seventeen lookups have succeeded. The argument
      // order mirrors the constructor parameters one for one.
      return new ProductAddBinding((ScrollView) rootView, addProdActive, addProdCategory,
          addProdLotLevel, addProdMat, addProdName, addProdNote, addProdUnit, addProdWeightBrutto,
          addProdWeightNetto, addProdWeightUnit, productBarcodeInput, productPackagesAdd,
          productPackagesTable, productPriceBuyInput, productPriceSellInput,
          productScanBarcodeBtn, saveProduct);
    }
    // getResourceName turns the int id into its full name, for example package:id/save_product, so
    // the message identifies the view rather than a raw number; it is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
