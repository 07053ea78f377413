/*
 * Runs the main menu screen. onCreate inflates DecisionBinding, puts the view model's menu adapter
 * into a grid list, links the notification button to the notification center's badge state, and
 * opens onboarding once. onResume subscribes to the toolbar login state and to menu clicks; each
 * click becomes an Intent started for a result, and onActivityResult either refreshes the menu or
 * creates an IKP batch and opens IKPActivity for it. The options menu offers diagnostics,
 * onboarding, logout, what's new and, with Google Play services, a rate entry. The three view
 * models are created lazily in this activity's ViewModelStore.
 */
package sk.seldanex.sklad.menu;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;

import app.registry.AnalyticsManager;

import app.binding.DecisionBinding;

import settings.DiagnosticViewModel;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import app.extensions.ActivityComponent;
import app.extensions.BatchSubjectsKt;
import app.extensions.ContextUtilsKt;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import logging.Logger2;

import app.menu.DividerItemDecoration;
import app.menu.MenuSpanSizeLookup;
import app.menu.NotificationCenterFragment;
import app.menu.NotificationCenterViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import app.batch3.BatchRepository;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.activity.WhatsNewActivity;
import sk.seldanex.sklad.ikp.IKPActivity;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.module.onboarding.OnboardingActivity;
import sk.seldanex.sklad.settings.LoginActivity;

import menu.MenuIdProvider;

import app.warehouse2.MenuViewModel;

public final class MenuActivity extends BaseSkladActivity {

    private final Lazy menuViewModel;
    private final Lazy diagnosticViewModel;
    private final Lazy notificationViewModel;

    /**
     * Filled by injectDependencies through ActivityComponent, and read in onActivityResult to find
     * or create the IKP batch subject.
     */
    public BatchRepository batchRepository;

    private static final int RATE_MENU_ID;
    private DecisionBinding binding;

    static {
        new Companion(null);
        // The rate item's id is taken once, at class load, from MenuIdProvider. It is used to add
        // the item in onCreateOptionsMenu and is checked before the switch in
        // onOptionsItemSelected.
        RATE_MENU_ID = MenuIdProvider.nextId();
    }

    /**
     * Each ViewModelLazy pairs a view model class, a supplier of this activity's ViewModelStore
     * and a factory built with this activity. Nothing is created here: the store is read, and the
     * model is made or reused, on the first getValue call in the matching getter.
     */
    public MenuActivity() {
        menuViewModel = new ViewModelLazy (Reflection.getOrCreateKotlinClass (MenuViewModel.class), new ViewModelStoreSupplier (this),
                new kotlin.jvm.functions.Function0 () { @Override public final Object invoke() { return (new MenuViewModel.MenuViewModelFactory (MenuActivity.this)); }
        });

        diagnosticViewModel = new ViewModelLazy (Reflection.getOrCreateKotlinClass (DiagnosticViewModel.class), new ViewModelStoreSupplier2 (this),
                new kotlin.jvm.functions.Function0 () { @Override public final Object invoke() { return (new DiagnosticViewModel.DiagnosticViewModelFactory (MenuActivity.this)); }
        });

        notificationViewModel = new ViewModelLazy (Reflection.getOrCreateKotlinClass (NotificationCenterViewModel.class), new ViewModelStoreSupplier3 (this),
                new kotlin.jvm.functions.Function0 () { @Override public final Object invoke() { return (new NotificationCenterViewModel.ViewModelFactory (MenuActivity.this)); }
        });
    }

    private DiagnosticViewModel getDiagnosticViewModel() { return (DiagnosticViewModel) diagnosticViewModel.getValue(); }

    private GridLayoutManager createLayoutManager() {
        // The column count comes from resources, so it can vary by configuration. The same count
        // goes to MenuSpanSizeLookup, so its span sizes are relative to this grid.
        int columns = getResources().getInteger(R.integer.decision_menu_columns);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columns);

        MenuSpanSizeLookup lookup = new MenuSpanSizeLookup(getMenuViewModel().getMenuAdapter(), columns);
        layoutManager.setSpanSizeLookup(lookup);

        return layoutManager;
    }

    private NotificationCenterViewModel getNotificationViewModel() {
        return (NotificationCenterViewModel) notificationViewModel.getValue();
    }

    /**
     * Lets ActivityComponent fill injected fields such as batchRepository.
     */
    @Override
    protected void injectDependencies() { ActivityComponent.from(this).inject(this); }

    /**
     * Each getter calls getValue, so the first call creates the view model and later calls return
     * the same instance.
     */
    private MenuViewModel getMenuViewModel() {
        return (MenuViewModel) menuViewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DecisionBinding viewBinding = DecisionBinding.inflate(getLayoutInflater());
        // The binding is stored before anything else needs it; updateNotificationButton, onResume
        // and onLoggedStateChanged all read this field.
        this.binding = viewBinding;
        this.setContentView(viewBinding.getRoot());

        setSupportActionBar(viewBinding.toolbar);
        setTitle("");
        // The layout manager needs the menu adapter for its span lookup, and that same adapter
        // instance is set on the list two lines below.
        viewBinding.menu.setLayoutManager(createLayoutManager());
        viewBinding.menu.addItemDecoration(new DividerItemDecoration(this));
        viewBinding.menu.setAdapter(getMenuViewModel().getMenuAdapter());

        // The flag is saved before OnboardingActivity starts, so onboarding opens by itself only
        // while the flag is unset; the options menu can still open it later.
        if (!preferenceSettings.isOnboardingSeen()) {
            preferenceSettings.setOnboardingSeen();
            startActivity(new Intent(this, OnboardingActivity.class));
        }

        viewBinding.fab.setOnClickListener(view -> {
            NotificationCenterFragment fragment = new NotificationCenterFragment();
            FragmentManager manager = getSupportFragmentManager ();
            fragment.show(manager);
        });
        // Badge state is a Pair of (enabled, pending count), and a null pair or null part falls
        // back to false and 0. For example, Pair(true, 3) shows a ringing normal-size button,
        // Pair(true, 0) shows a quiet mini one, and Pair(false, 5) hides it.
        getNotificationViewModel().getBadgeState().observe(this, state -> {
            boolean enabled = false;
            boolean pending = false;

            Object object;
            if ((object = state) != null && (object = ((Pair) object).getFirst ()) != null) {
                enabled = (boolean) object;
            }
            if ((object = state) != null && (object = ((Pair) object).getSecond ()) != null) {
                pending = 0 < (int) object;
            }
            this.updateNotificationButton(enabled, pending);
        });
    }

    private void updateNotificationButton(boolean enabled, boolean pending) {
        Logger2.info("MA:notificationCenter:update enabled=" + enabled + ";pending=" + pending);

        DecisionBinding binding;

        // Clearing first stops any ring animation left from an earlier pending state, whether the
        // button is then hidden or shown quietly.
        this.binding.fab.clearAnimation();
        this.binding.fab.setVisibility(enabled ? View.VISIBLE : View.GONE);

        // A hidden button keeps its old colors and icon; they are set again the next time it is
        // enabled.
        if (!enabled) {
            return;
        }

        // Pending selects the accent color and the active bell icon; otherwise the button gets
        // gray and the empty bell.
        int resColor = pending ? R.color.theme_accent : R.color.material__gray_500;
        int resActionIcon = pending ? R.drawable.ic_notifications_active_black_24dp : R.drawable.ic_notifications_none_black_24dp;
        binding = this.binding;
        // Despite its name, this white color tints the icon below, while the color from resColor
        // goes to the button background.
        int backgroundColor = androidx.core.content.ContextCompat.getColor(this, R.color.white_100);
        // mini size while nothing is pending
        boolean size = !pending;
        binding.fab.setSize((size ? 1 : 0));
        binding.fab.setImageResource(resActionIcon);
        int color = androidx.core.content.ContextCompat.getColor(this, resColor);

        binding = this.binding;
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(color));
        // SRC_IN makes the tint replace the background's colors inside its shape.
        binding.fab.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);

        ImageViewCompat.setImageTintList(binding.fab, ColorStateList.valueOf(backgroundColor));
        binding = this.binding;
        ImageViewCompat.setImageTintMode(binding.fab, PorterDuff.Mode.SRC_IN);

        // The bell animation starts only when something is pending, and it is cleared at the next
        // update.
        if (pending) {
            binding = this.binding;
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.ring_the_bell);
            binding.fab.startAnimation(anim);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_decision, menu);
        if (ContextUtilsKt.hasGooglePlayServices(this)) {
            menu.add(0, RATE_MENU_ID, 1, R.string.action_rate);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == RATE_MENU_ID) {
            Logger2.action("menu:Rate");
            Uri uri = Uri.parse("market://details?id=sk.seldanex.sklad");

            try {
                // If no app handles the market URI, startActivity throws. The exception is logged
                // to AnalyticsManager and a short toast is shown instead.
                startActivity((new Intent("android.intent.action.VIEW")).setData(uri));
            } catch (Exception e) {
                AnalyticsManager.logException(e);
                Toast.makeText(this, R.string.cannot_open_play_store, Toast.LENGTH_SHORT).show();
            }

            return true;
        } else {
            // The rate id is not a compile-time constant, so it cannot be a case label; that is
            // why it is checked with an if before this switch on resource ids.
            switch(item.getItemId()) {
            case R.id.action_diagnostic:
                Logger2.action("menu:Diagnostic");
                getDiagnosticViewModel().showDialog(this);
                return true;
            case R.id.action_onboarding:
                Logger2.action("menu:Onboarding");
                startActivity(new Intent(this, OnboardingActivity.class));
                return true;
            case R.id.action_sign:
                Logger2.action("menu:Sign");
                // confirmLogout receives a callback. When the view model invokes it, LoginActivity
                // starts and this activity finishes, so it leaves the back stack.
                getMenuViewModel().confirmLogout(this,
                        new kotlin.jvm.functions.Function0 () {
                            public void openLogin() {
                                startActivity(LoginActivity.factory.create(MenuActivity.this));
                                MenuActivity.this.finish();
                            }
                            @Override
                            public Object invoke() {
                                openLogin();
                                // Function0 must return a value, so Unit.INSTANCE is returned.
                                return Unit.INSTANCE;
                            }
                });
                return true;
            case R.id.action_whats_new:
                Logger2.action("menu:WhatsNew");
                openWhatsNew();
                return true;
            default:
                // Any id not handled here goes to the base class.
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void openWhatsNew() {
        startActivity(WhatsNewActivity.Companion.createIntent(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login-settings permission is checked again on every resume, and it only enables or
        // disables the login icon.
        boolean enabled = isActionAllowed(EUIAction.SETTINGS_LOGIN);
        this.binding.loggedStateIcon.setEnabled(enabled);
        // Both streams are subscribed on every resume and handed to addPauseSubscription. Values
        // move to scheduler before they touch views or start activities.
        addPauseSubscription(getMenuViewModel()
                .getToolbarSubject()
                .observeOn(scheduler)
                .subscribe(event -> onLoggedStateChanged(this, event))
        );
        // Each click carries an IntentProvider, which builds the Intent with this activity.
        // launchIntent then starts it for a result that comes back to onActivityResult.
        addPauseSubscription(getMenuViewModel()
                .getClicks()
                .map(provider -> createIntentFromEvent(MenuActivity.this, provider))
                .observeOn(scheduler)
                .subscribe(intent -> launchIntent(MenuActivity.this, intent))
        );
        // The login check and the notification fetch run on each resume, after both subscriptions
        // are in place.
        this.getMenuViewModel().checkLogin();
        this.getNotificationViewModel().fetchChanges();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 1014 refreshes the menu and 1013 starts an
        // IKP batch.
        if (resultCode != RESULT_OK) {
            // do nothing
        } else if (requestCode != 1013) {
            switch(requestCode) {
                case 1014:
                    getMenuViewModel().refresh();
                    break;
                default:
                    // do nothing
            }
        } else {
            // A successful 1013 result must carry data with "dl" and "type" extras; if data or
            // either extra is null, requireNonNull throws a NullPointerException. RESULT_VALUE is
            // not checked and is passed as it is as the Batch's first argument.
            Objects.requireNonNull(data);

            String resultValue = data.getStringExtra("RESULT_VALUE");

            // The two extras are stored under the keys dok_dl and paltyp.
            Map<String, String> extras = new HashMap<>();
            String deliveryNote = data.getStringExtra("dl");
            Objects.requireNonNull(deliveryNote);
            extras.put("dok_dl", deliveryNote);
            String palletType = data.getStringExtra("type");
            Objects.requireNonNull(palletType);
            extras.put("paltyp", palletType);

            // The batch is outgoing, of document type IKP, and carries the current user name.
            Batch batch = new Batch( resultValue, EBatchDirection.OUT, EDocType.IKP, -1, -1, getUserName());

            batch.setExtras(extras);

            // IKPActivity gets the id read from the subject's batch, not from the local Batch
            // object.
            BatchSubject batchSubject = BatchSubjectsKt.getOrCreateSubject(this.getBatchRepository(), batch);
            Logger2.debug("start IKP Batch n=%s id=%d extras=%s", batchSubject.getBatchName(), batchSubject.getBatch().getId(), batchSubject.getBatch().getExtras());
            startActivity(IKPActivity.Companion.createIntent(this, batchSubject.getBatch().getId()));
        }
    }

    /**
     * A static helper that takes the activity explicitly; it runs on scheduler for each
     * ToolbarConfig.
     */
    private static void onLoggedStateChanged(MenuActivity activity, MenuViewModel.ToolbarConfig config) {
        int icon = config.getIcon();
        String userName = config.getUserName();
        String fullName = config.getFullName();
        DecisionBinding viewBinding = activity.binding;
        // A null user name hides the id text, while the full name and the icon are set on every
        // call.
        viewBinding.loggedStateUserid.setVisibility(userName == null ? View.GONE : View.VISIBLE);
        viewBinding.loggedStateUserid.setText(userName);
        viewBinding.loggedStateUser.setText(fullName);
        viewBinding.loggedStateIcon.setImageResource(icon);
    }

    private static Intent createIntentFromEvent(MenuActivity activity, MenuViewModel.IntentProvider provider) {
        return provider.createIntent(activity);
    }

    // the request code travels in the intent's "RC" extra
    private static void launchIntent(MenuActivity activity, Intent it) {
        // A missing extra gives -1. The platform makes no onActivityResult call for a negative
        // request code, so such a launch acts like plain startActivity.
        activity.startActivityForResult(it, it.getIntExtra("RC", -1));
    }

    public final BatchRepository getBatchRepository() {
        return batchRepository;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
