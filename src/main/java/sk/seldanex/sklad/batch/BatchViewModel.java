package sk.seldanex.sklad.batch;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.batch3.BatchRepository;
import app.extensions.ActivityComponent;

import logging.Logger2;

import rx.Observable;
import rx.subjects.BatchSubject;
import rx.subjects.BatchSubjectExtensionsKt;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;

/**
 * State of one open batch for the screens that scan into it: the batch as the repository keeps
 * it, its title data, and the actions the buttons ask for. The screen reacts to the actions; the
 * view model itself changes nothing in the batch.
 */
public class BatchViewModel extends ViewModel {
    private final long batchId;
    private final Observable<BatchSubject> batchSubject;
    private final PublishSubject<Action2> actions = PublishSubject.create();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BatchViewModel(BatchRepository batchRepository, long batchId) {
        this.batchId = batchId;
        this.batchSubject = batchRepository.observeBatch(batchId);
    }

    public final long getBatchId() {
        return batchId;
    }

    /**
     * The batch each time the repository changes it.
     */
    public final Observable<BatchSubject> getBatchSubject() {
        return batchSubject;
    }

    public final Observable<BatchInfo> getBatchInfo() {
        return batchSubject.map(subject -> new BatchInfo(subject.getBatchName(),
                BatchSubjectExtensionsKt.getActiveScannedItems(subject).size(),
                subject.getBatchDirection(), subject.getBatchType()));
    }

    /**
     * Whether the batch still takes changes; a sent or locked batch does not.
     */
    public final Observable<Boolean> getEditable() {
        return batchSubject.map(subject -> subject.getBatch().canEdit());
    }

    public final Observable<Action2> getActions() {
        return actions;
    }

    /**
     * A typed or scanned code, to be added to the batch.
     */
    public final void add(String code) {
        emitWithBatch(batch -> new Action2.Add(batch, code));
    }

    public final void scanBatch() {
        actions.onNext(Action2.Scan.INSTANCE);
    }

    public final void clearBatch() {
        emitWithBatch(Action2.Clear::new);
    }

    public final void finalizeBatch() {
        emitWithBatch(Action2.Finalize::new);
    }

    private void emitWithBatch(rx.functions.Func1<BatchSubject, Action2> action) {
        subscriptions.add(batchSubject.take(1).map(action).subscribe(actions::onNext,
                e -> Logger2.error(e, "Batch action without a batch")));
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
    }

    /**
     * Which of a transfer's two warehouses a place belongs to.
     */
    public enum WarehouseRole {
        PRIMARY,
        SECONDARY
    }

    /**
     * What the title of a batch screen shows.
     */
    public static final class BatchInfo {
        private final String name;
        private final int size;
        private final EBatchDirection direction;
        private final EDocType type;

        public BatchInfo(String name, int size, EBatchDirection direction, EDocType type) {
            this.name = name;
            this.size = size;
            this.direction = direction;
            this.type = type;
        }

        public final String getName() {
            return name;
        }

        public final int getSize() {
            return size;
        }

        public final EBatchDirection getDirection() {
            return direction;
        }

        public final EDocType getType() {
            return type;
        }
    }

    /**
     * An action the user asked for on the batch screen.
     */
    public abstract static class Action2 {
        private final BatchSubject batch;

        Action2(BatchSubject batch) {
            this.batch = batch;
        }

        public final BatchSubject getBatch() {
            return batch;
        }

        public static final class Add extends Action2 {
            private final String code;

            public Add(BatchSubject batch, String code) {
                super(batch);
                this.code = code;
            }

            public final String getCode() {
                return code;
            }
        }

        public static final class Clear extends Action2 {
            public Clear(BatchSubject batch) {
                super(batch);
            }
        }

        public static final class Finalize extends Action2 {
            public Finalize(BatchSubject batch) {
                super(batch);
            }
        }

        /**
         * Asks for the camera scanner; carries no batch.
         */
        public static final class Scan extends Action2 {
            public static final Scan INSTANCE = new Scan();

            private Scan() {
                super(null);
            }
        }

        public static final class Send extends Action2 {
            public Send(BatchSubject batch) {
                super(batch);
            }
        }

        public static final class Export extends Action2 {
            public Export(BatchSubject batch) {
                super(batch);
            }
        }

        public static final class Save extends Action2 {
            public Save(BatchSubject batch) {
                super(batch);
            }
        }

        public static final class Validate extends Action2 {
            public Validate(BatchSubject batch) {
                super(batch);
            }
        }
    }

    /**
     * Builds the view model for the batch whose id the activity was started with (BATCH_ID).
     */
    public static final class BatchViewModelFactory implements ViewModelProvider.Factory {
        private final BatchRepository batchRepository;
        private final long batchId;

        public BatchViewModelFactory(BaseSkladActivity activity) {
            this.batchRepository = ActivityComponent.from(activity).getBatchRepository();
            Intent intent = activity.getIntent();
            this.batchId = intent.getLongExtra("BATCH_ID", -1L);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new BatchViewModel(batchRepository, batchId);
        }
    }
}
