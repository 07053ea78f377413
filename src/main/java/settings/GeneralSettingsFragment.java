/*
 * Drives a general settings screen whose switches and pickers mirror LiveData values held by two
 * activity-scoped view models: an OtherSettingsViewModel for preferences and a DiagnosticViewModel
 * used only for the diagnostic-data dialog. onViewCreated first binds two option lists to the
 * pickers. It then wires each view's change or click listener to a static handler that writes the
 * view's current state into the view model. Last, it observes the view model so that each value
 * change is pushed back into the matching view. The night mode picker and the restart entry
 * restart the whole process into MenuActivity, while the about and scanner test entries start
 * other activities.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.processphoenix.ProcessPhoenix;

import app.activity.inject.BaseBindingFragment;
import app.binding.SettingsOtherBinding;
import app.component.AppComponent;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import sk.seldanex.sklad.activity.AboutActivity;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.module.settings.ScanTestActivity;

public final class GeneralSettingsFragment extends BaseBindingFragment<SettingsOtherBinding, Object> {
    /**
     * Resolved on first getValue through createViewModelLazy; the instance is kept in the hosting
     * activity's ViewModelStore, so it outlives this fragment's view and is returned again while
     * that store holds it.
     */
    private final Lazy generalViewModel;
    /**
     * Same scheme as generalViewModel but for DiagnosticViewModel; only the diagnostic-data click
     * handler reads it.
     */
    private final Lazy scanViewModel;

    public GeneralSettingsFragment() {
        // Invoked on the first read of the lazy; its factory is used to create the view model only
        // if the activity's store holds none yet.
        final class GeneralFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            GeneralFactoryProducer() {
                // Arity 0, matching Function0.invoke, which takes no arguments.
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return new OtherSettingsViewModel.SettingsViewModelFactory(GeneralSettingsFragment.this);
            }
        }
        GeneralFactoryProducer generalFactoryProducer = new GeneralFactoryProducer();
        // Nothing is created here. The store provider and factory producer run only when
        // getGeneralViewModel first reads the lazy, which must happen after attachment because
        // GeneralStoreProvider calls requireActivity.
        this.generalViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OtherSettingsViewModel.class), new GeneralStoreProvider(this), generalFactoryProducer);
        final class ScanFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            ScanFactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return new DiagnosticViewModel.DiagnosticViewModelFactory(GeneralSettingsFragment.this);
            }
        }
        ScanFactoryProducer scanFactoryProducer = new ScanFactoryProducer();
        // Same deferred creation, through ScanStoreProvider, for the diagnostic view model.
        this.scanViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DiagnosticViewModel.class), new ScanStoreProvider(this), scanFactoryProducer);
    }

    /**
     * First call throws IllegalStateException, through requireActivity in ScanStoreProvider, if
     * the fragment is detached.
     */
    private final DiagnosticViewModel getScanViewModel() {
        return (DiagnosticViewModel)this.scanViewModel.getValue();
    }

    private final OtherSettingsViewModel getGeneralViewModel() {
        return (OtherSettingsViewModel)this.generalViewModel.getValue();
    }

    /**
     * Change listener of settingsNightMode. The option is saved before openMenuRestart because the
     * restart ends the running process, so work placed after it may never run.
     */
    private static final void refreshOnStart(GeneralSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getGeneralViewModel().saveIntervalOption();
        fragment.openMenuRestart();
    }

    /**
     * Change listener of settingsManualCodeAdding; the switch state is read at call time, not
     * passed in.
     */
    private static final void saveDocumentCheckInterval(GeneralSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The settingsManualCodeAdding switch state goes to setCleanupEnabled. The same switch is
        // filled from getSyncEnabled in onViewCreated.
        fragment.getGeneralViewModel().setCleanupEnabled(((SettingsOtherBinding)fragment.getBinding()).settingsManualCodeAdding.isChecked());
    }

    /**
     * Click listener of settingsTestScanner, the entry that onViewCreated sets to GONE.
     */
    private static final void onTestScannerClick(GeneralSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.openScanTest();
    }

    /**
     * Observer of getSyncEnabled; a null value unchecks the switch instead of throwing on
     * unboxing.
     */
    private static final void bindManualCodeAdding(GeneralSettingsFragment fragment, Boolean checked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsOtherBinding)fragment.getBinding()).settingsManualCodeAdding.setChecked(checked == null ? false : checked.booleanValue());
    }

    /**
     * Observer of getCleanupEnabled; null counts as false, as in every bind handler here.
     */
    private static final void bindDocumentCheck(GeneralSettingsFragment fragment, Boolean checked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsOtherBinding)fragment.getBinding()).settingsDocumentCheck.setChecked(checked == null ? false : checked.booleanValue());
    }

    /**
     * Observer of getCleanupPreference, with the same null handling.
     */
    private static final void bindChangesCheck(GeneralSettingsFragment fragment, Boolean checked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsOtherBinding)fragment.getBinding()).settingsChangesCheck.setChecked(checked == null ? false : checked.booleanValue());
    }

    /**
     * A null index selects entry 0 of the options bound in onViewCreated. bindNightMode does the same.
     */
    private static final void bindDocumentCheckInterval(GeneralSettingsFragment fragment, Integer index) {
        // Observer of getCleanupIndex.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsOtherBinding)fragment.getBinding()).settingsDocumentCheckInterval.setSelectedIndex(index == null ? 0 : index.intValue());
    }

    /**
     * Observer of getIntervalIndex; for example, index 2 selects the third entry of the list bound
     * from getIntervalOptions.
     */
    private static final void bindNightMode(GeneralSettingsFragment fragment, Integer index) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsOtherBinding)fragment.getBinding()).settingsNightMode.setSelectedIndex(index == null ? 0 : index.intValue());
    }

    /**
     * Observer of getSizePreference.
     */
    private static final void bindAlternativeUnits(GeneralSettingsFragment fragment, Boolean checked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((SettingsOtherBinding)fragment.getBinding()).settingsAlternativeUnits.setChecked(checked == null ? false : checked.booleanValue());
    }

    /**
     * Observer of getNewDocsNotify: true shows the interval picker, while false or null sets it to
     * GONE so it takes no layout space.
     */
    private static final void bindDocumentCheckIntervalVisibility(GeneralSettingsFragment fragment, Boolean visible) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View interval = ((SettingsOtherBinding)fragment.getBinding()).settingsDocumentCheckInterval;
        Intrinsics.checkNotNullExpressionValue(interval, "binding.settingsDocumentCheckInterval");
        interval.setVisibility(!(visible == null ? false : visible.booleanValue()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Observer of getNewDocs, using the same true to VISIBLE, false or null to GONE mapping for
     * the document check switch.
     */
    private static final void bindDocumentCheckVisibility(GeneralSettingsFragment fragment, Boolean visible) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View documentCheck = ((SettingsOtherBinding)fragment.getBinding()).settingsDocumentCheck;
        Intrinsics.checkNotNullExpressionValue(documentCheck, "binding.settingsDocumentCheck");
        documentCheck.setVisibility(!(visible == null ? false : visible.booleanValue()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The switch is written through setNewDocsEnabled but filled from getCleanupEnabled by
     * bindDocumentCheck.
     */
    private static final void onDocumentCheckChanged(GeneralSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getGeneralViewModel().setNewDocsEnabled(((SettingsOtherBinding)fragment.getBinding()).settingsDocumentCheck.isChecked());
    }

    /**
     * Pairs with bindChangesCheck, which fills the same switch from getCleanupPreference.
     */
    private static final void onChangesCheckChanged(GeneralSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getGeneralViewModel().setNotificationsEnabled(((SettingsOtherBinding)fragment.getBinding()).settingsChangesCheck.isChecked());
    }

    /**
     * Change listener of settingsDocumentCheckInterval; only a context is passed, and the picker's
     * selection is not handed over here.
     */
    private static final void onDocumentCheckIntervalChanged(GeneralSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        OtherSettingsViewModel viewModel = fragment.getGeneralViewModel();
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        viewModel.applyCleanupOption(context);
    }

    /**
     * Pairs with bindAlternativeUnits, which is fed by getSizePreference.
     */
    private static final void onAlternativeUnitsChanged(GeneralSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getGeneralViewModel().setSizeEnabled(((SettingsOtherBinding)fragment.getBinding()).settingsAlternativeUnits.isChecked());
    }

    /**
     * requireContext throws IllegalStateException if a click arrives while the fragment is
     * detached.
     */
    private static final void onOldDataCleanClick(GeneralSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        OtherSettingsViewModel viewModel = fragment.getGeneralViewModel();
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        viewModel.clearOldData(context);
    }

    /**
     * The only use of the diagnostic view model, so the first click here is what creates it
     * through the lazy.
     */
    private static final void onSendDiagnosticDataClick(GeneralSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        DiagnosticViewModel viewModel = fragment.getScanViewModel();
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        viewModel.showDialog(context);
    }

    /**
     * Click listener of settingsAbout.
     */
    private static final void onAboutClick(GeneralSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.openAbout();
    }

    /**
     * Click listener of settingsRestart; it restarts without saving anything first, unlike
     * refreshOnStart.
     */
    private static final void onRestartClick(GeneralSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.openMenuRestart();
    }

    // Restarts the process and opens the menu as a new task
    private final void openMenuRestart() {
        Intent intent = new Intent(this.requireContext(), MenuActivity.class);
        // NEW_TASK with CLEAR_TASK drops the activities of the existing task so MenuActivity
        // starts as its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // MAIN action and DEFAULT category give the intent the form of a launcher start.
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.DEFAULT");
        // triggerRebirth starts the intent in a new process and ends the current one, so nothing
        // after this call can be relied on.
        ProcessPhoenix.triggerRebirth(this.requireContext(), intent);
    }

    private final void openScanTest() {
        this.startActivity(new Intent(this.requireContext(), ScanTestActivity.class));
    }

    private final void openAbout() {
        this.startActivity(new Intent(this.requireContext(), AboutActivity.class));
    }

    @Override
    protected void bindViews(AppComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
    }

    @Override
    protected SettingsOtherBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attach) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attach is passed through unchanged; a null result would throw at the check below.
        SettingsOtherBinding settingsOtherBinding = SettingsOtherBinding.inflate(inflater, container, attach);
        Intrinsics.checkNotNullExpressionValue(settingsOtherBinding, "inflate(inflater, container, attach)");
        return settingsOtherBinding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Option lists are bound before the observers are registered, so indices later set by
        // bindDocumentCheckInterval and bindNightMode refer to entries already present.
        this.getGeneralViewModel().getCleanupOptions().bindTo(((SettingsOtherBinding)this.getBinding()).settingsDocumentCheckInterval);
        this.getGeneralViewModel().getIntervalOptions().bindTo(((SettingsOtherBinding)this.getBinding()).settingsNightMode);
        ((SettingsOtherBinding)this.getBinding()).settingsNightMode.setOnChangedListener(() -> refreshOnStart(this));
        ((SettingsOtherBinding)this.getBinding()).settingsManualCodeAdding.setOnChangedListener(() -> saveDocumentCheckInterval(this));
        ((SettingsOtherBinding)this.getBinding()).settingsDocumentCheck.setOnChangedListener(() -> onDocumentCheckChanged(this));
        ((SettingsOtherBinding)this.getBinding()).settingsChangesCheck.setOnChangedListener(() -> onChangesCheckChanged(this));
        ((SettingsOtherBinding)this.getBinding()).settingsDocumentCheckInterval.setOnChangedListener(() -> onDocumentCheckIntervalChanged(this));
        ((SettingsOtherBinding)this.getBinding()).settingsAlternativeUnits.setOnChangedListener(() -> onAlternativeUnitsChanged(this));
        ((SettingsOtherBinding)this.getBinding()).settingsOldDataClean.setOnClickListener(view1 -> onOldDataCleanClick(this, view1));
        ((SettingsOtherBinding)this.getBinding()).settingsSendDiagnosticData.setOnClickListener(view1 -> onSendDiagnosticDataClick(this, view1));
        ((SettingsOtherBinding)this.getBinding()).settingsAbout.setOnClickListener(view1 -> onAboutClick(this, view1));
        ((SettingsOtherBinding)this.getBinding()).settingsRestart.setOnClickListener(view1 -> onRestartClick(this, view1));
        ((SettingsOtherBinding)this.getBinding()).settingsTestScanner.setOnClickListener(view1 -> onTestScannerClick(this, view1));
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // registered afresh on the next onViewCreated. Once started, LiveData delivers its current
        // value, which fills each view.
        this.getGeneralViewModel().getSyncEnabled().observe(this.getViewLifecycleOwner(), checked -> bindManualCodeAdding(this, checked));
        this.getGeneralViewModel().getCleanupEnabled().observe(this.getViewLifecycleOwner(), checked -> bindDocumentCheck(this, checked));
        this.getGeneralViewModel().getCleanupPreference().observe(this.getViewLifecycleOwner(), checked -> bindChangesCheck(this, checked));
        this.getGeneralViewModel().getCleanupIndex().observe(this.getViewLifecycleOwner(), index -> bindDocumentCheckInterval(this, index));
        this.getGeneralViewModel().getIntervalIndex().observe(this.getViewLifecycleOwner(), index -> bindNightMode(this, index));
        this.getGeneralViewModel().getSizePreference().observe(this.getViewLifecycleOwner(), checked -> bindAlternativeUnits(this, checked));
        // getNewDocsNotify controls the interval picker and getNewDocs controls the document check
        // switch, not the reverse.
        this.getGeneralViewModel().getNewDocsNotify().observe(this.getViewLifecycleOwner(), visible -> bindDocumentCheckIntervalVisibility(this, visible));
        this.getGeneralViewModel().getNewDocs().observe(this.getViewLifecycleOwner(), visible -> bindDocumentCheckVisibility(this, visible));
        // The scanner test entry is always hidden
        View testScanner = ((SettingsOtherBinding)this.getBinding()).settingsTestScanner;
        Intrinsics.checkNotNullExpressionValue(testScanner, "binding.settingsTestScanner");
        // Set after the observers, and none of them touches this entry's visibility; GONE also
        // removes its space from the layout.
        testScanner.setVisibility(View.GONE);
    }
}
