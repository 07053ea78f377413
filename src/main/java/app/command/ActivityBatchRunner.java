/*
 * Runs a batch subject within an activity and emits one boolean result.
 */
package app.command;

import android.app.Activity;

import rx.Single;
import rx.subjects.BatchSubject;

public interface ActivityBatchRunner {
    Single<Boolean> runWithBatch(Activity activity, BatchSubject batch);
}
