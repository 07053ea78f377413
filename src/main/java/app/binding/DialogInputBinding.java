/*
 * Gives typed access to the views of the activity_dialog_input layout, whose root is a ScrollView.
 * Either inflate overload builds the layout and forwards the root to bind. bind resolves each
 * required id under that root in a fixed order, then either throws for the first id it cannot find
 * or passes every view to the private constructor. The resulting object only stores references: it
 * reads and writes no text, sets no listeners and holds no state beyond its final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import sk.seldanex.sklad.R;

public final class DialogInputBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * ScrollView, so only a layout rooted in a ScrollView can be bound.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field, set once in the constructor from a lookup that bind has already found
   * to be non-null.
   */
  @NonNull
  public final LinearLayout buyPriceArea;

  @NonNull
  public final TextView buyPriceCurrency;

  /**
   * AppCompatCheckBox rather than a plain CheckBox; bind assigns the lookup result to this type,
   * so a different widget class under the checkOK id fails with ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox checkOk;

  @NonNull
  public final TextView dateInvalid;

  @NonNull
  public final LinearLayout expdateArea;

  @NonNull
  public final ImageView expdateIcon;

  @NonNull
  public final TextView expdateValue;

  /**
   * The four AppCompatEditText fields are the layout's text entry views; the binding itself never
   * reads or writes their text.
   */
  @NonNull
  public final AppCompatEditText inputAmount;

  @NonNull
  public final AppCompatEditText inputBcAmount;

  @NonNull
  public final AppCompatEditText inputBuyPrice;

  @NonNull
  public final Button inputCancel;

  @NonNull
  public final TextView inputLabelMat;

  @NonNull
  public final TextView inputMj;

  @NonNull
  public final TextView inputMj2;

  @NonNull
  public final AppCompatEditText inputSellPrice;

  /**
   * bind attaches no adapter to the spinner; it is stored exactly as the layout inflated it.
   */
  @NonNull
  public final AppCompatSpinner inputSpinner;

  @NonNull
  public final Button inputSubmit;

  @NonNull
  public final TextView inputTotal;

  @NonNull
  public final LinearLayout krtArea;

  @NonNull
  public final TextView krtValue;

  @NonNull
  public final LinearLayout lotArea;

  @NonNull
  public final TextView lotValue;

  @NonNull
  public final TextView originalBarcode;

  @NonNull
  public final LinearLayout sellPriceArea;

  @NonNull
  public final TextView sellPriceCurrency;

  @NonNull
  public final LinearLayout topWrapper;

  /**
   * wp1 and wp2 each start a group with the same view types: a TextView, a FlexboxLayout area, an
   * ImageView and a warning TextView.
   */
  @NonNull
  public final TextView wp1;

  /**
   * FlexboxLayout comes from the separate flexbox library rather than the platform, so that
   * dependency must stay available for this binding to compile.
   */
  @NonNull
  public final FlexboxLayout wp1Area;

  @NonNull
  public final ImageView wp1Help;

  @NonNull
  public final TextView wp1Warning;

  @NonNull
  public final TextView wp2;

  @NonNull
  public final FlexboxLayout wp2Area;

  @NonNull
  public final ImageView wp2Help;

  @NonNull
  public final TextView wp2Warning;

  /**
   * Private; bind is its only caller, and the arguments follow the order of bind's lookups so that
   * each view lands in the field of the same name.
   */
  private DialogInputBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buyPriceArea,
      @NonNull TextView buyPriceCurrency, @NonNull AppCompatCheckBox checkOk,
      @NonNull TextView dateInvalid, @NonNull LinearLayout expdateArea,
      @NonNull ImageView expdateIcon, @NonNull TextView expdateValue,
      @NonNull AppCompatEditText inputAmount, @NonNull AppCompatEditText inputBcAmount,
      @NonNull AppCompatEditText inputBuyPrice, @NonNull Button inputCancel,
      @NonNull TextView inputEquationOperator, @NonNull TextView inputLabelMat,
      @NonNull TextView inputMj, @NonNull TextView inputMj2,
      @NonNull TextView inputMultiplyOperator, @NonNull AppCompatEditText inputSellPrice,
      @NonNull AppCompatSpinner inputSpinner, @NonNull Button inputSubmit,
      @NonNull TextView inputTotal, @NonNull LinearLayout krtArea, @NonNull TextView krtValue,
      @NonNull LinearLayout lotArea, @NonNull TextView lotValue,
      @NonNull TextView originalBarcode, @NonNull LinearLayout sellPriceArea,
      @NonNull TextView sellPriceCurrency, @NonNull LinearLayout topWrapper, @NonNull TextView wp1,
      @NonNull FlexboxLayout wp1Area, @NonNull ImageView wp1Help, @NonNull TextView wp1Warning,
      @NonNull TextView wp2, @NonNull FlexboxLayout wp2Area, @NonNull ImageView wp2Help,
      @NonNull TextView wp2Warning) {
    this.rootView = rootView;
    this.buyPriceArea = buyPriceArea;
    this.buyPriceCurrency = buyPriceCurrency;
    this.checkOk = checkOk;
    this.dateInvalid = dateInvalid;
    this.expdateArea = expdateArea;
    this.expdateIcon = expdateIcon;
    this.expdateValue = expdateValue;
    this.inputAmount = inputAmount;
    this.inputBcAmount = inputBcAmount;
    this.inputBuyPrice = inputBuyPrice;
    this.inputCancel = inputCancel;
    this.inputLabelMat = inputLabelMat;
    this.inputMj = inputMj;
    this.inputMj2 = inputMj2;
    this.inputSellPrice = inputSellPrice;
    this.inputSpinner = inputSpinner;
    this.inputSubmit = inputSubmit;
    this.inputTotal = inputTotal;
    this.krtArea = krtArea;
    this.krtValue = krtValue;
    this.lotArea = lotArea;
    this.lotValue = lotValue;
    this.originalBarcode = originalBarcode;
    this.sellPriceArea = sellPriceArea;
    this.sellPriceCurrency = sellPriceCurrency;
    this.topWrapper = topWrapper;
    this.wp1 = wp1;
    this.wp1Area = wp1Area;
    this.wp1Help = wp1Help;
    this.wp1Warning = wp1Warning;
    this.wp2 = wp2;
    this.wp2Area = wp2Area;
    this.wp2Help = wp2Help;
    this.wp2Warning = wp2Warning;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a root that goes into no parent: it passes a null parent and no
   * attach, so the root gets no layout parameters from a parent and its placement is left to the
   * caller.
   */
  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with a non-null parent the inflater still uses it to
    // create matching layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_dialog_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; all lookups start at rootView, so passing a
   * view from inside the layout misses the ids outside it and throws.
   */
  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each step sets id before its lookup. For example, with buy_price_area present and
    // buy_price_currency absent, the exception names buy_price_currency and no later id is
    // checked.
    missingId: {
      id = R.id.buy_price_area;
      LinearLayout buyPriceArea = ViewBindings.findChildViewById(rootView, id);
      if (buyPriceArea == null) {
        break missingId;
      }

      id = R.id.buy_price_currency;
      TextView buyPriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (buyPriceCurrency == null) {
        break missingId;
      }

      // The resource id is spelled checkOK while the field is checkOk; renaming the id in the
      // layout breaks this reference at compile time through R.
      id = R.id.checkOK;
      AppCompatCheckBox checkOk = ViewBindings.findChildViewById(rootView, id);
      if (checkOk == null) {
        break missingId;
      }

      id = R.id.date_invalid;
      TextView dateInvalid = ViewBindings.findChildViewById(rootView, id);
      if (dateInvalid == null) {
        break missingId;
      }

      id = R.id.expdate_area;
      LinearLayout expdateArea = ViewBindings.findChildViewById(rootView, id);
      if (expdateArea == null) {
        break missingId;
      }

      id = R.id.expdate_icon;
      ImageView expdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (expdateIcon == null) {
        break missingId;
      }

      id = R.id.expdate_value;
      TextView expdateValue = ViewBindings.findChildViewById(rootView, id);
      if (expdateValue == null) {
        break missingId;
      }

      id = R.id.input_amount;
      AppCompatEditText inputAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.input_bc_amount;
      AppCompatEditText inputBcAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputBcAmount == null) {
        break missingId;
      }

      id = R.id.input_buy_price;
      AppCompatEditText inputBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (inputBuyPrice == null) {
        break missingId;
      }

      id = R.id.input_cancel;
      Button inputCancel = ViewBindings.findChildViewById(rootView, id);
      if (inputCancel == null) {
        break missingId;
      }

      id = R.id.input_equation_operator;
      TextView inputEquationOperator = ViewBindings.findChildViewById(rootView, id);
      if (inputEquationOperator == null) {
        break missingId;
      }

      id = R.id.input_label_mat;
      TextView inputLabelMat = ViewBindings.findChildViewById(rootView, id);
      if (inputLabelMat == null) {
        break missingId;
      }

      id = R.id.input_mj;
      TextView inputMj = ViewBindings.findChildViewById(rootView, id);
      if (inputMj == null) {
        break missingId;
      }

      id = R.id.input_mj2;
      TextView inputMj2 = ViewBindings.findChildViewById(rootView, id);
      if (inputMj2 == null) {
        break missingId;
      }

      id = R.id.input_multiply_operator;
      TextView inputMultiplyOperator = ViewBindings.findChildViewById(rootView, id);
      if (inputMultiplyOperator == null) {
        break missingId;
      }

      id = R.id.input_sell_price;
      AppCompatEditText inputSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (inputSellPrice == null) {
        break missingId;
      }

      id = R.id.input_spinner;
      AppCompatSpinner inputSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inputSpinner == null) {
        break missingId;
      }

      id = R.id.input_submit;
      Button inputSubmit = ViewBindings.findChildViewById(rootView, id);
      if (inputSubmit == null) {
        break missingId;
      }

      id = R.id.input_total;
      TextView inputTotal = ViewBindings.findChildViewById(rootView, id);
      if (inputTotal == null) {
        break missingId;
      }

      id = R.id.krt_area;
      LinearLayout krtArea = ViewBindings.findChildViewById(rootView, id);
      if (krtArea == null) {
        break missingId;
      }

      id = R.id.krt_value;
      TextView krtValue = ViewBindings.findChildViewById(rootView, id);
      if (krtValue == null) {
        break missingId;
      }

      id = R.id.lot_area;
      LinearLayout lotArea = ViewBindings.findChildViewById(rootView, id);
      if (lotArea == null) {
        break missingId;
      }

      id = R.id.lot_value;
      TextView lotValue = ViewBindings.findChildViewById(rootView, id);
      if (lotValue == null) {
        break missingId;
      }

      id = R.id.original_barcode;
      TextView originalBarcode = ViewBindings.findChildViewById(rootView, id);
      if (originalBarcode == null) {
        break missingId;
      }

      id = R.id.sell_price_area;
      LinearLayout sellPriceArea = ViewBindings.findChildViewById(rootView, id);
      if (sellPriceArea == null) {
        break missingId;
      }

      id = R.id.sell_price_currency;
      TextView sellPriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (sellPriceCurrency == null) {
        break missingId;
      }

      id = R.id.top_wrapper;
      LinearLayout topWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topWrapper == null) {
        break missingId;
      }

      id = R.id.wp1;
      TextView wp1 = ViewBindings.findChildViewById(rootView, id);
      if (wp1 == null) {
        break missingId;
      }

      id = R.id.wp1_area;
      FlexboxLayout wp1Area = ViewBindings.findChildViewById(rootView, id);
      if (wp1Area == null) {
        break missingId;
      }

      id = R.id.wp1_help;
      ImageView wp1Help = ViewBindings.findChildViewById(rootView, id);
      if (wp1Help == null) {
        break missingId;
      }

      id = R.id.wp1_warning;
      TextView wp1Warning = ViewBindings.findChildViewById(rootView, id);
      if (wp1Warning == null) {
        break missingId;
      }

      id = R.id.wp2;
      TextView wp2 = ViewBindings.findChildViewById(rootView, id);
      if (wp2 == null) {
        break missingId;
      }

      id = R.id.wp2_area;
      FlexboxLayout wp2Area = ViewBindings.findChildViewById(rootView, id);
      if (wp2Area == null) {
        break missingId;
      }

      id = R.id.wp2_help;
      ImageView wp2Help = ViewBindings.findChildViewById(rootView, id);
      if (wp2Help == null) {
        break missingId;
      }

      id = R.id.wp2_warning;
      TextView wp2Warning = ViewBindings.findChildViewById(rootView, id);
      if (wp2Warning == null) {
        break missingId;
      }

      // The unchecked cast makes a root that is not a ScrollView fail with ClassCastException,
      // even after every child lookup succeeded.
      return new DialogInputBinding((ScrollView) rootView, buyPriceArea, buyPriceCurrency, checkOk,
          dateInvalid, expdateArea, expdateIcon, expdateValue, inputAmount, inputBcAmount,
          inputBuyPrice, inputCancel, inputEquationOperator, inputLabelMat, inputMj, inputMj2,
          inputMultiplyOperator, inputSellPrice, inputSpinner, inputSubmit, inputTotal, krtArea,
          krtValue, lotArea, lotValue, originalBarcode, sellPriceArea, sellPriceCurrency,
          topWrapper, wp1, wp1Area, wp1Help, wp1Warning, wp2, wp2Area, wp2Help, wp2Warning);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, so fixing it may reveal the next one on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
