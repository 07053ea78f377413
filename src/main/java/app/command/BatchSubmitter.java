/*
 * Submits a list of batch subjects and emits one boolean outcome for the whole list.
 */
package app.command;

import java.util.List;

import rx.Single;
import rx.subjects.BatchSubject;

public interface BatchSubmitter {
    Single<Boolean> submitBatches(List<? extends BatchSubject> batches);
}
