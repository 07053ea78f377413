/*
 * Runs the login screen: the typed username and password go to LoginViewModel, and its event
 * stream drives the UI. Loading disables the inputs, success opens the menu, and failure shows an
 * error dialog. The settings and registration screens are started for a result, and an OK result
 * with data fills in the credentials and logs in at once. The event subscription is made in
 * onResume and cleared in onPause, so events are handled only while the screen is in the
 * foreground. A session that is already logged in skips the screen and goes straight to the menu.
 */
package sk.seldanex.sklad.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.account.UserID;
import app.binding.LoginBinding;
import app.extensions.ActivityComponent;
import app.extensions.FieldText;
import kotlin.jvm.functions.Function0;
import app.registry.SettingsRepository;
import kotlin.jvm.internal.Reflection;
import app.util2.ErrorFormatter;

import kotlin.Lazy;

import login.viewmodel.LoginViewModel;

import dialog.MessageDialog;

import intent.IntentUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.registration.RegistrationActivity;

/**
 * Provides UI for the login screen.
 */
public final class LoginActivity extends AppCompatActivity {

    /**
     * Set by the ActivityComponent injection in onCreate and null before it, so getSession is only
     * usable from that point on, as onResume relies on.
     */
    @Inject
    public SettingsRepository session;

    public static final IntentFactory factory = new IntentFactory();

    public static Intent createIntent(Context ctx) {
        return factory.create(ctx);
    }

    private LoginBinding binding;
    /**
     * The view model is created on the first getValue, built by the factory from this activity and
     * stored in this activity's ViewModelStore, so the same instance is returned for the rest of
     * the activity's life.
     */
    private final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new LoginActivity$ViewModelStoreProducer(this),
        new Function0<ViewModelProvider.Factory>() {
            @Override
            public ViewModelProvider.Factory invoke() {
                return new LoginViewModel.ActivityViewModelFactory(LoginActivity.this);
            }
        });
    /**
     * clear() rather than unsubscribe() is used on pause, so this container stays usable and
     * onResume can add a new event subscription every time.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private void fillDemoCredentials() {
        binding.loginUser.setText("demo");
        binding.loginPassword.setText("demo");
    }

    private LoginViewModel getViewModel() {
        return (LoginViewModel) viewModel.getValue();
    }

    /**
     * Loading and Success are compared to their single instances, while Failure is matched by
     * type; any other event is ignored.
     */
    private void handleState(LoginViewModel.LoginEvent state) {
        if (state.equals(LoginViewModel.LoginEvent.Loading.INSTANCE)) {
            setLoading(true);
        } else if (state.equals(LoginViewModel.LoginEvent.Success.INSTANCE)) {
            setLoading(false);
            openMenu();
        } else if (state instanceof LoginViewModel.LoginEvent.Failure) {
            setLoading(false);
            new MessageDialog(LoginActivity.this)
                .setType(MessageDialog.MessageType.ERROR)
                .setMessage(ErrorFormatter.format(((LoginViewModel.LoginEvent.Failure) state).getError()))
                .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3781 = settings screen, 3782 = registration screen
        if (requestCode == 3781 || requestCode == 3782) {
            onSettingsResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled screen leaves the fields untouched. An OK result
     * without data throws IllegalArgumentException. Otherwise the parsed email and password
     * overwrite both fields and a login starts right away.
     */
    private void onSettingsResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                RegistrationActivity.Credentials credentials = RegistrationActivity.companion.parseCredentials(data);
                binding.loginUser.setText(credentials.getEmail());
                binding.loginPassword.setText(credentials.getPassword());

                attemptLogin();
            } else {
                throw new IllegalArgumentException("Settings result missing");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before anything reads the injected session field.
        ActivityComponent.from(this).inject(this);

        binding.loginUser.setNextFocusDownId(R.id.login_password);
        FieldText.setOnImeActionListener(binding.loginPassword,
            () -> attemptLogin()
        );
        binding.submitButton.setOnClickListener(
            v -> attemptLogin()
        );
        binding.settingsButton.setOnClickListener(
            v -> startActivityForResult(NewSettingsActivity.factory.create(LoginActivity.this), 3781)
        );
        binding.loginRegistration.setOnClickListener(v -> startActivityForResult(RegistrationActivity.companion.createIntent(this), 3782));
        binding.loginDemo.setOnClickListener(v -> {
            fillDemoCredentials();
            attemptLogin();
        });

        // LiveData may deliver null, so null and false both hide the view with GONE and only true
        // shows it.
        getViewModel().getLoadingState().observe(this, (visible) -> binding.loginDemo.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE));
        getViewModel().getSyncingState().observe(this, visible -> binding.loginRegistration.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE));

        // With a stored session the username is prefilled and focus goes to the password field;
        // without one, focus goes to the username field.
        UserID session = getViewModel().getSession();

        boolean focusOnPassword = false;
        if (session != null) {
            focusOnPassword = true;
            binding.loginUser.setText(session.getUsername());
            binding.loginPassword.requestFocus();
        }

        if (!focusOnPassword) {
            binding.loginUser.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        // The subscription is cleared before super.onPause, so no event reaches handleState after
        // this point.
        subscriptions.clear();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check comes before subscribing, so a logged-in user never subscribes; openMenu also
        // finishes this activity.
        if (getSession().isLoggedIn()) {
            openMenu();
            return;
        }

        subscriptions.add(
            getViewModel().getEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((e) -> handleState(e))
        );
        if (getViewModel().isLiveApi()) {
            fillDemoCredentials();
        }
    }

    private void openMenu() {
        // CLEAR_TASK with NEW_TASK makes the menu the only activity in a new task, so Back cannot
        // return to login; finish() also ends this instance.
        startActivity(new Intent(this, MenuActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    private void setLoading(boolean isLoading) {
        // setLoading(true) shows the "logging in" text and disables the inputs, the submit, demo
        // and settings buttons; false restores them.
        binding.submitButton.setText(isLoading ? R.string.logging_in : R.string.login);

        binding.loginUser.setEnabled(!isLoading);
        binding.loginPassword.setEnabled(!isLoading);
        binding.submitButton.setEnabled(!isLoading);
        binding.loginDemo.setEnabled(!isLoading);
        binding.settingsButton.setEnabled(!isLoading);
    }

    private void attemptLogin() {
        // Both values are read at call time, for example user "demo" and password "demo" become
        // login("demo", "demo").
        String username = FieldText.getText(binding.loginUser);
        String password = FieldText.getText(binding.loginPassword);
        login(username, password);
    }

    private void login(String username, String password) {
        IntentUtils.hideKeyboard(this);
        // Nothing is returned here; the outcome arrives later as a LoginEvent through getEvents.
        getViewModel().login(username, password);
    }

    public static final class IntentFactory {
        public Intent create(Context ctx) {
            // These flags clear any existing task, so the login screen becomes the only activity,
            // the same way openMenu starts the menu.
            return new Intent(ctx, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public SettingsRepository getSession() {
        return session;
    }
}
