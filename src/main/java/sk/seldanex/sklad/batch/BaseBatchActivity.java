/*
 * Gives batch screens a shared confirm-then-clear flow and an "item accepted" dialog that can open
 * the item editor. confirmClearBatch looks at the subject's active scanned items. If there are
 * any, it shows a cancellable warning whose confirm callback passes the subject to the
 * repository's updateBatch; if there are none, it shows an empty-batch error. The repository must
 * be assigned before either path reaches getBatchRepository.
 */
package sk.seldanex.sklad.batch;

import alert.AlertBuilder;

import android.view.View;

import kotlin.Unit;

import app.extensions.DialogExtensionsKt;

import logging.Logger2;

import dialog.MessageDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.batch3.BatchRepository;

import rx.subjects.BatchSubject;
import rx.subjects.BatchSubjectExtensionsKt;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.model.ScannedItem;

public abstract class BaseBatchActivity extends BaseSkladActivity {
    /**
     * Read through getBatchRepository, which throws an uninitialized-property exception while this
     * is still null.
     */
    public BatchRepository batchRepository;

    protected final void confirmClearBatch(final BatchSubject batchSubject) {
        Intrinsics.checkNotNullParameter(batchSubject, "batchSubject");
        Logger2.log("clearBatch");
        // A subject with no active scanned items skips the dialog and gets the batch_empty error.
        if (!BatchSubjectExtensionsKt.getActiveScannedItems(batchSubject).isEmpty()) {
            final AlertBuilder it = this.dialogBuilder;
            Intrinsics.checkNotNullExpressionValue(it, "alertBuilder");
            // Adapts the clear step to Kotlin's Function0 so the dialog can hold it; invoke only
            // runs when the dialog fires the callback, never when it is built.
            final class ClearBatchCallback extends Lambda implements Function0 {
                ClearBatchCallback() {
                    super(0);
                }

                public final void clear() {
                    getBatchRepository().updateBatch(batchSubject);
                }

                @Override
                public Object invoke() {
                    clear();
                    return Unit.INSTANCE;
                }
            }
            // The return after showing the dialog keeps the empty-batch error below from also
            // appearing.
            DialogExtensionsKt.showCancellableDialog(it, this, R.string.warning, R.string.batch_delete_all_prompt, R.string.item_remove, new ClearBatchCallback(), R.string.item_keep);
            return;
        }
        showErrorRes(R.string.batch_empty);
    }

    public final BatchRepository getBatchRepository() {
        BatchRepository batchRepository = this.batchRepository;
        if (batchRepository != null) {
            return batchRepository;
        }
        // The call above always throws, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("batchRepository");
        return null;
    }

    protected final void showItemAccepted(final long batchId, final ScannedItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The edit button passes the captured batch id and item to the editor opener.
        new MessageDialog(this).setMessage(R.string.batch_item_accepted).setButton(R.string.edit, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                openItemEditor(BaseBatchActivity.this, batchId, item, v);
            }
        }).show();
    }

    /**
     * Starts InputDialog for this batch and the item's id.
     */
    private static final void openItemEditor(BaseBatchActivity this$0, long batchId, ScannedItem item, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        this$0.startActivity(InputDialog.IntentFactory.createIntent$default(InputDialog.Companion, this$0, batchId, item.getId(), false, false, 24, null));
    }
}
