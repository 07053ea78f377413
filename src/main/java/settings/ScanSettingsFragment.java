/*
 * Runs a scan settings screen backed by a SettingsValidationViewModel that onCreate obtains
 * through the hosting activity. onViewCreated binds two option selectors to SettingItem views,
 * wires their change listeners and a refresh click to view model calls, and observes four view
 * model values. These update the items' selections, a validation text view and the refresh entry's
 * visibility. Separately, onResume subscribes to the view model's event stream and onPause clears
 * it, so result dialogs appear only while the fragment is resumed. Views are looked up by id from
 * getView on each use rather than kept in fields.
 */
package settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import dialog.MessageDialog;

import app.extensions.LiveDataZipKt;
import app.extensions.ViewExtensionsKt;
import app.extensions.ViewModelFactoryKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.selection.OptionSelector;

import sk.seldanex.sklad.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.utils.widgets.SettingItem;

/**
 * Scan settings screen that works on views found by id in the inflated layout. viewModel is set in
 * onCreate, and every method reading it throws UninitializedPropertyAccessException if onCreate has not run.
 */
public final class ScanSettingsFragment extends Fragment {
    private SettingsValidationViewModel viewModel;

    public ScanSettingsFragment() {
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Shows a dialog for two kinds of event: Idle gets the synced message, and Error gets the
     * error string, a dash and the exception message. Every other event returns without showing
     * anything. It must run on the main thread, which onResume arranges with observeOn.
     */
    private static final void onEvent(ScanSettingsFragment fragment, SettingsValidationViewModel.ValidationSyncState event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        MessageDialog dialog;
        // Idle is compared by equality with its single INSTANCE, while Error is matched by type
        // because each instance carries its own exception.
        if (Intrinsics.areEqual(event, SettingsValidationViewModel.ValidationSyncState.Idle.INSTANCE)) {
            // requireView has a view here because events are only subscribed between onResume and
            // onPause, while the view exists.
            dialog = new MessageDialog(fragment.requireView()).messageRes(sk.seldanex.sklad.R.string.settings_validation_synced);
        } else {
            if (!(event instanceof SettingsValidationViewModel.ValidationSyncState.Error)) {
                return;
            }
            // For an exception whose message is "timeout", the text is the error string followed
            // by " - timeout"; a null message is concatenated as the text null.
            dialog = new MessageDialog(fragment.requireView())
                    .message(fragment.getString(sk.seldanex.sklad.R.string.error) + " - " + ((SettingsValidationViewModel.ValidationSyncState.Error) event).getError().getMessage())
                    .type(MessageDialog.MessageType.ERROR);
        }
        dialog.show();
    }

    /**
     * Change listener of the ptypes item; nothing is passed, so the view model reads the selection
     * itself.
     */
    private static final void onPtypesToggled(ScanSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SettingsValidationViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            // The helper always throws, so the null assignment after it is never reached; the same
            // pattern repeats in every viewModel read below.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        }
        viewModel.saveValidationLevels();
    }

    /**
     * Change listener of the scan lock item.
     */
    private static final void onScanLockToggled(ScanSettingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SettingsValidationViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        }
        viewModel.saveSyncMode();
    }

    /**
     * Click listener of the refresh validations entry, which RefreshVisibilityObserver shows only
     * while getSyncEnabled holds true.
     */
    private static final void onRefreshClicked(ScanSettingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SettingsValidationViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        }
        viewModel.refreshValidations();
    }

    /**
     * Holds the events subscription between onResume and onPause; it is created in the constructor
     * and never replaced.
     */
    private final CompositeSubscription subscriptions;

    @Override  // androidx.fragment.app.Fragment
    public void onPause() {
        // clear() unsubscribes the validations subscription but keeps the composite reusable for
        // the next onResume.
        this.subscriptions.clear();
        // Cleared before super.onPause so that no event dialog is shown after the fragment leaves
        // the resumed state.
        super.onPause();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        CompositeSubscription subscriptions = this.subscriptions;
        SettingsValidationViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        }
        // observeOn moves delivery to the main thread because onEvent builds a dialog. Each
        // onResume adds one subscription, and the clear in onPause keeps it to one at a time.
        subscriptions.add(viewModel.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onEvent(this, event)));
    }

    @Override  // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SettingsValidationViewModel categoriesModel = this.viewModel;
        if (categoriesModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            categoriesModel = null;
        }
        OptionSelector<?> categories = categoriesModel.getCategories();
        // getView() may be null, and findViewById is called only on a non-null root. The check that
        // follows throws if no item was found.
        View categoriesRoot = this.getView();
        View ptypesItem;
        if (categoriesRoot == null) {
            ptypesItem = null;
        } else {
            ptypesItem = categoriesRoot.findViewById(R.id.settings__ptypes_item);
        }
        Intrinsics.checkNotNullExpressionValue(ptypesItem, "settings__ptypes_item");
        // If the found view is not a SettingItem, this cast throws ClassCastException.
        categories.bindTo((SettingItem) ptypesItem);
        SettingsValidationViewModel syncModesModel = this.viewModel;
        if (syncModesModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            syncModesModel = null;
        }
        OptionSelector<?> syncModes = syncModesModel.getSyncModes();
        View syncModesRoot = this.getView();
        View scanLockItem;
        if (syncModesRoot == null) {
            scanLockItem = null;
        } else {
            scanLockItem = syncModesRoot.findViewById(R.id.settings__scan_lock_item);
        }
        Intrinsics.checkNotNullExpressionValue(scanLockItem, "settings__scan_lock_item");
        syncModes.bindTo((SettingItem) scanLockItem);
        View ptypesRoot = this.getView();
        // The same items are looked up again for their listeners; with a null root, the cast
        // yields null and the listener call throws NullPointerException.
        View ptypesView = ptypesRoot == null ? null : ptypesRoot.findViewById(R.id.settings__ptypes_item);
        ((SettingItem) ptypesView).setOnChangedListener(() -> onPtypesToggled(this));
        View scanLockRoot = this.getView();
        ((SettingItem) (scanLockRoot == null ? null : scanLockRoot.findViewById(R.id.settings__scan_lock_item))).setOnChangedListener(() -> onScanLockToggled(this));
        View refreshRoot = this.getView();
        ((SettingItem) (refreshRoot == null ? null : refreshRoot.findViewById(R.id.settings__refresh_validations)))
                .setOnClickListener(view1 -> onRefreshClicked(this, view1));
        SettingsValidationViewModel levelsModel = this.viewModel;
        if (levelsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            levelsModel = null;
        }
        // A Function1 whose invoke unpacks the value, updates the view and returns Unit.INSTANCE
        // as the interface requires. The three observers below follow the same pattern.
        final class SelectedLevelsObserver extends Lambda implements Function1 {
            SelectedLevelsObserver() {
                super(1);
            }

            public final void update(int[] indices) {
                View root = ScanSettingsFragment.this.getView();
                ((SettingItem) (root == null ? null : root.findViewById(R.id.settings__ptypes_item))).setSelectedIndices(indices);
            }

            @Override
            public Object invoke(Object value) {
                // A value that is not an int[] throws ClassCastException here.
                update((int[]) value);
                return Unit.INSTANCE;
            }
        }
        // observeWithOwner is handed getViewLifecycleOwner, not the fragment, as the owner of this
        // observer.
        LiveDataZipKt.observeWithOwner(levelsModel.getSelectedLevels(), getViewLifecycleOwner(), new SelectedLevelsObserver());
        SettingsValidationViewModel syncModeModel = this.viewModel;
        if (syncModeModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            syncModeModel = null;
        }
        final class SyncModeObserver extends Lambda implements Function1 {
            SyncModeObserver() {
                super(1);
            }

            public final void update(Integer index) {
                View root = ScanSettingsFragment.this.getView();
                ((SettingItem) (root == null ? null : root.findViewById(R.id.settings__scan_lock_item)))
                        .setSelectedIndex(index == null ? 0 : index.intValue());
            }

            @Override
            public Object invoke(Object value) {
                update((Integer) value);
                return Unit.INSTANCE;
            }
        }
        LiveDataZipKt.observeWithOwner(syncModeModel.getSyncModeIndex(), getViewLifecycleOwner(), new SyncModeObserver());
        SettingsValidationViewModel textModel = this.viewModel;
        if (textModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            textModel = null;
        }
        final class ValidationTextObserver extends Lambda implements Function1 {
            ValidationTextObserver() {
                super(1);
            }

            public final void update(CharSequence text) {
                View root = ScanSettingsFragment.this.getView();
                View validations = null;
                ((TextView) (root == null ? null : root.findViewById(R.id.settings__krt_validations))).setText(text);
                // The view is looked up a second time for the visibility step. For a text of only
                // spaces, isBlank is true and the view is hidden, while " a " keeps it shown.
                View currentRoot = ScanSettingsFragment.this.getView();
                if (currentRoot != null) {
                    validations = currentRoot.findViewById(R.id.settings__krt_validations);
                }
                Intrinsics.checkNotNullExpressionValue(validations, "settings__krt_validations");
                // Hidden while there is no text to show
                ViewExtensionsKt.setHidden(validations, text == null || StringsKt.isBlank(text));
            }

            @Override
            public Object invoke(Object value) {
                update((CharSequence) value);
                return Unit.INSTANCE;
            }
        }
        // getValidationText feeds ValidationTextObserver.
        LiveDataZipKt.observeWithOwner(textModel.getValidationText(), getViewLifecycleOwner(), new ValidationTextObserver());
        SettingsValidationViewModel refreshModel = this.viewModel;
        if (refreshModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            refreshModel = null;
        }
        final class RefreshVisibilityObserver extends Lambda implements Function1 {
            RefreshVisibilityObserver() {
                super(1);
            }

            public final void update(Boolean visible) {
                View root = ScanSettingsFragment.this.getView();
                View refresh;
                if (root == null) {
                    refresh = null;
                } else {
                    refresh = root.findViewById(R.id.settings__refresh_validations);
                }
                Intrinsics.checkNotNullExpressionValue(refresh, "settings__refresh_validations");
                // Null counts as false, so setVisible gets true only when getSyncEnabled holds
                // true.
                ViewExtensionsKt.setVisible(refresh, visible == null ? false : visible.booleanValue());
            }

            @Override
            public Object invoke(Object value) {
                update((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        // The refresh entry's visibility follows getSyncEnabled.
        LiveDataZipKt.observeWithOwner(refreshModel.getSyncEnabled(), getViewLifecycleOwner(), new RefreshVisibilityObserver());
    }

    @Override  // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, onViewCreated and onResume in the Fragment lifecycle,
        // so the view model is in place before any of them reads it.
        super.onCreate(savedInstanceState);
        SettingsValidationViewModel.SettingsValidationViewModelFactory factory = new SettingsValidationViewModel.SettingsValidationViewModelFactory(this);
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The factory receives this fragment, while the lookup is made through the activity, and
        // get selects the SettingsValidationViewModel class.
        ViewModel model = ViewModelFactoryKt.createViewModel(activity, factory).get(SettingsValidationViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "requireActivity().withFa\u2026ctory).get(T::class.java)");
        this.viewModel = (SettingsValidationViewModel) model;
    }

    @Override  // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(sk.seldanex.sklad.R.layout.fragment_settings_scan, container, false);
    }
}
