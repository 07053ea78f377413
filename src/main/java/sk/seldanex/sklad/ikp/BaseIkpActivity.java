/*
 * Base activity for batch screens that add scanned codes to a batch, with a tabbed overview pager
 * and a toolbar subtitle showing the signed-in user. onCreate builds the tabs, restores the last
 * tab index and subscribes to the view model's action stream on scheduler, and dispatchEvent
 * routes each action. An Add action runs submitCode, which needs an editable batch and a non-empty
 * code before it adds a ScannedItem whose product lookup goes through productRepository. A
 * Finalize action asks for confirmation and calls sendBatch only when the batch has active items.
 * A Scan action checks that scan categories are configured before requesting camera permission,
 * and onCameraReady then opens ScanActivity.
 */
package sk.seldanex.sklad.ikp;

import app.account.UserAccount;

import adapters.TabPagerAdapter;

import alert.AlertBuilder;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import app.binding.ActivityIkpBinding;

import dialog.MessageDialog;

import app.extensions.ContextUtilsKt;
import app.extensions.DialogExtensionsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import logging.Logger2;

import app.batch2.OverviewTabsBuilder;

import app.product.ProductDataSource;

import rx.subjects.BatchSubject;
import rx.subjects.BatchSubjectExtensionsKt;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.batch.BaseBatchHandlerActivity;
import sk.seldanex.sklad.batch.BatchViewModel;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.scanner.ScanActivity;
import sk.seldanex.sklad.settings.NewSettingsActivity;
import sk.seldanex.sklad.ui.NonSwipeableViewPager;

public abstract class BaseIkpActivity
    extends BaseBatchHandlerActivity<ActivityIkpBinding>
{
    /**
     * Must be set before any product lookup; getProductRepository throws
     * UninitializedPropertyAccessException while it is null.
     */
    public ProductDataSource productRepository;

    static {
        new Companion((DefaultConstructorMarker) null);
    }


    /**
     * Static bridge through which SendConfirmAction reaches sendBatch on the activity.
     */
    public static final void forwardSubmit(BaseIkpActivity activity, BatchSubject subject, Function0<Unit> onSubmit)
    {
        activity.sendBatch(subject, onSubmit);
    }

    private final void submitCode(BatchSubject subject, String code)
    {
        // A batch that cannot be edited shows an error and returns without calling
        // onScanRequested.
        if (!subject.getBatch().canEdit()) {
            showErrorRes(R.string.document_edit_not_allowed);
            return;
        }
        if (code.length() > 0) {
            Logger2.log("Submitting code " + code);
            // The item gets a lookup function rather than results, so products are found through
            // productRepository only when the item calls it.
            ScannedItem item = new ScannedItem(code, scanned -> findProductsForItem(this, scanned));
            getBatchRepository().addItem(subject, item);
        } else {
            // An empty code shows an error but still falls through to onScanRequested.
            showErrorRes(R.string.scan_empty_code);
        }
        onScanRequested();
    }

    private static final List findProductsForItem(BaseIkpActivity activity, ScannedItem item)
    {
        ProductDataSource productRepository = activity.getProductRepository();
        return productRepository.findProductsByScannedItem(item);
    }

    private static final void dispatchEvent(BaseIkpActivity activity, BatchViewModel.Action2 event)
    {
        // Only Add, Finalize and Scan lead to a call; Clear is excluded by the outer test and
        // every other action ends in the empty last branch.
        if (event instanceof BatchViewModel.Action2.Add) {
            BatchViewModel.Action2.Add add = (BatchViewModel.Action2.Add) event;
            activity.submitCode(add.getBatch(), add.getCode());
        } else if (!(event instanceof BatchViewModel.Action2.Clear)) {
            if (event instanceof BatchViewModel.Action2.Finalize) {
                activity.confirmSend(((BatchViewModel.Action2.Finalize) event).getBatch());
            } else if (event instanceof BatchViewModel.Action2.Scan) {
                activity.checkSortimentTypes();
            } else if (!(event instanceof BatchViewModel.Action2.Send ? true : event instanceof BatchViewModel.Action2.Export)
                    ? !(event instanceof BatchViewModel.Action2.Save) : false) {
                // The remaining actions need no handling here.
                boolean isValidate = event instanceof BatchViewModel.Action2.Validate;
            }
        }
    }

    private final void checkSortimentTypes()
    {
        // With no scan categories configured the camera is not requested; the dialog offers a
        // shortcut to the settings screen instead.
        if (preferenceSettings.getScanCategories().length == 0) {
            new MessageDialog(this).message(R.string.ziadny_typ_sortimentu).action(R.string.action_settings, view -> openSettings(this, view)).show();
        } else {
            requestCameraPermission();
        }
    }

    private static final void openSettings(BaseIkpActivity activity, View view)
    {
        activity.startActivity(NewSettingsActivity.factory.create(activity));
    }

    private final void confirmSend(BatchSubject subject)
    {
        // Only active scanned items count: a batch with none gets an "empty" message rather than a
        // send confirmation.
        List activeScannedItems = BatchSubjectExtensionsKt.getActiveScannedItems(subject);
        if (!activeScannedItems.isEmpty()) {
            AlertBuilder alertBuilder = dialogBuilder;
            // Confirming runs SendConfirmAction, which calls sendBatch with no completion
            // callback.
            DialogExtensionsKt.showMessageDialog(alertBuilder, this, R.string.action_send, new SendConfirmAction(subject));
        } else {
            AlertBuilder alertBuilder2 = dialogBuilder;
            DialogExtensionsKt.showResourceMessage(alertBuilder2, this, R.string.batch__empty);
        }
    }

    @Override
    protected void onCameraReady()
    {
        // Opens the scanner in inventory mode for this activity's batch id.
        startActivity(ScanActivity.factory.createIntent(this, getViewModel().getBatchId(), ScanActivity.ScanMode.InventoryMode));
    }

    /**
     * Called after every submitCode attempt on an editable batch, whether the code was added or
     * rejected as empty.
     */
    protected abstract void onScanRequested();

    // The adapter is not retained.
    protected final void setTypeFilter(TabPagerAdapter typeFilter)
    {
    }

    @Override
    protected void onScanReceived2(String code)
    {
        // Codes from a scan are not added directly; they go to the view model's add.
        getViewModel().add(code);
    }

    @Override
    protected Spannable formatTitle(BatchViewModel.BatchInfo info)
    {
        Resources resources = getResources();
        // The title is a quantity label built from the batch size and name.
        return ContextUtilsKt.quantityLabel(resources, info.getSize(), info.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        NonSwipeableViewPager ikpPager = ((ActivityIkpBinding) getBinding()).ikpPager;
        TabLayout tabs = ((ActivityIkpBinding) getBinding()).tabs.tabs;
        setTypeFilter(new OverviewTabsBuilder(supportFragmentManager, ikpPager, tabs).createTabs(getViewModel().getBatchId()));
        // Tab index 0 on a fresh start; otherwise the value saved under "lastTab" in
        // onSaveInstanceState.
        int lastTab = savedInstanceState != null ? savedInstanceState.getInt("lastTab", 0) : 0;
        ((ActivityIkpBinding) getBinding()).ikpPager.setCurrentItem(lastTab);
        // Tied to the activity's destroy, so actions keep being handled while the activity is
        // paused.
        addDestroySubscription(getViewModel().getActions().observeOn(scheduler).subscribe(event -> dispatchEvent(this, event)));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StringBuilder subtitleBuilder = new StringBuilder();
        // Produces "label: not logged" when signed out, or "label: username" for the signed-in
        // account.
        if (!session.isLoggedIn()) {
            String string = getString(R.string.user);
            String string2 = getString(R.string.not_logged);
            subtitleBuilder.append(String.format(Locale.ENGLISH, "%s: %s", Arrays.copyOf(new Object[]{string, string2}, 2)));
        } else {
            UserAccount account = session.getUser();
            String userName = account.getUserId().getUsername();
            subtitleBuilder.append(getString(R.string.user)).append(": ").append(userName);
        }
        getToolbarSubtitle().setText(subtitleBuilder.toString());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saved before super so the pager position is restored by onCreate after recreation.
        outState.putInt("lastTab", ((ActivityIkpBinding) getBinding()).ikpPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected ActivityIkpBinding createBinding()
    {
        ActivityIkpBinding binding = ActivityIkpBinding.inflate(getLayoutInflater());
        return binding;
    }

    public final ProductDataSource getProductRepository()
    {
        ProductDataSource productDataSource = this.productRepository;
        if (productDataSource != null) {
            return productDataSource;
        }
        throw new UninitializedPropertyAccessException("lateinit property productRepository has not been initialized");
    }


    private final class SendConfirmAction
        extends Lambda<Unit>
        implements Function0<Unit>
    {
        private final BatchSubject subject;

        SendConfirmAction(BatchSubject subject)
        {
            super(0);
            this.subject = subject;
        }

        public final void submit()
        {
            // Null onSubmit: nothing runs after sendBatch beyond what sendBatch itself does.
            BaseIkpActivity.forwardSubmit(BaseIkpActivity.this, subject, null);
        }

        @Override
        public Unit invoke()
        {
            submit();
            return Unit.INSTANCE;
        }
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
