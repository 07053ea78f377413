/*
 * Shows a confirmation dialog before a batch is sent and returns the user's choice to the caller.
 * onCreate builds a BatchViewModel from the launching intent, wires the buttons and checkbox to
 * it, and observes its truck and invalid-item data. Each onResume subscribes to the view model's
 * batch stream, and every emission runs bindBatch, which fills the spinners, title, message and
 * autogenerate checkbox. Submitting returns the intent from viewModel.submit() with RESULT_OK,
 * while cancel or back returns RESULT_CANCELED. The Companion builds the launch intent and reads
 * the result extras.
 */
package sk.seldanex.sklad.batch.save;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import app.storage.SyncConfig;

import app.binding.SendBatchDialogBinding;

import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;
import app.extensions.ViewExtensionsKt;
import app.extensions.ViewModelFactoryKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import rx.subjects.BatchSubject;

import batch.ui.BatchViewModel;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EBatchMode;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.EUIAction;

import app.util2.ErrorFormatter;
import app.util2.LocaleFormatter;
import app.util2.SpanFactory;

/**
 * Dialog that asks for confirmation before a batch is sent.
 */
public final class SendBatchDialogActivity extends BaseSkladActivity {


    /**
     * Set in onCreate, and every other method reads it, so nothing here may run before onCreate.
     */
    private SendBatchDialogBinding binding;
    /**
     * Holds the truck, direction, mode and warehouse state that the controls read and write.
     */
    private BatchViewModel viewModel;

    @Override
    protected void injectDependencies() {
        ActivityComponent.from(this).inject(this);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before any binding access below.
        binding = SendBatchDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The factory gets the activity component and the launching intent, which carries the
        // extras that createIntent puts.
        viewModel = ViewModelFactoryKt.createViewModel(this,
                new BatchViewModel.BatchViewModelFactory(
                        ActivityComponent.from(this),
                        getIntent()
                )
        ).get(BatchViewModel.class);

        // Starts disabled and hidden; bindBatch later decides visibility and enabled state from
        // the view model's warehouses.
        binding.warehouseSpinner.setEnabled(false);
        binding.warehouseSpinnerWrapper.setEnabled(binding.warehouseSpinner.isEnabled());
        ViewExtensionsKt.hide(binding.warehouseSpinnerWrapper);
        // Stays hidden until bindBatch runs, so RESULT_AUTOGENERATE is left out of the result if
        // no batch was bound.
        ViewExtensionsKt.hide(binding.inventoryAutogenerateCheckbox);
        // hide the partial batch area if this is not document mode
        binding.partialBatchArea.setVisibility(viewModel.isDocumentMode() ? View.VISIBLE : View.GONE);
        // Set before the change listener is attached on the next lines, so this initial state is
        // not posted back to the view model.
        binding.partialBatchCheckbox.setChecked(viewModel.isTruckEnabled());

        // The plus button increments the truck number and the minus button decrements it, despite
        // the method names.
        binding.partialBatchPlus.setOnClickListener(this::onSendClicked);
        binding.partialBatchMinus.setOnClickListener(this::onConfirmClicked);
        binding.partialBatchCheckbox.setOnCheckedChangeListener(this::onPartialToggled);
        binding.dismissButton.setOnClickListener(this::onCancelClicked);
        binding.submitButton.setOnClickListener(this::onResultConfirmed);
        // Truck-enabled changes show or hide the partial wrapper, the truck number fills the
        // counter, and invalid items fill the error line.
        viewModel.getTruckEnabled().observe(this, this::onPartialVisibilityChanged);
        viewModel.getTruckNumber().observe(this, this::showCount);
        viewModel.getInvalidItems().observe(this, this::showErrors);
    }

    /** Calls {@link BatchViewModel#incrementTruck()}. */
    private void onSendClicked(View v) {
        viewModel.incrementTruck();
    }

    /** Calls {@link BatchViewModel#decrementTruck()}. */
    private void onConfirmClicked(View v) {
        viewModel.decrementTruck();
    }

    /** Updates truck enabled LiveData in ViewModel. */
    private void onPartialToggled(CompoundButton v, boolean checked) {
        // postValue delivers on the main thread later; the observer registered in onCreate then
        // toggles the wrapper.
        viewModel.getTruckEnabled().postValue(checked);
    }

    /** Cancels the task. */
    private void onCancelClicked(View v) {
        // Goes through the overridden onBackPressed, so the caller receives RESULT_CANCELED.
        onBackPressed();
    }

    private void onResultConfirmed(View v) {
        // The view model builds the result intent that goes back to the caller.
        Intent intent = viewModel.submit();
        // if the checkbox was visible (regardless of checked state), pass its state
        if (ViewExtensionsKt.isGone(binding.inventoryAutogenerateCheckbox) == false) {
            intent.putExtra("RESULT_AUTOGENERATE", binding.inventoryAutogenerateCheckbox.isChecked());
        }
        // Reported as RESULT_OK even when the message warned that the document is invalid.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows or hides the partial batch wrapper.
     */
    private void onPartialVisibilityChanged(@NonNull Boolean aBoolean) {
         binding.partialBatchWrapper.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
    }

    /** Shows the partial batch number. */
    private void showCount(@NonNull Integer number) {
        binding.partialBatchNumber.setText(String.valueOf(number));
    }

    /**
     * Lists the items with an invalid date.
     * The click listener shows them in a dialog.
     *
     * @param invalidItems a list of items from the document
     */
    private void showErrors(@NonNull List<? extends ScannedItem> invalidItems) {
        // display the items with an invalid date
        binding.errors.setVisibility(invalidItems.isEmpty() ? View.GONE : View.VISIBLE);
        // Each item is labelled by its mat, or by its barcode when mat is null.
        final List<String> itemNames = new ArrayList<>(invalidItems.size());
        for (ScannedItem item : invalidItems) {
            String mat = item.getMat();
            if (mat == null) {
                mat = item.getBarcode();
            }
            itemNames.add(mat);
        }
        // Duplicates are removed and the rest joined with ", ", with a limit of -1 so nothing is
        // cut off; for example mats "A", "A" and a null mat with barcode "123" give "A, 123".
        final String itemList = String.format("%s: %s",
                getString(R.string.error_date_invalid),
                CollectionsKt.joinToString(CollectionsKt.distinct(itemNames), ", ", "", "", -1, "...", null));
        binding.errors.setText(itemList);
        // Replaced on each emission, so the dialog always shows the latest list.
        binding.errors.setOnClickListener(view -> {
            final String errorsText = itemList;
            // Opens a dialog with the full list and a close button.
            DialogExtensionsKt.showPositiveButton$default(
                    dialogBuilder
                            .forActivity(this)
                            .setTitle(R.string.error_date_invalid)
                            .setMessage(errorsText),
                    R.string.close, null, 0, 6, null)
                    .show();
        });
    }

    /**
     * Binds given string arrays into spinner.
     * <ol>
     * <li>Create adapter with string array, set resources.</li>
     * <li>Enable spinner if there are more than one options.</li>
     * <li>Select the given item.</li>
     * <ol/>
     */
    private void bindSpinner(@NonNull final AppCompatSpinner spinner,
                             @NonNull String[] array,
                             int select,
                             @NonNull Function1<? super Integer, Unit> callback) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // A spinner with a single option stays disabled, since there is nothing to choose.
        spinner.setEnabled(spinner.getAdapter().getCount() > 1);
        spinner.setSelection(select);
        // The listener ignores its first call, which comes from this initial selection, so the
        // callback fires only on later user changes.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(callback));
    }

    /**
     * Runs for each batch emission and rebuilds all controls from the current view-model state.
     */
    private void bindBatch(@NonNull BatchSubject batchSubject) {
        final AppCompatSpinner directions = binding.directionSpinner;

        bindSpinner(directions,
            ErrorFormatter.formatDirections(viewModel.getAllowedDirections(), this),
            CollectionsKt.indexOf(viewModel.getAllowedDirections(), viewModel.getDirection2()),
            (x) -> {
                viewModel.setDirection(viewModel.getAllowedDirections().get(x));
                return Unit.INSTANCE;
            });

        // once a direction is given, it can no longer be selected
        binding.directionSpinner.setEnabled(viewModel.getDirection2() == null);
        // The wrapper mirrors the spinner's enabled state here and for warehouses below.
        binding.directionSpinnerWrapper.setEnabled(binding.directionSpinner.isEnabled());
        binding.directionSpinnerWrapper.setVisibility(viewModel.isDocumentMode() ? View.VISIBLE : View.GONE);

        bindSpinner(binding.modeSpinner,
            EBatchMode.adapterize(this, viewModel.getAllowedModes()),
            Optional
                .ofNullable(viewModel.getAllowedModes().indexOf(viewModel.getMode2()))
                .filter(x -> x != -1)
                .orElse(0),
            (x) -> {
                viewModel.setMode(viewModel.getAllowedModes().get(x));
                return Unit.INSTANCE;
            });

        // hide warehouses if there are none or the sync goes over the ERP API
        final boolean mayHaveWarehouses =
            viewModel.getWarehouses().isEmpty() == false
            && preferenceSettings.getActiveExportConfig() != SyncConfig.ERP_API
        ;
        binding.warehouseSpinnerWrapper.setVisibility(mayHaveWarehouses ? View.VISIBLE : View.GONE);
        if (mayHaveWarehouses) {
            // Linear search for the view model's warehouse id; it stays -1 when no warehouse
            // matches.
            int warehouseIndex = -1;
            int index = 0;
            for (Warehouse warehouse : viewModel.getWarehouses()) {
                if (warehouse.getId() == viewModel.getWarehouseId()) {
                    warehouseIndex = index;
                    break;
                }
                index++;
            }
            bindSpinner(binding.warehouseSpinner,
                    ErrorFormatter.formatWarehouses(viewModel.getWarehouses()),
                    warehouseIndex,
                    (w) -> {
                        viewModel.setWarehouseId(viewModel.getWarehouses().get(w).getId());
                        return Unit.INSTANCE;
                    }
            );
        }

        // Overrides the enabled state bindSpinner set from the option count, and runs even when
        // the spinner is hidden.
        binding.warehouseSpinner.setEnabled(viewModel.isWarehouseMatched());
        binding.warehouseSpinnerWrapper.setEnabled(binding.warehouseSpinner.isEnabled());

        // Format name of the batch
        final String batchName;
        if (viewModel.isTransferMode()) {
            batchName = getString(R.string.batch_multidata_type_dialog);
        } else {
            batchName = batchSubject.getBatch().getName();
        }
        // An empty name is replaced by the batch_no_name string.
        @NonNull final String name = batchName.isEmpty()
            ? getString(R.string.batch_no_name)
            : batchName;

        // show name and weight
        final String weight = String.format("(%s %s)", LocaleFormatter.formatNumberWithDigits(batchSubject.getScannedWeightKg(), 2), getString(R.string.weight_unit_kg));
        setTitle(SpanFactory.createJoinedSpan(name, weight, 0.8f));

        final int messageId;
        // different message based on document mode
        if (viewModel.isDocumentMode() == false) {
            messageId = R.string.export_batch_prompt;
        } else if (viewModel.isComplete2()) {
            messageId = R.string.document_send_ask;
        } else {
            messageId = R.string.document_send_ask_invalid;
        }
        // The colour depends only on completeness, so an incomplete batch shows in the error
        // colour even outside document mode.
        final int textColor = viewModel.isComplete2() ? R.color.theme_secondary_text : R.color.theme_error;
        binding.message.setText(messageId);
        binding.message.setTextColor(getColorCompat(textColor));

        // show the option if the current batch is an inventory and autogeneration is allowed
        final boolean isInventuraBatch = batchSubject.getBatch().getType() == EDocType.Inventura;
        final boolean isAutogenerateAllowed = isActionAllowed(EUIAction.INVENTORY_AUTOGENERATE);

        // Shown only for inventory batches when the user may autogenerate; onResultConfirmed then
        // reports its checked state.
        if (isInventuraBatch && isAutogenerateAllowed) {
            binding.inventoryAutogenerateCheckbox.setVisibility(View.VISIBLE);
        } else {
            binding.inventoryAutogenerateCheckbox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super because the superclass call may finish the activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume adds a new subscription through addPauseSubscription; emissions are observed
        // on scheduler and passed to bindBatch.
        addPauseSubscription(viewModel.getBatchSubjects()
            .observeOn(scheduler)
            .subscribe(this::bindBatch));
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns false when the extra is missing.
         */
        public boolean hasResultError(@NonNull final Intent data) {
            return data.getBooleanExtra("RESULT_ERROR", false);
        }

        public long getResultBatchId(@NonNull final Intent data) {
            // Returns -1 when no batch id was returned.
            return data.getLongExtra("RESULT_BATCH_ID", -1L);
        }

        @NonNull
        public String getResultErrorMessage(@NonNull final Intent data) {
            // Throws NullPointerException if the extra is absent, so call only after
            // hasResultError returns true.
            return Objects.requireNonNull(data.getStringExtra("RESULT_ERROR"));
        }

        @NonNull
        public Intent createIntent(@NonNull Context context, long batchId, int directionsMask) {
            return new Intent(context, SendBatchDialogActivity.class)
                .putExtra("BATCH_MODE", directionsMask)
                .putExtra("BATCH_ID", batchId);
        }
    }

    /**
     * One shared instance that callers use in place of static methods.
     */
    public static final SendBatchDialogActivity.Companion companion = new SendBatchDialogActivity.Companion();
}
