/*
 * Its one method passes its three arguments in order to a new ExportAndShareCommand on each call
 * and returns it as an ActivityBatchRunner.
 */
package app.di2;

import app.batch2.ExportAndShareCommand;
import app.command.ActivityBatchRunner;
import app.command.ReportFileCreator;
import app.document.FileUriProvider;
import app.intent.IntentBuilder;

public final class ExportCsvModule {

    public ActivityBatchRunner provideExportCsvCommand(
            final FileUriProvider fileProvider,
            final ReportFileCreator exportCSVCommand,
            final IntentBuilder intentBuilder
    ) {
        return new ExportAndShareCommand(fileProvider, exportCSVCommand, intentBuilder);
    }
}
