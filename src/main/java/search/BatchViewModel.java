/*
 * Holds the batch subject shown for one entity, fed from one of two repositories chosen by mode.
 * The constructor subscribes at once on the computation scheduler and pushes every emission into
 * batchSubject, a BehaviorSubject that replays the latest value to late subscribers. That
 * subscription is dropped in onCleared. The nested factory reads the mode and the entity id from
 * the launching activity's intent.
 */
package search;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.model.Document;

import app.batch3.BatchRepository;

import repository.DocumentRepository;

import app.extensions.ActivityComponent;

import app.component.AppComponent;

public final class BatchViewModel extends ViewModel {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final BehaviorSubject<BatchSubject> batchSubject = BehaviorSubject.create();
    /**
     * Starts with null as its current value, so a subscriber first receives null.
     */
    private final BehaviorSubject<String> batchNumber = BehaviorSubject.create((String) null);
    private final int mode;
    private final long entityId;

    public BatchViewModel(int mode, long entityId, BatchRepository batchRepository, DocumentRepository documentRepository) {
        Intrinsics.checkNotNullParameter(batchRepository, "batchRepository");
        Intrinsics.checkNotNullParameter(documentRepository, "documentRepository");

        this.mode = mode;
        this.entityId = entityId;
        // Mode 1 observes the batch directly; any other mode observes the document and maps it to
        // its batch subject, so the default mode 2 takes the document path.
        subscriptions.add(
            (mode == 1
                ? batchRepository.observeBatch(entityId)
                : documentRepository.observeDocument(entityId).map(BatchViewModel::extractBatchSubject)
            )
                .subscribeOn(Schedulers.computation())
                .subscribe(batchSubject)
        );
    }

    private static BatchSubject extractBatchSubject(Document it) {
        return it.getBatchSubject();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing unsubscribes the repository stream, so it stops feeding batchSubject once the
        // ViewModel is gone.
        subscriptions.clear();
    }

    public final BehaviorSubject<BatchSubject> getBatchSubject() {
        return batchSubject;
    }

    public final long getEntityId() {
        return entityId;
    }

    public final int getMode() {
        return mode;
    }

    public final BehaviorSubject<String> getBatchNumber() {
        return batchNumber;
    }

    public static final class BatchViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent getComponent;
        private final Intent intent;

        public BatchViewModelFactory(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");

            this.getComponent = ActivityComponent.from(activity);
            this.intent = activity.getIntent();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");

            // Missing extras fall back to mode 2 and entity id -1; for example, an intent with no
            // extras observes document -1.
            return (T) new BatchViewModel(intent.getIntExtra("MODE_EXTRA_KEY", 2), intent.getLongExtra("ENTITYID_EXTRA_KEY", -1L), getComponent.getBatchRepository(), getComponent.getDocumentRepository());
        }
    }

}
