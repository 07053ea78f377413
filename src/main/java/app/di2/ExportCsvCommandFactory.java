/*
 * Supplies an ActivityBatchRunner that ExportCsvModule builds as an ExportAndShareCommand from a
 * FileUriProvider, a ReportFileCreator and an IntentBuilder. ApiModule.provideBatchCommand also
 * returns an ActivityBatchRunner, but this factory uses none of the batch or ERP dependencies.
 */
package app.di2;

import app.command.ActivityBatchRunner;
import app.command.ReportFileCreator;
import app.document.FileUriProvider;
import app.intent.IntentBuilder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportCsvCommandFactory implements Factory<ActivityBatchRunner> {
  private final ExportCsvModule module;

  /**
   * The three providers are read only in get(), in the order ExportCsvModule expects:
   * fileProvider, exportCsvCommand, intentBuilder.
   */
  private final Provider<FileUriProvider> fileProviderProvider;

  private final Provider<ReportFileCreator> exportCsvCommandProvider;

  private final Provider<IntentBuilder> intentBuilderProvider;

  public ExportCsvCommandFactory(ExportCsvModule module,
      Provider<FileUriProvider> fileProviderProvider,
      Provider<ReportFileCreator> exportCsvCommandProvider,
      Provider<IntentBuilder> intentBuilderProvider) {
    this.module = module;
    this.fileProviderProvider = fileProviderProvider;
    this.exportCsvCommandProvider = exportCsvCommandProvider;
    this.intentBuilderProvider = intentBuilderProvider;
  }

  @Override
  public ActivityBatchRunner get() {
    // Each call resolves all three providers and builds a new ExportAndShareCommand; if a provider
    // throws, nothing is built.
    return provideExportCsvCommand(module, fileProviderProvider.get(), exportCsvCommandProvider.get(), intentBuilderProvider.get());
  }

  public static ExportCsvCommandFactory create(ExportCsvModule module,
      Provider<FileUriProvider> fileProviderProvider,
      Provider<ReportFileCreator> exportCsvCommandProvider,
      Provider<IntentBuilder> intentBuilderProvider) {
    // Stores the providers only.
    return new ExportCsvCommandFactory(module, fileProviderProvider, exportCsvCommandProvider, intentBuilderProvider);
  }

  /**
   * The argument order must stay in step with ExportCsvModule.provideExportCsvCommand. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static ActivityBatchRunner provideExportCsvCommand(ExportCsvModule instance,
      FileUriProvider fileProvider, ReportFileCreator exportCsvCommand,
      IntentBuilder intentBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideExportCsvCommand(fileProvider, exportCsvCommand, intentBuilder));
  }
}
