/*
 * Helpers that link Batch objects with BatchSubject wrappers held by a BatchRepository, and that
 * work on lists of such subjects. A new subject is made only after its batch has been written to
 * the repository. The list helpers either copy one subject's mode onto the rest or find a subject
 * by its batch id.
 */
package app.extensions;

import app.batch3.BatchRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.Batch;

public final class BatchSubjectsKt {
    public static final BatchSubject createSubject(BatchRepository repository, Batch batch) {
        // The batch is inserted before it is wrapped, so the returned subject's batch is already
        // stored in the repository.
        repository.insertBatch(batch);
        return BatchSubject.create(batch);
    }

    public static final BatchSubject getOrCreateSubject(BatchRepository repository, Batch batch) {
        // A null from toSubject is the only case that leads to a new insert. A non-null subject is
        // returned as is, with no write.
        BatchSubject subject = repository.toSubject(batch);
        return subject == null ? BatchSubjectsKt.createSubject(repository, batch) : subject;
    }

    public static final void setModeForAll(List<? extends BatchSubject> subjects, BatchSubject subject) {
        // Every subject other than the given one takes over its mode.
        ArrayList<BatchSubject> others = new ArrayList<>();
        Iterator<? extends BatchSubject> iterator = subjects.iterator();
        while (iterator.hasNext()) {
            BatchSubject element = iterator.next();
            // Intrinsics.areEqual compares with equals and is null-safe, so any element equal to
            // the given subject is skipped, not just the same instance.
            if (!Intrinsics.areEqual(element, subject)) {
                others.add(element);
            }
        }
        for (BatchSubject element : others) {
            element.getBatch().setMode(subject.getBatch().getMode());
        }
    }

    /**
     * This is a linear scan that returns the first subject whose batch id matches. If the id is
     * absent or the list is empty, it returns null.
     */
    public static final BatchSubject findSubjectById(List<? extends BatchSubject> subjects, long id) {
        Iterator<? extends BatchSubject> it = subjects.iterator();
        while (it.hasNext()) {
            BatchSubject element = it.next();
            if (element.getBatch().getId() == id) {
                return element;
            }
        }
        return null;
    }
}
