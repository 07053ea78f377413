/*
 * Lists what is stored in one warehouse place. IntentFactory puts the place into the launch intent
 * under "PLACE". onCreate inflates the binding, sets up the toolbar and the list with the view
 * model's adapter, and observes three LiveData streams. The load state switches between the list,
 * empty, error and loading panels, the warehouse fills the toolbar subtitle, and the place object
 * fills the used and total capacity. The view model comes from a factory given this activity and
 * is kept in the activity's ViewModelStore. onResume writes the place id into the title, and a
 * barcode scan only triggers error feedback.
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

import app.extensions.ActivityComponent;

import kotlin.Lazy;
import kotlin.Unit;

import app.inventory.WarehousePlaceDetailViewModel;

import app.binding.WarehousePlaceDetailBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.PlaceObject;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehousePlace;

import app.util2.FeedbackUtils;
import app.util2.LocaleFormatter;
import app.util2.ViewState;

/**
 * Shows list of all items in given place.
 */
public final class WarehousePlaceDetailActivity extends BaseSkladActivity {
    /**
     * Shared entry point for building this screen's launch intent. The constructor argument only
     * selects that constructor.
     */
    public static final IntentFactory intentFactory = new IntentFactory(null);
    /**
     * Set once in onCreate. Every handler below reads it and throws if it runs before that.
     */
    private WarehousePlaceDetailBinding binding;
    /**
     * Resolves the view model on the first getValue. ViewModelLazy gets this activity's store
     * through ActivityStoreProvider and, if the store has no WarehousePlaceDetailViewModel yet,
     * creates one with the factory built in the constructor. Later reads and configuration changes
     * return the same instance.
     */
    private final Lazy viewModelLazy;

    public WarehousePlaceDetailActivity() {
        Function0<ViewModelProvider.Factory> function0 = new Function0<ViewModelProvider.Factory>() {
            @Override public final ViewModelProvider.Factory invoke() {
                return new WarehousePlaceDetailViewModel.Factory(WarehousePlaceDetailActivity.this);
            }
        };
        this.viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(WarehousePlaceDetailViewModel.class),
            new ActivityStoreProvider(this),
            function0
        );
    }

    /**
     * Static accessor that lets the retry callback built in onCreate reach the private
     * getViewModel.
     */
    public static final WarehousePlaceDetailViewModel viewModelOf(WarehousePlaceDetailActivity activity) {
        return activity.getViewModel();
    }

    private final WarehousePlaceDetailViewModel getViewModel() {
        return (WarehousePlaceDetailViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Each of the four panels is visible for exactly one ViewState and gone otherwise. Enabled
     * shows the empty state, Pending the error state, Disabled the loading view and Idle the list.
     * The states are distinct objects, so at most one panel shows at a time, and a state matching
     * none of them hides all four.
     */
    private static final void applyState(WarehousePlaceDetailActivity this_, ViewState it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        WarehousePlaceDetailBinding warehousePlaceDetailBinding = this_.binding;
        WarehousePlaceDetailBinding warehousePlaceDetailBinding2 = null;
        if (warehousePlaceDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding = null;
        }
        View wpDetailEmptyState = warehousePlaceDetailBinding.wpDetailEmptyState;
        Intrinsics.checkNotNullExpressionValue(wpDetailEmptyState, "binding.wpDetailEmptyState");
        wpDetailEmptyState.setVisibility(Intrinsics.areEqual(it, ViewState.Enabled.INSTANCE) ? View.VISIBLE : View.GONE);

        WarehousePlaceDetailBinding warehousePlaceDetailBinding3 = this_.binding;
        if (warehousePlaceDetailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding3 = null;
        }
        View wpDetailErrorState = warehousePlaceDetailBinding3.wpDetailErrorState;
        Intrinsics.checkNotNullExpressionValue(wpDetailErrorState, "binding.wpDetailErrorState");
        wpDetailErrorState.setVisibility(Intrinsics.areEqual(it, ViewState.Pending.INSTANCE) ? View.VISIBLE : View.GONE);

        WarehousePlaceDetailBinding warehousePlaceDetailBinding4 = this_.binding;
        if (warehousePlaceDetailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding4 = null;
        }
        View wpDetailLoading = warehousePlaceDetailBinding4.wpDetailLoading;
        Intrinsics.checkNotNullExpressionValue(wpDetailLoading, "binding.wpDetailLoading");
        wpDetailLoading.setVisibility(Intrinsics.areEqual(it, ViewState.Disabled.INSTANCE) ? View.VISIBLE : View.GONE);

        WarehousePlaceDetailBinding warehousePlaceDetailBinding5 = this_.binding;
        if (warehousePlaceDetailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            warehousePlaceDetailBinding2 = warehousePlaceDetailBinding5;
        }
        View wpDetailList = warehousePlaceDetailBinding2.wpDetailList;
        Intrinsics.checkNotNullExpressionValue(wpDetailList, "binding.wpDetailList");
        wpDetailList.setVisibility(!Intrinsics.areEqual(it, ViewState.Idle.INSTANCE) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null warehouse clears the subtitle rather than keeping the previous label. Otherwise the
     * subtitle shows the warehouse's label.
     */
    private static final void applyWarehouse(WarehousePlaceDetailActivity this_, Warehouse it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        WarehousePlaceDetailBinding warehousePlaceDetailBinding = null;
        if (it == null) {
            WarehousePlaceDetailBinding warehousePlaceDetailBinding2 = this_.binding;
            if (warehousePlaceDetailBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                warehousePlaceDetailBinding = warehousePlaceDetailBinding2;
            }
            warehousePlaceDetailBinding.toolbarSubtitle.setText(null);
            return;
        }
        WarehousePlaceDetailBinding warehousePlaceDetailBinding3 = this_.binding;
        if (warehousePlaceDetailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            warehousePlaceDetailBinding = warehousePlaceDetailBinding3;
        }
        warehousePlaceDetailBinding.toolbarSubtitle.setText(it.getLabel());
    }

    /**
     * A null place object returns early and leaves both capacity texts as they were.
     */
    private static final void applyCapacity(WarehousePlaceDetailActivity this_, PlaceObject it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        if (it == null) {
            return;
        }
        WarehousePlaceDetailBinding warehousePlaceDetailBinding = this_.binding;
        WarehousePlaceDetailBinding warehousePlaceDetailBinding2 = null;
        if (warehousePlaceDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding = null;
        }
        // Shows the used capacity, total minus free: total 10 with free 4 shows 6, next to the
        // total of 10 set below.
        warehousePlaceDetailBinding.toolbarDetails
                .setText(LocaleFormatter.formatNumber(it.getCapTotal() - it.getCapFree()));
        WarehousePlaceDetailBinding warehousePlaceDetailBinding3 = this_.binding;
        if (warehousePlaceDetailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            warehousePlaceDetailBinding2 = warehousePlaceDetailBinding3;
        }
        warehousePlaceDetailBinding2.toolbarCapacity.setText(LocaleFormatter.formatNumber(it.getCapTotal()));
    }

    /**
     * Each scanned code on this screen gets error feedback, and the code itself is not examined.
     */
    @Override
    protected void onScanReceived2(String code) {
        Intrinsics.checkNotNullParameter(code, "code");

        FeedbackUtils.notifyError(this);
    }

    @Override
    protected void injectDependencies() {
        ActivityComponent.from(this).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the transition animations for opening this screen, with enter_from_right as the
        // entering animation, before the superclass onCreate runs.
        overridePendingTransition(R.anim.enter_from_right, R.anim.do_not_move);
        super.onCreate(savedInstanceState);

        WarehousePlaceDetailBinding warehousePlaceDetailBindingInflate = WarehousePlaceDetailBinding.inflate(
                getLayoutInflater()
        );
        Intrinsics.checkNotNullExpressionValue(
                warehousePlaceDetailBindingInflate,
                "inflate(layoutInflater)"
        );
        // The binding must be stored before the steps below, because each of them and each
        // observer reads it from this field.
        this.binding = warehousePlaceDetailBindingInflate;

        if (warehousePlaceDetailBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBindingInflate = null;
        }
        setContentView(warehousePlaceDetailBindingInflate.getRoot());

        setHomeButtonEnabled(true);

        WarehousePlaceDetailBinding warehousePlaceDetailBindingInflate2 = this.binding;
        if (warehousePlaceDetailBindingInflate2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBindingInflate2 = null;
        }
        setSupportActionBar(warehousePlaceDetailBindingInflate2.toolbar);

        enableHomeButton();

        WarehousePlaceDetailBinding warehousePlaceDetailBinding = this.binding;
        if (warehousePlaceDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding = null;
        }
        warehousePlaceDetailBinding.wpDetailList
                .setLayoutManager(new LinearLayoutManager(this));

        WarehousePlaceDetailBinding warehousePlaceDetailBinding2 = this.binding;
        if (warehousePlaceDetailBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding2 = null;
        }
        // The adapter belongs to the view model, so the same adapter is reattached whenever this
        // activity is recreated and the stored view model is reused.
        warehousePlaceDetailBinding2.wpDetailList
                .setAdapter(getViewModel().getAdapter());

        WarehousePlaceDetailBinding warehousePlaceDetailBinding3 = this.binding;
        if (warehousePlaceDetailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding3 = null;
        }
        warehousePlaceDetailBinding3.wpDetailList
                .addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        WarehousePlaceDetailBinding warehousePlaceDetailBinding4 = this.binding;
        if (warehousePlaceDetailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding4 = null;
        }
        // The error panel's action asks the view model to reload. invoke runs retry and returns
        // Unit each time.
        warehousePlaceDetailBinding4.wpDetailErrorState
                .setAction(new Function0<Unit>() {
                    public final void retry() {
                        WarehousePlaceDetailActivity.viewModelOf(WarehousePlaceDetailActivity.this)
                                .reload();
                    }

                    @Override public Unit invoke() {
                        retry();
                        return Unit.INSTANCE;
                    }
                });

        final WarehousePlaceDetailActivity activity = this;

        // These observers are tied to this activity's lifecycle. They receive values only while it
        // is at least started and are removed when it is destroyed. Each one forwards to one of
        // the static apply methods above.
        getViewModel().getStateLive()
                .observe(this, it -> applyState(activity, it));

        getViewModel().getWarehouseLive()
                .observe(this, it -> applyWarehouse(activity, it));

        getViewModel().getPlaceObjectLive()
                .observe(this, it -> applyCapacity(activity, it));
    }

    @Override
    protected void onPause() {
        // Sets the transition for leaving, with exit_to_right as the exit animation, before the
        // superclass onPause runs.
        overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_right);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WarehousePlaceDetailBinding warehousePlaceDetailBinding = this.binding;
        if (warehousePlaceDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            warehousePlaceDetailBinding = null;
        }
        // The title is rewritten on every resume from the view model's place id, so it shows the
        // place the view model holds at that moment.
        warehousePlaceDetailBinding.toolbarTitle.setText(getViewModel().getPlace().getId());
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public /* synthetic */ IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the launch intent with the place stored as an extra under the key "PLACE". Both
         * arguments are checked, and a null one throws.
         */
        public final Intent createIntent(Context ctx, WarehousePlace place) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(place, "place");

            Intent intentPutExtra = new Intent(ctx, (Class<?>) WarehousePlaceDetailActivity.class)
                    .putExtra("PLACE", place);
            Intrinsics.checkNotNullExpressionValue(
                    intentPutExtra,
                    "Intent(ctx, WarehousePla\u2026Extra(EXTRA_PLACE, place)"
            );
            return intentPutExtra;
        }
    }
}
