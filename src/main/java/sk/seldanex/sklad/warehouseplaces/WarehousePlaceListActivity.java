/*
 * Shows the places of one warehouse in a list with a search field, and opens a place's detail
 * screen when a row is tapped. The view model is created lazily from the activity's
 * ViewModelStore. It owns the list adapter, the query and a ViewState that chooses which of the
 * empty, loading and list views is visible. Typed text and scanned codes both end up in the search
 * field, whose watcher passes the text to the view model as the query. The warehouse subtitle and
 * row clicks are subscribed in onResume through addPauseSubscription, and they rely on the binding
 * set in onCreate.
 */
package sk.seldanex.sklad.warehouseplaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.ItemEventAdapter;

import app.binding.ActivityWarehousePlaceListBinding;

import app.extensions.ActivityComponent;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import place.help.PlaceUiModel;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehousePlace;

import app.util2.ObservableUtils;
import app.util2.TextChangeWatcher;
import app.util2.ViewState;
import app.inventory.PlaceListViewModel;

/**
 * Displays all warehouse places to a user and allows searching for places. Also handles barcode.
 */
public final class WarehousePlaceListActivity extends BaseSkladActivity {

    /**
     * Resolved on the first getValue through the PlaceListViewModel.Factory below; later calls
     * return the instance held in the activity's ViewModelStore.
     */
    private final Lazy viewModel;
    /**
     * Assigned in onCreate; every view access below assumes onCreate has run.
     */
    private ActivityWarehousePlaceListBinding binding;

    public WarehousePlaceListActivity() {
        // Only wiring happens here; the store and factory suppliers run on first access, which
        // comes in onCreate after super.onCreate.
        viewModel = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(PlaceListViewModel.class),
                new ViewModelStoreSupplier(this),
                new Function0<ViewModelProvider.Factory>() {
                    @Override
                    public final ViewModelProvider.Factory invoke() {
                        return new PlaceListViewModel.Factory(WarehousePlaceListActivity.this);
                    }
                }
        );
    }

    private PlaceListViewModel getViewModel() {

        return (PlaceListViewModel) viewModel.getValue();
    }

    @Override
    protected void onScanReceived2(String code) {

        // Setting the text fires the watcher added in onCreate, so a scanned code becomes the
        // search query just like typed text.
        binding.searchField.setText(code);
    }

    @Override
    protected void injectDependencies() {

        ActivityComponent.from(this).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Slides this screen in from the right while the previous one stays put; onPause plays the
        // reverse.
        overridePendingTransition(R.anim.enter_from_right, R.anim.do_not_move);
        super.onCreate(savedInstanceState);

        binding = ActivityWarehousePlaceListBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setHomeButtonEnabled(true);
        setSupportActionBar(binding.toolbar);
        enableHomeButton();

        binding.wpList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter belongs to the view model; onResume subscribes to its clicks, so both must
        // see the same instance.
        binding.wpList.setAdapter(getViewModel().getAdapter());
        binding.wpList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The clear button stays hidden until the field holds text.
        binding.searchClear.setVisibility(View.GONE);
        // Emptying the field also goes through the watcher, which clears the query and hides this
        // button again.
        binding.searchClear.setOnClickListener(view -> clearSearch(binding, view));

        binding.searchField.addTextChangedListener(new TextChangeWatcher(new SearchTextListener()));

        getViewModel().getState().observe(
                this,
                state -> updateState(WarehousePlaceListActivity.this, state)
        );
    }

    @Override
    protected void onPause() {

        overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_right);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The warehouse label goes into the toolbar subtitle; results are delivered on the base
        // class's scheduler before the views are touched.
        addPauseSubscription(
                getViewModel().getWarehouse().observeOn(scheduler).subscribe(
                        warehouse -> showLabel(WarehousePlaceListActivity.this, warehouse)
                )
        );

        // For each row click, the event's item is cast to PlaceUiModel, null items are dropped by
        // filterNotNull, and the remaining place opens the detail screen. An item of any other
        // type would fail the cast.
        addPauseSubscription(
                ObservableUtils.filterNotNull(
                        getViewModel().getAdapter().onItemClick()
                                .map(event -> unwrapItem(event))
                )
                        .map(
                                model -> extractPlace(model)
                        )
                        .subscribe(
                                place -> openPlace(WarehousePlaceListActivity.this, place)
                        )
        );
    }

    private void openPlaceDetail(WarehousePlace place) {

        startActivity(WarehousePlaceDetailActivity.intentFactory.createIntent(this, place));
    }

    /**
     * createIntent puts only the warehouse id, under the "WAREHOUSE" extra, and not the Warehouse
     * object itself.
     */
    public static final class Companion {

        private Companion() {
        }

        public final Intent createIntent(Context ctx, Warehouse warehouse) {

            Intent intent = new Intent(ctx, WarehousePlaceListActivity.class).putExtra("WAREHOUSE", warehouse.getId());
            return intent;
        }

        public Companion(DefaultConstructorMarker marker) {

            this();
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private static final void clearSearch(ActivityWarehousePlaceListBinding binding, View it) {

        binding.searchField.setText("");
    }

    private static final void updateState(WarehousePlaceListActivity activity, ViewState state) {

        View emptyState = activity.binding.wpEmptyState;
        // Enabled shows the empty state, Disabled the loading view and Idle the list. Any other
        // state hides all three.
        emptyState.setVisibility(!Intrinsics.areEqual(state, ViewState.Enabled.INSTANCE) ? View.GONE : View.VISIBLE);
        View loading = activity.binding.wpLoading;
        loading.setVisibility(!Intrinsics.areEqual(state, ViewState.Disabled.INSTANCE) ? View.GONE : View.VISIBLE);
        View list = activity.binding.wpList;
        list.setVisibility(!Intrinsics.areEqual(state, ViewState.Idle.INSTANCE) ? View.GONE : View.VISIBLE);
    }

    private static final void showLabel(WarehousePlaceListActivity activity, Warehouse warehouse) {

        activity.binding.toolbarSubtitle.setText(warehouse.getLabel());
    }

    private static final PlaceUiModel unwrapItem(ItemEventAdapter.ItemEvent it) {
        return (PlaceUiModel) it.getItem();
    }

    private static final WarehousePlace extractPlace(PlaceUiModel it) {
        return it.getPlace();
    }

    private static final void openPlace(WarehousePlaceListActivity activity, WarehousePlace it) {

        activity.openPlaceDetail(it);
    }

    /**
     * Lets the inner SearchTextListener reach the private, lazily created view model.
     */
    public static final PlaceListViewModel viewModelFrom(WarehousePlaceListActivity activity) {

        return activity.getViewModel();
    }

    /**
     * Kotlin Function1 handed to TextChangeWatcher; invoke casts its argument to String and
     * returns Unit.
     */
    private final class SearchTextListener extends Lambda implements Function1 {

        SearchTextListener() {
            super(1);
        }

        public final void onTextChanged(String text) {

            PlaceListViewModel viewModel = WarehousePlaceListActivity.viewModelFrom(WarehousePlaceListActivity.this);

            viewModel.setQuery(text);
            View searchClearView = binding.searchClear;
            // The clear button shows only while the field has text: typing "ab" makes it visible,
            // and deleting the last character hides it.
            searchClearView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public Object invoke(Object p1) {

            onTextChanged((String) p1);
            return Unit.INSTANCE;
        }
    }
}
