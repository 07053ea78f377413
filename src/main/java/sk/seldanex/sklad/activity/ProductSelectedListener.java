/*
 * Spinner listener for the product choice in InputDialog: picking a product marks the item OK when
 * the checkbox is editable and passes that product's mat to the dialog's view model.
 */
package sk.seldanex.sklad.activity;

import android.view.View;
import android.widget.AdapterView;

import app.binding.DialogInputBinding;

import sk.seldanex.sklad.model.lists.AdapterItemProduct;

import app.warehouse2.ItemEntryViewModel;

public final class ProductSelectedListener implements AdapterView.OnItemSelectedListener {

  final DialogInputBinding binding;
  final ItemEntryViewModel.SpinnerConfig spinnerConfig;
  final InputDialog dialog;

  ProductSelectedListener(DialogInputBinding binding, ItemEntryViewModel.SpinnerConfig spinnerConfig, InputDialog dialog) {
    this.binding = binding;
    this.spinnerConfig = spinnerConfig;
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Enabled state comes from SpinnerConfig.isEditable in initSpinner, so a read-only config
    // leaves the checkbox as bound.
    if (binding.checkOk.isEnabled()) {
      binding.checkOk.setChecked(true);
    }
    // position indexes this config's adapter, the one installed on the spinner; its items are cast
    // to AdapterItemProduct.
    Object item = spinnerConfig.getAdapter().getItem(position);
    String mat = ((AdapterItemProduct) item).getMat();
    InputDialog.access$getViewModel(dialog).setMat(mat);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // no op
  }
}
