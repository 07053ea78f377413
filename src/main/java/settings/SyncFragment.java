/*
 * Drives a sync settings screen from an activity-scoped SyncViewModel. Buttons start product,
 * warehouse and place sync through the view model, and the after-login switch writes its state
 * back. LiveData observers set each button's enabled state, the switch, and the visibility of a
 * message view. A message stream subscribed in onResume and cleared in onPause turns each
 * SnackConfig into a MessageDialog.
 */
package settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.activity.inject.BaseBindingFragment;
import app.binding.SettingsSyncBinding;
import app.component.AppComponent;

import dialog.MessageDialog;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public final class SyncFragment extends BaseBindingFragment<SettingsSyncBinding, Object> {
    /**
     * Created lazily in the activity's store through SyncStoreProvider; the first access needs the
     * fragment to be attached.
     */
    private final Lazy viewModel;
    /**
     * Holds only the message subscription, added in onResume and cleared in onPause.
     */
    private final CompositeSubscription subscriptions;

    public SyncFragment() {
        // Supplies the factory that creates the shared SyncViewModel
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return new SyncViewModel.SyncViewModelFactory(SyncFragment.this);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // Nothing is created until getViewModel first reads the lazy.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SyncViewModel.class), new SyncStoreProvider(this), factoryProducer);
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Observer of getCanSyncPlaces; null disables the places button, just as false does.
     */
    private static final void onCanSyncPlacesChanged(SyncFragment fragment, Boolean enabled) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsSyncBinding)fragment.getBinding()).settingsSyncWp.setEnabled(enabled == null ? false : enabled.booleanValue());
    }

    private final SyncViewModel getViewModel() {
        return (SyncViewModel)this.viewModel.getValue();
    }

    /**
     * Takes the message resource, type and duration straight from the SnackConfig. requireActivity
     * throws if a message arrives while the fragment is detached.
     */
    private static final void showMessage(SyncFragment fragment, SyncViewModel.SnackConfig message) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // This builds and shows a dialog, so it has to run on the main thread, which the observeOn
        // in onResume arranges.
        new MessageDialog(fragment.requireActivity()).messageRes(message.getMessage()).type(message.getType()).duration(message.getDuration()).show();
    }

    private static final void onSyncProductsClick(SyncFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().syncProducts();
    }

    /**
     * Warehouses go through refreshWarehouses, while the other two buttons call sync methods.
     */
    private static final void onSyncWarehousesClick(SyncFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().refreshWarehouses();
    }

    private static final void onSyncPlacesClick(SyncFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().syncPlaces();
    }

    /**
     * Pairs with onSyncEnabledChanged, which fills the same switch from getSyncEnabled.
     */
    private static final void onSyncAfterLoginChanged(SyncFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().setSyncEnabled(((SettingsSyncBinding)fragment.getBinding()).settingsSyncAfterLogin.isChecked());
    }

    /**
     * Null unchecks the switch rather than throwing on unboxing.
     */
    private static final void onSyncEnabledChanged(SyncFragment fragment, Boolean enabled) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsSyncBinding)fragment.getBinding()).settingsSyncAfterLogin.setChecked(enabled == null ? false : enabled.booleanValue());
    }

    /**
     * Observer of getLoggedIn; null is treated as false, which shows the message.
     */
    private static final void onLoggedInChanged(SyncFragment fragment, Boolean loggedIn) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View message = ((SettingsSyncBinding)fragment.getBinding()).settingsSyncMessage;
        Intrinsics.checkNotNullExpressionValue(message, "binding.settingsSyncMessage");
        // The message is hidden while the value is true
        message.setVisibility(!!(loggedIn == null ? false : loggedIn.booleanValue()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Observer of getCanSyncProducts; null disables the button.
     */
    private static final void onCanSyncProductsChanged(SyncFragment fragment, Boolean enabled) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsSyncBinding)fragment.getBinding()).settingsSyncProducts.setEnabled(enabled == null ? false : enabled.booleanValue());
    }

    /**
     * Observer of getCanSyncWarehouses; null disables the button.
     */
    private static final void onCanSyncWarehousesChanged(SyncFragment fragment, Boolean enabled) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsSyncBinding)fragment.getBinding()).settingsSyncWarehouses.setEnabled(enabled == null ? false : enabled.booleanValue());
    }

    @Override
    public void onPause() {
        // RxJava's clear() unsubscribes everything but leaves the composite usable, so the next onResume
        // can add to it again. unsubscribe() would make every later add be unsubscribed at once.
        this.subscriptions.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delivery is moved to the main thread because showMessage opens a dialog. With the clear
        // in onPause, only one message subscription exists as long as each onResume is followed by onPause.
        this.subscriptions.add(this.getViewModel().getMessages().observeOn(AndroidSchedulers.mainThread()).subscribe(message -> showMessage(this, message)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((SettingsSyncBinding)this.getBinding()).settingsSyncProducts.setOnClickListener(view1 -> onSyncProductsClick(this, view1));
        ((SettingsSyncBinding)this.getBinding()).settingsSyncWarehouses.setOnClickListener(view1 -> onSyncWarehousesClick(this, view1));
        ((SettingsSyncBinding)this.getBinding()).settingsSyncWp.setOnClickListener(view1 -> onSyncPlacesClick(this, view1));
        ((SettingsSyncBinding)this.getBinding()).settingsSyncAfterLogin.setOnChangedListener(() -> onSyncAfterLoginChanged(this));
        // Observers are bound to the view lifecycle, so a recreated view registers fresh ones, and
        // each receives the current value once it starts.
        this.getViewModel().getSyncEnabled().observe(this.getViewLifecycleOwner(), enabled -> onSyncEnabledChanged(this, enabled));
        this.getViewModel().getLoggedIn().observe(this.getViewLifecycleOwner(), loggedIn -> onLoggedInChanged(this, loggedIn));
        this.getViewModel().getCanSyncProducts().observe(this.getViewLifecycleOwner(), enabled -> onCanSyncProductsChanged(this, enabled));
        this.getViewModel().getCanSyncWarehouses().observe(this.getViewLifecycleOwner(), enabled -> onCanSyncWarehousesChanged(this, enabled));
        this.getViewModel().getCanSyncPlaces().observe(this.getViewLifecycleOwner(), enabled -> onCanSyncPlacesChanged(this, enabled));
    }

    @Override
    protected void bindViews(AppComponent component) {
        // Only the null check; nothing is taken from the component.
        Intrinsics.checkNotNullParameter(component, "component");
    }

    @Override
    protected SettingsSyncBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attach) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attach is passed on unchanged, and a null binding would throw at the check below.
        SettingsSyncBinding settingsSyncBinding = SettingsSyncBinding.inflate(inflater, container, attach);
        Intrinsics.checkNotNullExpressionValue(settingsSyncBinding, "inflate(inflater, container, attach)");
        return settingsSyncBinding;
    }
}
