/*
 * Screen that lists the expedition path of one document. onCreate inflates the binding, sets up
 * the toolbar and a vertical RecyclerView, hands the view model's stations adapter to that list
 * and observes the view model's state, which renderState maps onto the spinner, the list and the
 * empty-state view. onResume subscribes to the view model's document subject and writes each
 * document's code into the toolbar subtitle. Every scanned code only triggers error feedback.
 * Launch intents come from IntentFactory, which puts the document id under DOC_ID.
 */
package sk.seldanex.sklad.documents.expedition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ExpeditionPathBinding;
import app.extensions.ActivityComponent;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.Document;

import app.util2.FeedbackUtils;

import app.expedition.path.PathViewModel;

public final class ExpeditionPathActivity extends BaseSkladActivity {
  /**
   * Shared factory built through the marker constructor, since the no-argument constructor is
   * private.
   */
  public static final ExpeditionPathActivity.IntentFactory intentFactory =
      new ExpeditionPathActivity.IntentFactory(null);
  /**
   * Assigned once in onCreate; every read checks for null and throws an uninitialized-property
   * exception, so a callback that ran before onCreate would fail.
   */
  private ExpeditionPathBinding binding;
  /**
   * Resolved on first getViewModel(): ViewModelStoreProvider supplies this activity's
   * ViewModelStore and PathViewModelFactory builds the PathViewModel when the store has none yet.
   */
  private final Lazy viewModel = new ViewModelLazy(
      Reflection.getOrCreateKotlinClass(PathViewModel.class),
      new ViewModelStoreProvider(this), () -> new PathViewModel.PathViewModelFactory(this));

  /**
   * Static accessor used by the retry action; it resolves the lazy view model.
   */
  public static final PathViewModel viewModelOf(ExpeditionPathActivity activity) {
    return activity.getViewModel();
  }

  public static final Intent newIntent(Context context, long documentId) {
    return intentFactory.newIntent(context, documentId);
  }

  /**
   * The cast is needed because the field is declared as a raw Lazy.
   */
  private final PathViewModel getViewModel() {
    return (PathViewModel) this.viewModel.getValue();
  }

  /**
   * Shows exactly one region per state: Loading shows the spinner, Content shows the list, and
   * Empty or Failed show the empty-state view. Any other state hides all three.
   */
  private static final void renderState(ExpeditionPathActivity expeditionPathActivity,
      PathViewModel.PathState pathState) {
    Intrinsics.checkNotNullParameter(expeditionPathActivity, "this$0");
    ExpeditionPathBinding expeditionPathBinding = expeditionPathActivity.binding;
    // Remains null until a binding read succeeds; only the final calls of each branch go through
    // it.
    ExpeditionPathBinding expeditionPathBinding2 = null;
    if (expeditionPathBinding == null) {
      // This call always throws, so the null assignment after it never runs.
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding = null;
    }
    // Starts true and is cleared below unless the state is Empty or Failed.
    boolean showEmptyState = true;
    // Example: for a Failed state the spinner and the list both become GONE, and the branch below
    // shows the empty view with the error title and a retry action.
    expeditionPathBinding.expeditionPathLoading
        .setVisibility(Intrinsics.areEqual(pathState, PathViewModel.PathState.Loading.INSTANCE) ? View.VISIBLE : View.GONE);
    ExpeditionPathBinding expeditionPathBinding3 = expeditionPathActivity.binding;
    if (expeditionPathBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding3 = null;
    }
    expeditionPathBinding3.expeditionPath
        .setVisibility(Intrinsics.areEqual(pathState, PathViewModel.PathState.Content.INSTANCE) ? View.VISIBLE : View.GONE);
    // Failed is matched by type because it carries a cause; Loading, Content and Empty are
    // compared to their single instances with areEqual.
    boolean failed = pathState instanceof PathViewModel.PathState.Failed;
    if (!Intrinsics.areEqual(pathState, PathViewModel.PathState.Empty.INSTANCE) && !failed) {
      showEmptyState = false;
    }
    ExpeditionPathBinding expeditionPathBinding4;
    if (showEmptyState) {
      expeditionPathBinding3 = expeditionPathActivity.binding;
      if (expeditionPathBinding3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        expeditionPathBinding3 = null;
      }
      expeditionPathBinding3.expeditionPathEmptyState.setVisibility(View.VISIBLE);
      if (failed) {
        expeditionPathBinding3 = expeditionPathActivity.binding;
        if (expeditionPathBinding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          expeditionPathBinding3 = null;
        }
        // A retry action is installed only for Failed; it calls retryLoading, which asks the view
        // model to load the path again.
        expeditionPathBinding3.expeditionPathEmptyState.setAction(() -> {
          retryLoading(expeditionPathActivity);
          return Unit.INSTANCE;
        });
        ExpeditionPathBinding expeditionPathBinding5 = expeditionPathActivity.binding;
        if (expeditionPathBinding5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          expeditionPathBinding5 = null;
        }
        expeditionPathBinding5.expeditionPathEmptyState.setTitle(R.string.error);
        // The subtitle combines the loading-error string with the cause held by the Failed state.
        String formatErrorMessage = FeedbackUtils.formatErrorMessage(expeditionPathActivity,
            R.string.document_expedition_loading_error, ((PathViewModel.PathState.Failed) pathState)
                .getCause());
        expeditionPathBinding4 = expeditionPathActivity.binding;
        if (expeditionPathBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
          expeditionPathBinding2 = expeditionPathBinding4;
        }
        expeditionPathBinding2.expeditionPathEmptyState.setSubtitle(formatErrorMessage);
      } else {
        expeditionPathBinding4 = expeditionPathActivity.binding;
        if (expeditionPathBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          expeditionPathBinding4 = null;
        }
        // Clears a retry action left by an earlier Failed render, so an Empty render after a
        // failure keeps none.
        expeditionPathBinding4.expeditionPathEmptyState.setAction(null);
        expeditionPathBinding3 = expeditionPathActivity.binding;
        if (expeditionPathBinding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          expeditionPathBinding3 = null;
        }
        expeditionPathBinding3.expeditionPathEmptyState.setTitle(R.string.document_expedition_empty_title);
        expeditionPathBinding4 = expeditionPathActivity.binding;
        if (expeditionPathBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
          expeditionPathBinding2 = expeditionPathBinding4;
        }
        expeditionPathBinding2.expeditionPathEmptyState.setSubtitle(R.string.document_expedition_empty_subtitle);
      }
    } else {
      ExpeditionPathBinding expeditionPathBinding6 = expeditionPathActivity.binding;
      if (expeditionPathBinding6 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
        expeditionPathBinding2 = expeditionPathBinding6;
      }
      // Hidden for Loading, Content and any other state; the title, subtitle and action set
      // earlier stay as they were.
      expeditionPathBinding2.expeditionPathEmptyState.setVisibility(View.GONE);
    }
  }

  // Retry action of the error state: reloads the expedition path.
  private static final void retryLoading(ExpeditionPathActivity expeditionPathActivity) {
    viewModelOf(expeditionPathActivity).loadPath();
  }

  /**
   * Writes the emitted document's code into the toolbar subtitle; it is called from the
   * subscription made in onResume.
   */
  private static final void showDocumentCode(ExpeditionPathActivity expeditionPathActivity,
      Document document) {
    Intrinsics.checkNotNullParameter(expeditionPathActivity, "this$0");
    ExpeditionPathBinding expeditionPathBinding = expeditionPathActivity.binding;
    ExpeditionPathBinding expeditionPathBinding2 = expeditionPathBinding;
    if (expeditionPathBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding2 = null;
    }
    expeditionPathBinding2.toolbarSubtitle.setText(document.getCode());
  }

  /**
   * Every scanned code is rejected with error feedback; the code itself is read only by the
   * not-null check.
   */
  @Override
  protected void onScanReceived2(String code) {
    Intrinsics.checkNotNullParameter(code, "code");
    FeedbackUtils.notifyError(this);
  }

  /**
   * Injects this activity's dependencies through the ActivityComponent obtained for it.
   */
  @Override
  protected void injectDependencies() {
    ActivityComponent.from(this).inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, so the screen enters from the bottom while the previous screen
    // does not move.
    overridePendingTransition(R.anim.enter_from_bottom, R.anim.do_not_move);
    super.onCreate(savedInstanceState);
    ExpeditionPathBinding expeditionPathBinding = ExpeditionPathBinding.inflate(this.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(expeditionPathBinding, "inflate(layoutInflater)");
    // Must be assigned before the content view, the list setup and the state observer read it.
    this.binding = expeditionPathBinding;
    ExpeditionPathBinding expeditionPathBinding2 = this.binding;
    if (expeditionPathBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding2 = null;
    }

    this.setContentView(expeditionPathBinding2.getRoot());
    expeditionPathBinding2 = this.binding;
    if (expeditionPathBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding2 = null;
    }

    // The toolbar from the layout becomes the action bar, so the home button enabled next belongs
    // to it.
    this.setSupportActionBar(expeditionPathBinding2.toolbar);
    this.setHomeButtonEnabled(true);
    expeditionPathBinding2 = this.binding;
    if (expeditionPathBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding2 = null;
    }

    expeditionPathBinding2.expeditionPath.setLayoutManager(new LinearLayoutManager(this));
    expeditionPathBinding2 = this.binding;
    if (expeditionPathBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding2 = null;
    }

    // Vertical, matching the LinearLayoutManager above.
    expeditionPathBinding2.expeditionPath.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    ExpeditionPathBinding expeditionPathBinding4 = this.binding;
    if (expeditionPathBinding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      expeditionPathBinding4 = null;
    }

    // The view model owns the stations adapter, so the list's rows are supplied from there rather
    // than by this activity.
    expeditionPathBinding4.expeditionPath.setAdapter(this.getViewModel().getStations());
    // Observed with this activity as lifecycle owner; each emitted state is passed to renderState.
    this.getViewModel().getState().observe(this, state -> renderState(this, state));
  }

  @Override
  protected void onPause() {
    // The exit pair mirrors the enter pair from onCreate: this screen leaves to the bottom while
    // the one beneath stays still.
    overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_bottom);
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.enableHomeButton();
    // A new subscription is made on every resume and handed to addPauseSubscription; observeOn
    // moves each emission onto the activity's scheduler before showDocumentCode updates the
    // toolbar.
    this.addPauseSubscription(
        this.getViewModel().getDocumentSubject().observeOn(this.scheduler)
            .subscribe(document -> showDocumentCode(this, document)));
  }

  /**
   * Builds launch intents for this screen; the document id travels as a long extra under the key
   * DOC_ID.
   */
  public static final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the private one, and
     * intentFactory is built through it with null.
     */
    public IntentFactory(DefaultConstructorMarker marker) {
      this();
    }

    public final Intent newIntent(Context context, long documentId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intent intent = new Intent(context, ExpeditionPathActivity.class).putExtra("DOC_ID", documentId);
      Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, Expediti\u2026EXTRA_DOC_ID, documentId)");
      return intent;
    }
  }
}
