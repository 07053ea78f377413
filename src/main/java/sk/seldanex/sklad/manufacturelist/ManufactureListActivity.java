/*
 * Lists manufacture batch entries from a BatchViewModel in a RecyclerView and turns the view
 * model's events into dialogs and activity launches. A scan, or the camera becoming ready, opens
 * the scan screen with the scanned code or with null. Sending goes through SendBatchDialogActivity
 * under request code 7211. Its result is parsed by TypeModeResultHandler, which yields a batch id
 * for sendBatch. sendBatch runs the view model's send behind a loading snackbar and reports
 * success or an error alert. The empty state, subscribed in onResume, toggles the empty view and
 * the send and delete menu items.
 */
package sk.seldanex.sklad.manufacturelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.batch2.TypeModeResultHandler;
import app.binding.ManufactureListBinding;
import app.extensions.ActivityComponent;
import app.extensions.ContextUtilsKt;
import app.extensions.DialogExtensionsKt;
import app.extensions.RxExtensionsKt;
import app.extensions.ViewExtensionsKt;
import app.extensions.ViewModelFactoryKt;
import app.util2.LoadingSnackbarKt;

import batch.viewmodel.BatchViewModel;
import batch.viewmodel.ManufactureRow;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BatchSubject;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.batch.save.SendBatchDialogActivity;
import sk.seldanex.sklad.model.enums.EFeature;

public class ManufactureListActivity extends BaseSkladActivity {
  /**
   * Both fields are assigned in onCreate, and onEmptyStateChanged and the menu callbacks read
   * them, so they depend on onCreate having run first.
   */
  private ManufactureListBinding binding;
  private BatchViewModel         viewModel;

  @Override
  protected void onCameraReady() {
    // When the camera is ready no code is known yet, so null is passed and the scan screen opens
    // without a code.
    startActivity(createScanIntent(null));
  }

  @Override
  protected void onScanReceived2(final String code) {
    // A received scan skips the camera step and hands the code straight to the scan screen.
    startActivity(createScanIntent(code));
  }

  public static final Companion Companion = new Companion(null);

  public Intent createScanIntent(String code) {
    return ScanManufactureActivity.Companion.createIntent(this, code);
  }

  /**
   * Only the batch id of the first subject is passed, together with 3, so the list must hold at
   * least one element or get(0) throws; the result comes back to onActivityResult under 7211.
   */
  private final void startSendBatchDialog(List<? extends BatchSubject> data) {
    // request code handled in onActivityResult
    startActivityForResult(
        SendBatchDialogActivity.companion.createIntent(this, data.get(0).getBatch().getId(), 3),
        7211);
  }

  public static final void showMessage(ManufactureListActivity $this, int resId) {
    $this.showMessageRes(resId);
  }

  /**
   * The app's factory helper builds the BatchViewModel through BatchViewModel.ViewModelFactory,
   * and the result is cast from ViewModel.
   */
  public BatchViewModel createViewModel() {
    ViewModel vm = ViewModelFactoryKt.createViewModel(this, new BatchViewModel.ViewModelFactory(this)).get(
        BatchViewModel.class);
    return (BatchViewModel) vm;
  }

  /**
   * onResume checks this feature, and the list is left for the menu when the session does not
   * enable it.
   */
  public EFeature getFeature() {
    return EFeature.VP;
  }

  @Override
  protected void injectDependencies() {
    ActivityComponent.from(this).inject(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results under other request codes stop here, after the base class has seen them.
    if (requestCode != 7211) return;
    // The handler reads the result code and intent and calls the lambda with a batch id. The Long
    // is unboxed into sendBatch's long parameter, so a null id would throw NullPointerException.
    new TypeModeResultHandler(this, (batchId) -> ManufactureListActivity.onBatchSelected(ManufactureListActivity.this, batchId)).onResult(
        resultCode, data);
  }

  private static final void onBatchSelected(ManufactureListActivity $this, Long it) {
    $this.sendBatch(it);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The entry animation is set before super.onCreate, and onPause sets the matching exit
    // animation.
    overridePendingTransition(R.anim.enter_from_right, R.anim.do_not_move);
    super.onCreate(savedInstanceState);
    this.binding = ManufactureListBinding.inflate(this.getLayoutInflater());
    this.setContentView(binding.getRoot());
    // The view model must exist before the list is set up, because the list's adapter comes from
    // viewModel.getViewData().
    this.viewModel = this.createViewModel();
    this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
    this.setHomeButtonEnabled(true);

    binding.manufactureList.setLayoutManager(new LinearLayoutManager(this));
    binding.manufactureList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    RecyclerView list = binding.manufactureList;
    list.setAdapter(viewModel.getViewData());

    FloatingActionButton addEntry = binding.addEntry;
    // The add button is hidden on devices without a camera, but the manual-insert menu item still
    // calls requestCameraPermission.
    ViewExtensionsKt.setHidden(addEntry, !ContextUtilsKt.hasCamera(this));
    binding.addEntry.setOnClickListener(view -> ManufactureListActivity.onAddEntryClicked(ManufactureListActivity.this, view));

    // This subscription lasts until destroy. Events are delivered on the main thread because every
    // handler opens a dialog or starts an activity.
    this.addDestroySubscription(viewModel.getEvents()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(event -> ManufactureListActivity.onViewEvent(ManufactureListActivity.this, event)));
  }

  private static final void onAddEntryClicked(ManufactureListActivity $this, View it) {
    $this.requestCameraPermission();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.menu_manufacture_list, menu);
    return true;
  }

  /**
   * Four event types are dispatched; any other event type is silently ignored.
   */
  private static final void onViewEvent(ManufactureListActivity $this, BatchViewModel.BatchEvent it) {
    if (it instanceof BatchViewModel.BatchEvent.Edit) {
      $this.openEntryEditor(((BatchViewModel.BatchEvent.Edit) it).getItem());
    } else if (it instanceof BatchViewModel.BatchEvent.Delete) {
      $this.confirmEntryDelete(((BatchViewModel.BatchEvent.Delete) it).getItem());
    } else if (it instanceof BatchViewModel.BatchEvent.Send) {
      $this.startSendBatchDialog(((BatchViewModel.BatchEvent.Send) it).getData());
    } else if (it instanceof BatchViewModel.BatchEvent.DeleteAll) {
      $this.confirmBatchDelete(((BatchViewModel.BatchEvent.DeleteAll) it).getData());
    }
  }

  private static final void onEmptyStateChanged(ManufactureListActivity $this, Boolean it) {
    // Invalidating the menu makes onPrepareOptionsMenu read the empty state again, so send and
    // delete follow the list's contents.
    $this.invalidateOptionsMenu();
    EmptyStateView emptyState = $this.binding.manufactureListEmptyState;
    ViewExtensionsKt.setVisible(emptyState, it.booleanValue());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The three screen-specific items count as handled, and anything else, such as home, goes to
    // the base class.
    boolean handled = true;
    int itemId = item.getItemId();
    if (itemId == R.id.action_delete_manufacture) {
      viewModel.deleteAll();
    } else if (itemId == R.id.action_insert_manualy_manufacture) {
      this.requestCameraPermission();
    } else if (itemId == R.id.action_send_manufacture) {
      viewModel.sendAll();
    } else {
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The current value is unboxed by the negations below, so the empty state must already hold a
    // non-null value when the menu is prepared.
    Boolean isEmpty = (Boolean) viewModel.getEmptyState().getValue();
    MenuItem send = menu.findItem(R.id.action_send_manufacture);
    MenuItem delete = menu.findItem(R.id.action_delete_manufacture);
    send.setVisible(!isEmpty);
    delete.setVisible(!isEmpty);
    return true;
  }

  @Override
  protected void onPause() {
    overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_right);
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.enableHomeButton();
    // When the feature is disabled the user is sent to the menu, and the empty-state subscription
    // is never made.
    if (!this.session.isFeatureEnabled(this.getFeature())) {
      this.openMenu();
      return;
    }

    // The subscription is registered through addPauseSubscription and is made again on each
    // resume.
    this.addPauseSubscription(viewModel.getEmptyState()
        .observeOn(this.scheduler)
        .subscribe(empty -> ManufactureListActivity.onEmptyStateChanged(ManufactureListActivity.this, empty)));
  }

  /**
   * A red remove button calls viewModel.sendBatchesAll with the given subjects, and the keep
   * button only closes the dialog.
   */
  private final void confirmBatchDelete(List<? extends BatchSubject> data) {
    // trailing arguments are the defaults mask and marker of the Kotlin extension
    DialogExtensionsKt.showNegativeButton$default(
        DialogExtensionsKt.showPositiveButton(
            dialogBuilder.create(this).setMessage(R.string.batch_entries_delete_prompt),
            R.string.item_remove,
            () -> {
              viewModel.sendBatchesAll(ManufactureListActivity.this, data);
              return Unit.INSTANCE;
            },
            R.color.theme_error),
        R.string.item_keep, null, 0, 6, null).show();
  }

  /**
   * Confirming removes the single row through viewModel.deleteBatch, and keep just closes the
   * dialog.
   */
  private final void confirmEntryDelete(ManufactureRow item) {
    DialogExtensionsKt.showNegativeButton$default(
        DialogExtensionsKt.showPositiveButton(
            dialogBuilder.create(this).setMessage(R.string.batch_entry_delete_prompt),
            R.string.item_remove,
            () -> {
              viewModel.deleteBatch(ManufactureListActivity.this, item);
              return Unit.INSTANCE;
            },
            R.color.theme_error),
        R.string.item_keep, null, 0, 6, null).show();
  }

  /**
   * The editor gets the row's batch id and item id with two false flags; the trailing 8 and null
   * are the Kotlin default mask and marker, as in the delete dialogs.
   */
  private final void openEntryEditor(ManufactureRow item) {
    startActivity(InputDialog.IntentFactory
        .createIntent$default(InputDialog.Companion, this, item.getBatchId(), item.getItemId(), false, false, 8, null));
  }

  /**
   * The view model's send single is wrapped with a loading snackbar and converted to a
   * Completable, which drops its value. Success shows the sent message, and an error raises the
   * error alert, with both delivered on this.scheduler.
   */
  private final void sendBatch(long batchId) {
    Completable completable = LoadingSnackbarKt.singleWithSnack(viewModel.sendBatch(batchId), this, R.string.batch_multidata_sending)
        .toCompletable()
        .observeOn(this.scheduler);
    Function0 onSent = () -> {
      ManufactureListActivity.showMessage(ManufactureListActivity.this, R.string.batch_multidata_sent);
      return Unit.INSTANCE;
    };
    Action1<Throwable> onError = this.errorAlertHandler(R.string.batch_multidata_error);
    // The subscription is registered as a pause subscription, in the same way as the empty-state
    // observer.
    this.addPauseSubscription(RxExtensionsKt.subscribeCompletable(completable, onSent, onError));
  }

  public static final class Companion {
    /**
     * The intent carries no extras, so the screen needs nothing from its caller.
     */
    public final Intent createIntent(Context ctx) {
      return new Intent(ctx, ManufactureListActivity.class);
    }

    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
