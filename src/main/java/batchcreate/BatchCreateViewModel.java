/*
 * Holds the state of a batch-creation dialog: the warehouse list from the repository, a selected
 * warehouse, an extra warehouse and a batch direction, and turns them into a result Intent.
 * BatchCreateFactory builds it from the activity's component and its "DIRECTION" intent extra. The
 * constructor preselects the direction and warehouse from that extra and from the saved settings.
 * setSelectedWarehouse narrows the list offered for the extra warehouse and may replace it.
 * showDirectionDropdown fills a Dropdown whose picks go through setDirection, which keeps
 * transferEnabled in step with the direction.
 */
package batchcreate;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;

import app.extensions.ActivityComponent;

import kotlin.jvm.functions.Function1;

import app.registry.ProviderFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import repository.WarehouseRepository;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.ui.Dropdown;

public final class BatchCreateViewModel extends ViewModel {

    /**
     * Used only to look up the UI action policy in setSelectedWarehouse.
     */
    @NotNull
    private final ProviderFactory providerFactory;

    @NotNull
    private final List<Warehouse> warehouses;

    @Nullable
    private Warehouse selectedWarehouse;

    @Nullable
    private Warehouse extraWarehouse;

    @NotNull
    private final List<EBatchDirection> directions;

    @Nullable
    private EBatchDirection direction;

    /**
     * True only after setDirection receives TRANSFER; the constructor sets it to false whatever
     * the initial direction is.
     */
    @NotNull
    private MutableLiveData<Boolean> transferEnabled;

    /**
     * Holds Unit from construction and gets Unit posted again after every setSelectedWarehouse
     * call.
     */
    @NotNull
    private MutableLiveData<Unit> finishEvent;

    /**
     * Candidates for the extra warehouse; it is the same list instance as warehouses until
     * setSelectedWarehouse replaces it.
     */
    @NotNull
    private List<Warehouse> filteredWarehouses;

    public static final class BatchCreateFactory implements ViewModelProvider.Factory {

        @NotNull
        private final AppComponent component;

        @NotNull
        private final Intent intent;

        /**
         * Resolves the component and the intent once, so create reads the direction extra from the
         * intent the activity had at that point.
         */
        public BatchCreateFactory(@NotNull CreateBatchDialogActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.component = ActivityComponent.from(activity);
            this.intent = activity.getIntent();
        }

        @NotNull
        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");

            // The cast is unchecked, so the result matches modelClass only when
            // BatchCreateViewModel is requested; a missing "DIRECTION" extra passes null, and the
            // constructor then falls back to the saved direction.
            return (T) (new BatchCreateViewModel(
                    component.getProviderFactory(),
                    component.getAppSettings(),
                    component.getWarehouseRepository(),
                    (EBatchDirection) intent.getSerializableExtra("DIRECTION")
            ));
        }

    }

    public BatchCreateViewModel(
            @NotNull ProviderFactory providerFactory,
            @NotNull AppSettings preferenceSettings,
            @NotNull WarehouseRepository warehouseRepository,
            @Nullable EBatchDirection direction
    ) {
        super();
        Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
        Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
        Intrinsics.checkNotNullParameter(warehouseRepository, "warehouseRepository");
        this.providerFactory = providerFactory;

        this.warehouses = warehouseRepository.getWarehouses();
        this.filteredWarehouses = warehouses;

        this.directions = CollectionsKt.listOf(EBatchDirection.IN, EBatchDirection.OUT, EBatchDirection.TRANSFER);
        // A null direction falls back to the last saved direction; the not-null check throws if
        // settings also return null.
        if (direction == null) {
            direction = preferenceSettings.getLastDirection();
            Intrinsics.checkNotNullExpressionValue(direction, "preferenceSettings.lastDirection");
        }
        this.direction = direction;

        // Preselect the last used warehouse, falling back to the first one
        Warehouse selectedWh = null;
        // Matches on id and takes the first match; with an empty repository list selectedWh stays
        // null, and firstOrNull below also gives null.
        for (Warehouse wh : warehouses) {
            if (wh.getId() == preferenceSettings.getLastWarehouse()) {
                selectedWh = wh;
                break;
            }
        }
        if (selectedWh == null)
            selectedWh = CollectionsKt.firstOrNull(warehouses);

        this.selectedWarehouse = selectedWh;
        // The extra warehouse starts equal to the selected one, and no filtering is applied until
        // setSelectedWarehouse runs.
        this.extraWarehouse = selectedWh;

        this.transferEnabled = new MutableLiveData<>();
        this.finishEvent = new MutableLiveData<>();

        // The constructor uses setValue; later updates use postValue, which delivers on the main
        // thread.
        transferEnabled.setValue(Boolean.FALSE);
        finishEvent.setValue(Unit.INSTANCE);
    }

    @Nullable
    public final Warehouse getSelectedWarehouse() {
        return selectedWarehouse;
    }

    @Nullable
    public final Warehouse getExtraWarehouse() {
        return extraWarehouse;
    }

    @NotNull
    public final MutableLiveData<Unit> getFinishEvent() {
        return finishEvent;
    }

    @NotNull
    public final MutableLiveData<Boolean> getTransferEnabled() {
        return transferEnabled;
    }

    @NotNull
    public final List<Warehouse> getWarehouses() {
        return warehouses;
    }

    @NotNull
    public final List<Warehouse> getFilteredWarehouses() {
        return filteredWarehouses;
    }

    public final void setExtraWarehouse(@NotNull Warehouse wh) {
        Intrinsics.checkNotNullParameter(wh, "wh");
        extraWarehouse = wh;
    }

    /**
     * Rebuilds filteredWarehouses around the new selection. For example, with [A, B, C], selecting
     * B when the BATCH_TRANSFER_EQWH action is not allowed gives [A, C], and an extra warehouse of
     * B becomes A.
     */
    public final void setSelectedWarehouse(@NotNull Warehouse wh) {
        Intrinsics.checkNotNullParameter(wh, "wh");
        selectedWarehouse = wh;

        List<Warehouse> filteredList = warehouses;
        boolean sameWarehouseAllowed = providerFactory.getUiActionPolicy().isAllowed(EUIAction.BATCH_TRANSFER_EQWH);
        // When the action is allowed, the full list is reused as is and the selected warehouse
        // stays a candidate.
        if (!sameWarehouseAllowed) {
            filteredList = new ArrayList<>();
            for (Warehouse w : warehouses) {
                if (!Intrinsics.areEqual(w, wh)) {
                    filteredList.add(w);
                }
            }
        }

        this.filteredWarehouses = filteredList;
        // A null extra warehouse is never contained, so it is reset too; if the filtered list is
        // empty (a single warehouse, excluded), the extra warehouse becomes null.
        if (!CollectionsKt.contains(filteredWarehouses, extraWarehouse)) {
            extraWarehouse = CollectionsKt.firstOrNull(filteredWarehouses);
        }

        finishEvent.postValue(Unit.INSTANCE);
    }

    public final void showDirectionDropdown(@NotNull Dropdown dropdown) {
        Intrinsics.checkNotNullParameter(dropdown, "dropdown");

        // A direction missing from directions, such as null, is replaced by the first entry, IN.
        EBatchDirection dir = (directions.indexOf(direction) != -1 ? direction : null);
        if (dir == null) {
            dir = CollectionsKt.first(directions);
        }

        // Labels come from each direction's string resource; the list order IN, OUT, TRANSFER
        // fixes the dropdown positions, and the preselected index is that of dir.
        dropdown.setItems(directions, new Function1<EBatchDirection, String>() {
            @Override
            public String invoke(EBatchDirection it) {
                Intrinsics.checkNotNullParameter(it, "it");
                String string = dropdown.getResources().getString(it.getResource());
                Intrinsics.checkNotNullExpressionValue(string, "dropdown.resources.getString(it.resource)");
                return string;
            }
        }, directions.indexOf(dir), new Function1<EBatchDirection, Unit>() {
            @Override
            public Unit invoke(EBatchDirection p0) {
                onDirectionSelected(BatchCreateViewModel.this, p0);
                return Unit.INSTANCE;
            }
        });

        // Applied after the dropdown is filled, so transferEnabled reflects the preselected
        // direction even before the user picks one.
        setDirection(dir);
    }

    /**
     * Static bridge that lets the dropdown callback reach the private setDirection.
     */
    public static final void onDirectionSelected(BatchCreateViewModel viewModel, EBatchDirection dir) {
        viewModel.setDirection(dir);
    }

    private final void setDirection(EBatchDirection dir) {
        this.direction = dir;
        transferEnabled.postValue(dir == EBatchDirection.TRANSFER);
    }

    @NotNull
    public final Intent buildResultIntent() {
        // A missing warehouse is written as id -1. For example, a selected warehouse with id 7 and
        // no extra warehouse give RESULT_WAREHOUSE_ID 7 and RESULT_EXTRA_WAREHOUSE_ID -1.
        Intent result = (new Intent())
                .putExtra("RESULT_DIRECTION", this.direction)
                .putExtra("RESULT_WAREHOUSE_ID", (this.selectedWarehouse != null) ? this.selectedWarehouse.getId() : -1)
                .putExtra("RESULT_EXTRA_WAREHOUSE_ID", (this.extraWarehouse != null) ? this.extraWarehouse.getId() : -1);
        Intrinsics.checkNotNullExpressionValue(result, "Intent()\n        .putExt\u2026extraWarehouse?.id ?: -1)");
        return result;
    }

}
