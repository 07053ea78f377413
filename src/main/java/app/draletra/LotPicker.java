/*
 * Decides whether a scanned item still needs a lot number or expiry date, based on its product's
 * lot level, and asks the user for them in a modal dialog when it does. validate collects the
 * missing entries and either returns the item at once or hands over to promptForEntries. That
 * method builds the dialog, wires its inputs to write straight into the same ScannedItem, and
 * completes the Single on submit or cancel. When the UI policy allows, a lot search through the
 * lot repository starts automatically and can fill in and submit the item without user input.
 */
package app.draletra;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import app.binding.LotLevelEntryBinding;
import app.date.DateCalendar;
import alert.AlertBuilder;
import androidx.appcompat.app.AlertDialog;
import app.extensions.ContextUtilsKt;
import logging.Logger2;
import app.registry.ProviderFactory;
import app.util2.ErrorFormatter;
import app.util2.LocaleFormatter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.data.exceptions.MissingLotException;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.LotObject;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.ELotLevel;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.ui.TextInput;

public final class LotPicker implements LotLevelValidation {

    /**
     * Kinds of value the dialog can ask for; the set built in validate decides which inputs are
     * shown and checked.
     */
    public enum RequiredEntry {
        LOT, EXP;
    }

    private final ProviderFactory providerFactory;
    private final AlertBuilder alertBuilder;

    public LotPicker(
            ProviderFactory providerFactory, AlertBuilder alertBuilder
    ) {
        this.providerFactory = providerFactory;
        this.alertBuilder = alertBuilder;
    }

    @Override
    public Single<ScannedItem> validate(
            Context context, BatchSubject batchSubject, ScannedItem scannedItem
    ) {
        // A missing product yields a null level, so the item passes through unchanged.
        ELotLevel lotLevel = scannedItem.getProduct() == null ? null : scannedItem.getProduct().getLotLevel();
        // LinkedHashSet keeps insertion order, so LOT is always listed before EXP when both are
        // missing.
        Set<RequiredEntry> requiredEntries = new LinkedHashSet<>();
        if (lotLevel != null) {
            // Levels other than these two cases add nothing; for example LOT_EXP_REQUIRED with LOT
            // "ABC" and no expiry gives just {EXP}, while a blank LOT "  " also counts as missing.
            switch (lotLevel) {
                case LOT_EXP_REQUIRED -> {
                    if (scannedItem.getLOT() == null || StringsKt.isBlank(scannedItem.getLOT())) {
                        requiredEntries.add(RequiredEntry.LOT);
                    }
                    if (scannedItem.getExpDate() == null) {
                        requiredEntries.add(RequiredEntry.EXP);
                    }
                }
                case LOT_REQUIRED -> {
                    if (scannedItem.getLOT() == null || StringsKt.isBlank(scannedItem.getLOT())) {
                        requiredEntries.add(RequiredEntry.LOT);
                    }
                }
            }
        }
        if (!requiredEntries.isEmpty()) {
            return promptForEntries(
                    context,
                    batchSubject,
                    scannedItem,
                    CollectionsKt.toList(requiredEntries)
            );
        } else {
            return Single.just(scannedItem);
        }
    }

    /**
     * Shows the entry dialog and emits the edited item on submit or null on cancel;
     * requiredEntries is never empty here because validate only calls it otherwise.
     */
    private Single<ScannedItem> promptForEntries(
            Context context,
            BatchSubject batchSubject,
            ScannedItem scannedItem,
            List<RequiredEntry> requiredEntries
    ) {
        // Everything below runs per subscription, so each subscriber gets its own dialog and
        // binding.
        return Single.create((SingleSubscriber<? super ScannedItem> subscriber) -> {
            // The policy is read once when the dialog opens, not on each click.
            final boolean draleTraAllowed = canSearchLot(providerFactory);
            final boolean lotRequired = requiredEntries.contains(RequiredEntry.LOT);
            final boolean expRequired = requiredEntries.contains(RequiredEntry.EXP);
            final LotLevelEntryBinding binding = LotLevelEntryBinding.inflate(
                    LayoutInflater.from(context));
            final String productName = scannedItem.getProduct() == null
                    ? null
                    : scannedItem.getProduct().getName();
            // Non-cancelable so the Single can only finish through the cancel or submit buttons, a
            // successful search, or unsubscription.
            final AlertDialog dialog = alertBuilder.forContext(context).setCancelable(false)
                    .setTitle(R.string.product__lot_level__title).setMessage(
                            productName == null
                                    ? context.getString(R.string.product_name_empty)
                                    : productName)
                    .setView(binding.getRoot()).create();
            // Mirrors the checks in validate but only for the entries that were required, e.g.
            // lotRequired with LOT "  " and expRequired false gives false, disabling submit.
            final Function0<Boolean> isValid = () -> (!lotRequired
                    || (scannedItem.getLOT() != null && !StringsKt.isBlank(scannedItem.getLOT())))
                    && (!expRequired || scannedItem.getExpDate() != null);
            final Function0<Unit> updateEnabled = () -> {
                binding.submitButton.setEnabled(isValid.invoke());
                return Unit.INSTANCE;
            };
            // Pushes the item's current values into both inputs and recomputes their error
            // messages; called after every change that does not come from typing in the lot field.
            final Function0<Unit> refreshUi = () -> {
                binding.lotInput.setValue(scannedItem.getLOT() == null ? "" : scannedItem.getLOT());
                final String formattedExpDate =
                        scannedItem.getExpDate() == null ?
                                null :
                                LocaleFormatter.formatDate(scannedItem.getExpDate());
                binding.dateInput.setValue(
                        formattedExpDate == null ?
                                "" :
                                formattedExpDate
                );
                binding.lotInput.setError(
                        lotRequired && (scannedItem.getLOT() == null || StringsKt.isBlank(scannedItem.getLOT()))
                                ?
                                context.getString(R.string.product__lot_level__missing_lot)
                                :
                                null
                );
                binding.dateInput.setError(
                        expRequired && scannedItem.getExpDate() == null
                                ?
                                context.getString(R.string.product__lot_level__missing_exp)
                                :
                                null
                );
                updateEnabled.invoke();
                return Unit.INSTANCE;
            };
            // Cancel completes the Single with null rather than an error, so callers must treat a
            // null item as an abandoned entry.
            final Function0<Unit> dismissCancel = () -> {
                dialog.dismiss();
                subscriber.onSuccess(null);
                return Unit.INSTANCE;
            };
            final Function0<Unit> dismissSubmit = () -> {
                dialog.dismiss();
                subscriber.onSuccess(scannedItem);
                return Unit.INSTANCE;
            };
            // Each click adds a new search subscription to the dialog's subscriber, so pending
            // searches are dropped when the subscriber unsubscribes.
            binding.draleTra.setOnClickListener(
                    v -> subscribeFetchLot(
                            subscriber,
                            this,
                            context,
                            batchSubject,
                            scannedItem,
                            binding,
                            refreshUi,
                            isValid,
                            dismissSubmit
                    )
            );
            binding.dateInputButton.setOnClickListener(v -> {
                // With no expiry yet, the picker opens on the date DateCalendar.newInstance
                // returns.
                final GregorianCalendar expDate =
                        scannedItem.getExpDate() == null ?
                                DateCalendar.newInstance() :
                                scannedItem.getExpDate();
                new DatePickerDialog(
                        context,
                        (view, year, month, dayOfMonth) -> onExpDateSet(
                                scannedItem,
                                refreshUi,
                                view,
                                year,
                                month,
                                dayOfMonth
                        ),
                        expDate.get(Calendar.YEAR),
                        expDate.get(Calendar.MONTH),
                        expDate.get(Calendar.DAY_OF_MONTH)
                ).show();
            });
            binding.cancelButton.setOnClickListener(v -> onCancelClick(dismissCancel, v));
            binding.submitButton.setOnClickListener(v -> onSubmitClick(dismissSubmit, v));
            // Typing writes the lot straight into the shared item, so the value submitted is
            // whatever the field last held.
            binding.lotInput.setListener(it -> {
                scannedItem.setLOT(it);
                binding.lotInput.setError(
                        lotRequired && StringsKt.isBlank(it)
                                ?
                                context.getString(R.string.product__lot_level__missing_lot)
                                :
                                null
                );
                updateEnabled.invoke();
                return Unit.INSTANCE;
            });
            // Must run before show so the dialog opens with the item's existing values and the
            // right submit state.
            refreshUi.invoke();
            // Dismiss the dialog once the subscriber unsubscribes
            subscriber.add(
                    Observable.never()
                            .doOnUnsubscribe(
                                    () -> {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                            )
                            .subscribe()
            );
            // Search is offered only for a missing lot, and the date section is hidden entirely
            // when no expiry is required.
            binding.draleTra.setEnabled(draleTraAllowed && lotRequired);
            binding.lotInput.setEnabled(lotRequired);
            binding.dateInputWrapper.setVisibility(expRequired ? View.VISIBLE : View.GONE);
            dialog.show();
            // Start a lot search right away when it is allowed
            if (draleTraAllowed && (lotRequired || expRequired)) {
                // Since requiredEntries is non-empty, the entry check always holds, so the search
                // starts whenever the policy allows it.
                binding.draleTra.performClick();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * DatePicker reports zero-based months, which matches Calendar.set, so picking 15 March
     * arrives as month 2 and is stored unchanged.
     */
    private static void onExpDateSet(
            ScannedItem scannedItem, Function0<Unit> refreshUi, DatePicker view, int year, int month,
            int dayOfMonth
    ) {
        final DateCalendar date = DateCalendar.newInstance();
        date.set(year, month, dayOfMonth);
        scannedItem.setExpDate(date);
        refreshUi.invoke();
    }

    private static void onCancelClick(Function0<Unit> onCancel, View it) {
        onCancel.invoke();
    }

    private static void onSubmitClick(Function0<Unit> onSubmit, View it) {
        onSubmit.invoke();
    }

    /**
     * Runs one lot search and applies its result: on success the found lot and expiry overwrite
     * the item, the UI refreshes, and a now-valid item is submitted without a click; on failure a
     * toast shows the error message or a generic fallback, leaving the dialog open.
     */
    static void subscribeFetchLot(
            SingleSubscriber<? super ScannedItem> subscriber,
            LotPicker lotPicker,
            Context context,
            BatchSubject batchSubject,
            ScannedItem scannedItem,
            LotLevelEntryBinding binding,
            Function0<Unit> refreshUi,
            Function0<Boolean> isValid,
            Function0<Unit> onSubmit
    ) {
        subscriber.add(
                lotPicker.fetchLot(context, batchSubject, scannedItem, binding)
                        .subscribe(
                                lotObject -> {
                                    scannedItem.setLOT(lotObject.getLot());
                                    scannedItem.setExpDate(lotObject.getExpDate());
                                    refreshUi.invoke();
                                    if (isValid.invoke()) {
                                        onSubmit.invoke();
                                    }
                                }, error -> {
                                    final String message = error.getMessage();
                                    ContextUtilsKt.showToast(
                                            context,
                                            message == null ?
                                                    context.getString(R.string.no_lot_available) :
                                                    message
                                    );
                                }
                        )
        );
    }

    /**
     * Loads a lot for the item from the repository, using the batch's warehouse unless a document
     * batch has a matching document item, whose warehouse then takes precedence.
     */
    private Single<LotObject> fetchLot(
            Context context,
            BatchSubject batchSubject,
            ScannedItem scannedItem,
            LotLevelEntryBinding binding
    ) {
        int warehouse = batchSubject.getBatch().getWarehouse();
        if (batchSubject.getBatchType() == EDocType.Doklad) {
            DocumentItem documentItem = ScannedItemDocumentKt.findMatchingDocumentItem(
                    batchSubject, scannedItem);
            if (documentItem != null) {
                warehouse = documentItem.getWarehouse();
            }
        }
        // Captured before subscription so the button's previous enabled state can be restored when
        // the search ends.
        final boolean searchWasEnabled = binding.draleTra.isEnabled();
        return providerFactory.getLotRepository()
                .loadLot(
                        context,
                        batchSubject.getBatch().getId(),
                        warehouse,
                        scannedItem.getMat() == null ? "" : scannedItem.getMat(),
                        scannedItem.getLOT()
                )
                .flatMap(
                        it -> it != null ?
                                Single.just(it) :
                                Single.error(new MissingLotException("Picked null"))
                )
                .doOnError(
                        t -> Logger2.log(
                                "Error " + ErrorFormatter.format(t)
                        )
                )
                .doOnSubscribe(
                        () -> {
                            binding.draleTra.setEnabled(false);
                            binding.draleTra.setVisibility(View.INVISIBLE);
                            binding.draleTraProgress.setVisibility(View.VISIBLE);
                        }
                )
                .doOnUnsubscribe(
                        () -> {
                            binding.draleTra.setEnabled(searchWasEnabled);
                            binding.draleTra.setVisibility(View.VISIBLE);
                            binding.draleTraProgress.setVisibility(View.GONE);
                        }
                );
    }

    /**
     * Checks the UI action policy for the lot-search input action.
     */
    private boolean canSearchLot(ProviderFactory providerFactory) {
        return providerFactory.getUiActionPolicy().isAllowed(EUIAction.INPUT_DIALOG_SEARCH_LOT);
    }
}
