/*
 * Account settings screen that links a SettingsViewModel, obtained through the host activity, to
 * the import-type and server setting items and to the logout and register buttons. onCreate sets
 * the view model. onViewCreated then binds the import-type options, installs listeners that
 * forward edits and clicks to the view model, and observes its LiveData with the view lifecycle
 * owner to update the widgets. Registration is started as an activity for result. A successful
 * result is passed up to the host activity, which is then finished.
 */
package settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import app.extensions.ActivityComponent;
import app.extensions.ViewExtensionsKt;
import app.extensions.ViewModelFactoryKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.settings.SettingsViewModel;

import app.selection.OptionSelector;

import login.viewmodel.AppViewModelFactory;


import sk.seldanex.sklad.R;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.utils.widgets.SettingItem;

public final class SettingsAccountFragment extends Fragment {

    /**
     * Set in onCreate; every handler reads it through a null check that throws if it is still
     * unset.
     */
    private SettingsViewModel viewModel;

    static {
        new Companion(null);
    }

    public SettingsAccountFragment() {
        // Passing the layout id to the Fragment constructor lets the base class inflate
        // fragment_settings_account, so no onCreateView override is needed.
        super(R.layout.fragment_settings_account);
    }

    /**
     * Change listener for the import-type item: it passes no value of its own, only the fragment
     * context, to confirmImport.
     */
    private static void onImportTypeChanged(SettingsAccountFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        SettingsViewModel settingsViewModel = this$0.viewModel;
        // viewModel is assigned in onCreate, so this branch is taken only if that has not run yet.
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            settingsViewModel = null;
        }

        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        settingsViewModel.confirmImport(context);
    }

    /**
     * Change listener for the server item: reads the item's current value as a string and sends it
     * to reloadServer.
     */
    private static void onServerChanged(SettingsAccountFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        SettingsViewModel settingsViewModel = this$0.viewModel;
        View view = null;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            settingsViewModel = null;
        }

        View view1 = this$0.getView();
        settingsViewModel.reloadServer(((SettingItem) (view1 != null ? view1.findViewById(R.id.settings__server) : view)).getValue().toString());
    }

    /**
     * Observer for getShowRegistration: null counts as false, so the register button stays hidden
     * until the view model emits true.
     */
    private static void setRegisterButtonVisible(SettingsAccountFragment this$0, Boolean show) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View view = this$0.getView();
        View view2;
        if (view == null) {
            view2 = null;
        } else {
            view2 = view.findViewById(R.id.settings__register_btn);
        }

        Intrinsics.checkNotNullExpressionValue(view2, "settings__register_btn");
        ViewExtensionsKt.setVisible(view2, show != null ? show : false);
    }

    /**
     * Logout click handler: delegates to the view model's confirmReset with the fragment context.
     */
    private static void onLogoutClicked(SettingsAccountFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        SettingsViewModel settingsViewModel = this$0.viewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            settingsViewModel = null;
        }

        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        settingsViewModel.confirmReset(context);
    }

    private static void onRegisterClicked(SettingsAccountFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.openRegistration();
    }

    /**
     * Observer for getServerUrl: the emitted string goes into the account info text, not into the
     * server item.
     */
    private static void showAccountText(SettingsAccountFragment this$0, String accountText) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The view is looked up on each emission; LiveData delivers only while the view lifecycle
        // owner is active, which is when the view exists.
        View view = this$0.getView();
        ((TextView)(view == null ? null : view.findViewById(R.id.settings__account_info))).setText(accountText);
    }

    /**
     * Observer for getServerAddress: writes the address into the same server item whose change
     * listener calls reloadServer.
     */
    private static void setServerValue(SettingsAccountFragment this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View view = this$0.getView();
        ((SettingItem)(view == null ? null : view.findViewById(R.id.settings__server))).setValue(it);
    }

    /**
     * Observer for getImportIndex: null selects index 0.
     */
    private static void setImportType(SettingsAccountFragment this$0, Integer it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View view = this$0.getView();
        ((SettingItem)(view == null ? null : view.findViewById(R.id.settings__import_type))).setSelectedIndex(it != null ? it : 0);
    }

    /**
     * Observer for getShowErp: sets whether the server item is enabled, with null treated as
     * disabled.
     */
    private static void setServerEnabled(SettingsAccountFragment this$0, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View view = this$0.getView();
        ((SettingItem)(view == null ? null : view.findViewById(R.id.settings__server))).setEnabled(it != null ? it : false);
    }

    /**
     * Observer for getShowLogin: sets the enabled state of both the import-type and the server
     * item. Because getShowErp also sets the server item, whichever of the two emits last decides
     * its state.
     */
    private static void setImportEnabled(SettingsAccountFragment this$0, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View view = this$0.getView();
        ((SettingItem)(view == null ? null : view.findViewById(R.id.settings__import_type))).setEnabled(it != null ? it : false);
        View view2 = this$0.getView();
        ((SettingItem)(view2 == null ? null : view2.findViewById(R.id.settings__server))).setEnabled(it != null ? it : false);
    }

    /**
     * Observer for getShowLogout: null hides the logout button.
     */
    private static void setLogoutVisible(SettingsAccountFragment this$0, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View view = this$0.getView();
        View view2;
        if (view == null) {
            view2 = null;
        } else {
            view2 = view.findViewById(R.id.settings__logout_btn);
        }

        Intrinsics.checkNotNullExpressionValue(view2, "settings__logout_btn");
        ViewExtensionsKt.setVisible(view2, it != null ? it : false);
    }

    /**
     * Starts RegistrationActivity for a result with request code 4122, which onActivityResult
     * matches to handle the outcome.
     */
    private final void openRegistration() {
        RegistrationActivity.Companion companion = RegistrationActivity.companion;
        Context context = requireContext();

        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        startActivityForResult(companion.createIntent(context), 4122);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        SettingsViewModel viewModel = this.viewModel;
        SettingsViewModel viewModelField = null;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            viewModel = null;
        }

        // Binds the view model's OptionSelector to the import-type item before any listeners are
        // attached.
        OptionSelector<?> binder = viewModel.getDcsItems();
        View view1 = getView();
        View view2 = view1 == null ? null : view1.findViewById(R.id.settings__import_type);
        Intrinsics.checkNotNullExpressionValue((SettingItem)view2, "settings__import_type");
        binder.bindTo((SettingItem)view2);
        View view3 = getView();
        ((SettingItem) (view3 == null ? null : view3.findViewById(R.id.settings__import_type))).setOnChangedListener(() -> onImportTypeChanged(this));
        View view4 = getView();
        ((SettingItem) (view4 == null ? null : view4.findViewById(R.id.settings__server))).setOnChangedListener(() -> onServerChanged(this));
        View view5 = getView();
        ((Button) (view5 == null ? null : view5.findViewById(R.id.settings__logout_btn))).setOnClickListener((View it) -> onLogoutClicked(this, it));
        View view6 = getView();
        ((Button) (view6 == null ? null : view6.findViewById(R.id.settings__register_btn))).setOnClickListener((View it) -> onRegisterClicked(this, it));

        SettingsViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            viewModel2 = null;
        }

        // Every observer uses getViewLifecycleOwner, so it is removed when the view is destroyed
        // and added again when onViewCreated runs for a new view.
        viewModel2.getServerUrl().observe(getViewLifecycleOwner(), (String accountText) -> showAccountText(this, accountText));
        SettingsViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            viewModel3 = null;
        }

        viewModel3.getServerAddress().observe(getViewLifecycleOwner(), (String it) -> setServerValue(this, it));
        SettingsViewModel viewModel4 = this.viewModel;
        if (viewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            viewModel4 = null;
        }

        viewModel4.getImportIndex().observe(getViewLifecycleOwner(), (Integer it) -> setImportType(this, it));
        SettingsViewModel viewModel5 = this.viewModel;
        if (viewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            viewModel5 = null;
        }

        viewModel5.getShowErp().observe(getViewLifecycleOwner(), (Boolean it) -> setServerEnabled(this, it));
        SettingsViewModel viewModel6 = this.viewModel;
        if (viewModel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            viewModel6 = null;
        }

        viewModel6.getShowLogin().observe(getViewLifecycleOwner(), (Boolean it) -> setImportEnabled(this, it));
        SettingsViewModel viewModel7 = this.viewModel;
        if (viewModel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");

            viewModel7 = null;
        }

        viewModel7.getShowLogout().observe(getViewLifecycleOwner(), (Boolean it) -> setLogoutVisible(this, it));
        SettingsViewModel viewModel8 = this.viewModel;
        if (viewModel8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        } else {
            viewModelField = viewModel8;
        }

        viewModelField.getShowRegistration().observe(getViewLifecycleOwner(), (Boolean it) -> setRegisterButtonVisible(this, it));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 4122 is handled here; other codes go to super. A cancelled registration
        // (any code other than RESULT_OK) leaves the screen as it is.
        if (requestCode == 4122) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK without data is treated as an error and throws
                // IllegalArgumentException.
                if (data == null) {
                    throw new IllegalArgumentException("Registration result missing".toString());
                }
                // The registration data is forwarded unchanged as the host activity's own OK
                // result, and that activity is finished.
                Activity parent = requireActivity();
                parent.setResult(Activity.RESULT_OK, data);
                parent.finish();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment lifecycle runs onCreate before onViewCreated, so viewModel is set by the
        // time the view is bound.
        AppViewModelFactory factory = new AppViewModelFactory(ActivityComponent.from(this));
        FragmentActivity activity = requireActivity();

        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ViewModel vm = ViewModelFactoryKt.createViewModel(activity, factory).get(SettingsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(vm, "requireActivity().withFa…ctory).get(T::class.java)");
        this.viewModel = (SettingsViewModel)vm;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
