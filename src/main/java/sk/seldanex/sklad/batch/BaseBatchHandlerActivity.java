/*
 * Base for batch screens that inflate a subclass-supplied view binding, attach a BatchViewModel
 * and drive a toolbar. onCreate sets the content view, builds the view model through its factory,
 * installs the toolbar and routes view-model Clear actions into confirmClearBatch. onResume
 * formats each emitted BatchInfo with formatTitle and writes the result into the toolbar title.
 * sendBatch runs the batch through the access-rights batch runner under a loading snackbar and
 * finishes the activity once it reports success. Tapping the toolbar shows the current title and
 * subtitle in a message dialog.
 */
package sk.seldanex.sklad.batch;

import alert.AlertBuilder;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.extensions.DialogExtensionsKt;
import app.extensions.ViewModelFactoryKt;

import androidx.viewbinding.ViewBinding;

import app.util2.LoadingSnackbarKt;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;

public abstract class BaseBatchHandlerActivity<T extends ViewBinding> extends BaseBatchActivity {
   /**
    * Assigned in onCreate from createBinding; getBinding throws if this is read earlier.
    */
   protected T binding;
   /**
    * Lazy caches its first result, null included, so a getter called before setContentView would
    * cache null and fail the non-null check on every later call.
    */
   private final Lazy toolbar$delegate = LazyKt.lazy(new kotlin.jvm.functions.Function0<Toolbar>() {
      public final Toolbar invoke() {
         return (Toolbar)BaseBatchHandlerActivity.this.findViewById(R.id.toolbar);
      }
   });
   private final Lazy toolbarTitle$delegate = LazyKt.lazy(new kotlin.jvm.functions.Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)BaseBatchHandlerActivity.this.findViewById(R.id.toolbar_title);
      }
   });
   private final Lazy toolbarSubtitle$delegate = LazyKt.lazy(new kotlin.jvm.functions.Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)BaseBatchHandlerActivity.this.findViewById(R.id.toolbar_subtitle);
      }
   });
   protected BatchViewModel viewModel;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Order matters: the binding must exist before setContentView, and the content view must be
      // set before getToolbar runs its lookup.
      this.setBinding(this.createBinding());
      this.setContentView(this.getBinding().getRoot());
      ViewModel provided = ViewModelFactoryKt.createViewModel(this, new BatchViewModel.BatchViewModelFactory(this))
         .get(BatchViewModel.class);
      Intrinsics.checkNotNullExpressionValue(provided, "this.withFactory(factory).get(T::class.java)");
      this.setViewModel((BatchViewModel)provided);
      this.setSupportActionBar(this.getToolbar());
      this.setHomeButtonEnabled(true);
      this.getToolbar().setOnClickListener(new View.OnClickListener() {
         public final void onClick(View view) {
            BaseBatchHandlerActivity.onToolbarClicked(BaseBatchHandlerActivity.this, view);
         }
      });
      // The action stream is registered once per creation, while the title stream in onResume goes
      // through addPauseSubscription and is registered again on every resume.
      this.addDestroySubscription(this.getViewModel().getActions().observeOn(scheduler).subscribe(new Action1<BatchViewModel.Action2>() {
         public final void call(BatchViewModel.Action2 action) {
            BaseBatchHandlerActivity.handleBatchEvent(BaseBatchHandlerActivity.this, action);
         }
      }));
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.enableHomeButton();
      // map runs formatTitle before observeOn, so formatting happens on the emitting thread and
      // only the TextView update moves to scheduler.
      this.addPauseSubscription(this.getViewModel().getBatchInfo().map(new Func1<BatchViewModel.BatchInfo, Spannable>() {
         public final Spannable call(BatchViewModel.BatchInfo info) {
            return BaseBatchHandlerActivity.this.formatTitle(info);
         }
      }).observeOn(scheduler).subscribe(new Action1<Spannable>() {
         public final void call(Spannable title) {
            BaseBatchHandlerActivity.applyTitle(BaseBatchHandlerActivity.this, title);
         }
      }));
   }

   protected final void setBinding(T binding) {
      Intrinsics.checkNotNullParameter(binding, "<set-?>");
      this.binding = binding;
   }

   private static final void handleBatchEvent(BaseBatchHandlerActivity this$0, BatchViewModel.Action2 action) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      // Only Clear actions are handled; every other Action2 is ignored.
      if (action instanceof BatchViewModel.Action2.Clear) {
         this$0.confirmClearBatch(((BatchViewModel.Action2.Clear)action).getBatch());
      }

   }

   /**
    * onSent, when given, runs for every result, false included, before the success check.
    */
   private static final void onBatchSent(kotlin.jvm.functions.Function0 onSent, BaseBatchHandlerActivity this$0, Boolean sent) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      if (onSent != null) {
         onSent.invoke();
      }

      // A null result fails here, after onSent has already run.
      Intrinsics.checkNotNull(sent);
      // Only a true result shows the toast and closes the screen; false leaves the activity open
      // with no message.
      if (sent) {
         Toast.makeText(this$0, R.string.batch_sent, Toast.LENGTH_SHORT).show();
         this$0.finish();
      }

   }

   private static final void onToolbarClicked(BaseBatchHandlerActivity this$0, View view) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.showInfoDialog();
   }

   private static final void applyTitle(BaseBatchHandlerActivity this$0, Spannable title) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.getToolbarTitle().setText(title);
   }

   /**
    * Called once in onCreate before setContentView; the returned root becomes the content view.
    */
   protected abstract T createBinding();

   /**
    * Called for each BatchInfo the view model emits while resumed.
    */
   protected abstract Spannable formatTitle(BatchViewModel.BatchInfo info);

   protected final T getBinding() {
      T binding = this.binding;
      if (binding != null) {
         return binding;
      } else {
         // Always throws, so the null return is unreachable.
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         return null;
      }
   }

   protected final Toolbar getToolbar() {
      Object value = this.toolbar$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-toolbar>(...)");
      return (Toolbar)value;
   }

   protected final TextView getToolbarSubtitle() {
      Object value = this.toolbarSubtitle$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-toolbarSubtitle>(...)");
      return (TextView)value;
   }

   protected final TextView getToolbarTitle() {
      Object value = this.toolbarTitle$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-toolbarTitle>(...)");
      return (TextView)value;
   }

   protected final BatchViewModel getViewModel() {
      BatchViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         return viewModel;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         return null;
      }
   }

   /**
    * If the runner's Single fails, the batch_send_error handler takes over and neither onSent nor
    * finish runs.
    */
   protected final void sendBatch(BatchSubject batchSubject, final kotlin.jvm.functions.Function0<Unit> onSent) {
      Intrinsics.checkNotNullParameter(batchSubject, "batchSubject");
      Single request = LoadingSnackbarKt.singleWithSnack(this.accessRights.getActivityBatchRunner().runWithBatch(this, batchSubject), this, R.string.loading);
      this.addDestroySubscription(request.subscribe(new Action1<Boolean>() {
         public final void call(Boolean sent) {
            BaseBatchHandlerActivity.onBatchSent(onSent, BaseBatchHandlerActivity.this, sent);
         }
      }, this.errorHandler(R.string.batch_send_error)));
   }

   protected final void setViewModel(BatchViewModel viewModel) {
      Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
      this.viewModel = viewModel;
   }

   /**
    * Joins the texts with a blank line; for example a title "Batch 5" and subtitle "3 items" show
    * as "Batch 5", an empty line, then "3 items".
    */
   private final void showInfoDialog() {
      String title = this.getToolbarTitle().getText().toString();
      String subtitle = this.getToolbarSubtitle().getText().toString();
      AlertBuilder builder = this.dialogBuilder;
      Intrinsics.checkNotNullExpressionValue(builder, "alertBuilder");
      DialogExtensionsKt.showMessage(builder, this, title + "\n\n" + subtitle);
   }
}
