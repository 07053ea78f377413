/*
 * Builds CsvExporter instances for dependency injection from a scheduler provider and a
 * database-helper provider.
 */
package export;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.ScannerDbHelper;

import rx.Scheduler;

public final class ExportCsvFactory implements Factory<CsvExporter> {
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ScannerDbHelper> databaseProvider;

    public ExportCsvFactory(
            Provider<Scheduler> schedulerProvider,
            Provider<ScannerDbHelper> databaseProvider) {
        this.schedulerProvider = schedulerProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CsvExporter get() {
        // The scheduler is resolved on each get(), while the database provider is passed on
        // unresolved so the exporter fetches the helper only when it writes.
        return newInstance(schedulerProvider.get(), databaseProvider);
    }

    public static ExportCsvFactory create(Provider<Scheduler> schedulerProvider, Provider<ScannerDbHelper> databaseProvider) {
        return new ExportCsvFactory(schedulerProvider, databaseProvider);
    }

    public static CsvExporter newInstance(Scheduler scheduler, Provider<ScannerDbHelper> db) {
        return new CsvExporter(scheduler, db);
    }
}
