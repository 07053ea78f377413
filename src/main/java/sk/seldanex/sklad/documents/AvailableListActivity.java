/*
 * Screen that lists the documents available to open, with its data coming from
 * ActiveDocumentsViewModel. onCreate inflates the layout and connects the list to the view model's
 * adapter and UI state. onResume subscribes to item codes emitted by the view model and turns each
 * one into a DocumentListActivity intent, which is started before this screen finishes. The view
 * model is created lazily from the activity's own store, so it survives configuration changes.
 */
package sk.seldanex.sklad.documents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ActiveDocsActivityBinding;
import app.util2.ViewState;
import kotlin.Lazy;
import app.extensions.ActivityComponent;
import kotlin.jvm.functions.Function0;
import app.scan.ActiveDocumentsViewModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;

public final class AvailableListActivity extends BaseSkladActivity {

    /**
     * Resolves the ActiveDocumentsViewModel on the first getValue, using ViewModelStoreSupplier
     * for the store and the factory producer built in the constructor.
     */
    private final Lazy viewModel$delegate;

    /**
     * Null until onCreate inflates the layout; every later use checks it and throws if it is still
     * unset.
     */
    private ActiveDocsActivityBinding binding;

    /**
     * Shared entry point for other screens; the null argument only selects the public constructor,
     * which delegates to the private one.
     */
    public static final Launcher LAUNCHER = new Launcher(null);

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds an explicit intent with no extras; the context must not be null.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, AvailableListActivity.class);
        }
    }

    public AvailableListActivity() {
        // Supplies the factory that creates the view model for this activity
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                // Called by ViewModelLazy when the view model is first requested, and the factory
                // is handed this activity.
                return new ActiveDocumentsViewModel.Factory(AvailableListActivity.this);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ActiveDocumentsViewModel.class), new ViewModelStoreSupplier(this), factoryProducer);
    }

    private final ActiveDocumentsViewModel getViewModel() {
        return (ActiveDocumentsViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * A null code is passed through unchanged, as onSupportNavigateUp does.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing DocumentListActivity in the task to the front and
     * removes the activities above it, instead of stacking a second copy.
     */
    private final Intent createDocumentListIntent(String code) {
        Intent intent = DocumentListActivity.companion.createIntentForDocument(this, code).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intrinsics.checkNotNullExpressionValue(intent, "DocumentListActivity.cre\u2026.FLAG_ACTIVITY_CLEAR_TOP)");
        return intent;
    }

    /**
     * Finishing right after starting keeps this screen out of the back stack behind the opened
     * list.
     */
    private final void launchAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes to the document list with no document code, not to the default parent; returning
        // true marks the event as handled.
        launchAndFinish(createDocumentListIntent(null));
        return true;
    }

    @Override
    protected void injectDependencies() {
        ActivityComponent.from(this).inject(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is stored before any other view access below, because each of those accesses
        // reads this.binding.
        ActiveDocsActivityBinding inflate = ActiveDocsActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        ActiveDocsActivityBinding activeDocsActivityBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        ActiveDocsActivityBinding activeDocsActivityBinding2 = this.binding;
        if (activeDocsActivityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activeDocsActivityBinding2 = null;
        }
        setSupportActionBar(activeDocsActivityBinding2.toolbar);
        ActiveDocsActivityBinding activeDocsActivityBinding3 = this.binding;
        if (activeDocsActivityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activeDocsActivityBinding3 = null;
        }
        // Adds divider lines between rows, with a vertical linear layout manager to match.
        activeDocsActivityBinding3.docList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ActiveDocsActivityBinding activeDocsActivityBinding4 = this.binding;
        if (activeDocsActivityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activeDocsActivityBinding4 = null;
        }
        activeDocsActivityBinding4.docList.setLayoutManager(new LinearLayoutManager(this));
        ActiveDocsActivityBinding activeDocsActivityBinding5 = this.binding;
        if (activeDocsActivityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activeDocsActivityBinding = activeDocsActivityBinding5;
        }
        // The adapter comes from the view model, so the list contents live there rather than in
        // this activity.
        activeDocsActivityBinding.docList.setAdapter(getViewModel().getAdapter());
        // Observation is tied to this activity's lifecycle, so state changes arrive only while it
        // is started and stop once it is destroyed.
        getViewModel().getUiState().observe(this, viewState -> onUiStateChanged(this, viewState));
    }

    /**
     * Maps the state to views: Disabled shows the loading indicator, Enabled shows the empty-state
     * layout, and Pending shows the loading-failed error. Any other state hides both views. For
     * example, an Enabled state hides the progress bar and makes the empty-state view visible.
     */
    private static final void onUiStateChanged(AvailableListActivity this$0, ViewState viewState) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActiveDocsActivityBinding activeDocsActivityBinding = this$0.binding;
        ActiveDocsActivityBinding activeDocsActivityBinding2 = null;
        if (activeDocsActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activeDocsActivityBinding = null;
        }
        View progressBar = activeDocsActivityBinding.activeDocsLoading;
        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.activeDocsLoading");
        progressBar.setVisibility(viewState instanceof ViewState.Disabled ? View.VISIBLE : View.GONE);
        ActiveDocsActivityBinding activeDocsActivityBinding3 = this$0.binding;
        if (activeDocsActivityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activeDocsActivityBinding2 = activeDocsActivityBinding3;
        }
        View linearLayout = activeDocsActivityBinding2.activeDocsEmptyState;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.activeDocsEmptyState");
        linearLayout.setVisibility(viewState instanceof ViewState.Enabled ? View.VISIBLE : View.GONE);
        if (viewState instanceof ViewState.Pending) {
            this$0.showErrorRes(R.string.document_loading_failed);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Dismiss the document notification
        NotificationManagerCompat.from(this).cancel(991);
        // Reloads so that a screen brought back by a new intent shows the current documents.
        getViewModel().loadDocuments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableHomeButton();
        // Uses the same notification id as onNewIntent, so the notification is also dismissed each
        // time the screen resumes.
        NotificationManagerCompat.from(this).cancel(991);
        // Each code emitted by the view model becomes a document list intent that is launched,
        // which closes this screen. A failure in the stream shows the document-not-found error.
        addPauseSubscription(getViewModel().observeItemCodes().map(code -> toDocumentIntent(this, code))
                .subscribe(intent -> onDocumentIntent(this, intent), errorAlertHandler(R.string.document_not_found)));
    }

    private static final Intent toDocumentIntent(AvailableListActivity this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.createDocumentListIntent(it);
    }

    private static final void onDocumentIntent(AvailableListActivity this$0, Intent it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.launchAndFinish(it);
    }
}
