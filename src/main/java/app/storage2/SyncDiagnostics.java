package app.storage2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import progress.Progress;

/**
 * Records diagnostic events into a progress builder and starts or ends traces for a storage
 * category and step, each taking a builder callback.
 */
public interface SyncDiagnostics {
    void recordEvent(Progress.ProgressBuilder builder, int eventType, int code, String message);

    Progress.ProgressBuilder beginTrace(StorageCategory category, int step, Function1<? super Progress.ProgressBuilder, Unit> function1);

    Progress.ProgressBuilder endTrace(StorageCategory category, int step, Function1<? super Progress.ProgressBuilder, Unit> function1);
}
