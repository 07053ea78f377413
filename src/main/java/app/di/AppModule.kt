/*
 * Builds the application's shared dependencies from one Application and a debug flag. It covers
 * system services, RxJava and coroutine schedulers, the account store, the scanner database
 * helper, local storage and content URIs for files. The bind methods hand back the given
 * implementation typed as its interface, so callers depend only on that interface.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.preference.PreferenceManager
import androidx.core.content.FileProvider
import alert.AlertBuilder
import app.accounts.AccountStore
import app.accounts.WarehouseLocalStore
import app.base2.SchedulerProvider
import app.command.ReportFileCreator
import app.database.ScannerDbHelper
import app.document.FileUriProvider
import app.registry.DaoContainer
import app.storage2.LocalStorage
import app.storage2.SyncDiagnostics
import app.intent.IntentBuilder
import kotlinx.coroutines.Dispatchers
import export.CsvExporter
import java.io.File
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import sk.seldanex.sklad.AppSettings
import sk.seldanex.sklad.BuildConfig
import sk.seldanex.sklad.R

class AppModule(private val application: Application, private val debug: Boolean) {

    fun getApplication(): Application = application

    fun getConnectivityManager(): ConnectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isDebug(): Boolean = debug

    fun provideAnalytics(): IntentBuilder = IntentBuilder()

    fun provideLogger(): AlertBuilder = AlertBuilder()

    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * SchedulerProvider takes its dispatchers by position, so this order (Default, IO, Unconfined,
     * Main) decides which dispatcher each slot gets.
     */
    fun provideRepository(): SchedulerProvider =
        SchedulerProvider(
            Dispatchers.Default,
            Dispatchers.IO,
            Dispatchers.Unconfined,
            Dispatchers.Main
        )

    /**
     * The account type comes from a string resource, and the preferences are passed as a factory
     * taking a Context, so AccountStore chooses when to open the default shared preferences and
     * for which context.
     */
    fun provideAccountManager(settings: AppSettings): WarehouseLocalStore =
        AccountStore(
            context = application,
            applicationId = BuildConfig.APPLICATION_ID,
            accountType = application.getString(R.string.account_auth),
            settings = settings,
            preferenceFactory = { PreferenceManager.getDefaultSharedPreferences(it) },
        )

    /**
     * Returns the exporter unchanged, exposed only as a ReportFileCreator.
     */
    fun bindSyncer(impl: CsvExporter): ReportFileCreator = impl

    /**
     * Returns the same helper instance, exposed only as a DaoContainer.
     */
    fun bindScanner(impl: ScannerDbHelper): DaoContainer = impl

    fun provideLoginManager(): ScannerDbHelper = ScannerDbHelper(application)

    fun provideLocalStorage(): SyncDiagnostics = LocalStorage(application)

    fun provideFileUriProvider(): FileUriProvider = AppFileUriProvider()

    /** Hands out content URIs for files through the app's FileProvider. */
    class AppFileUriProvider : FileUriProvider {

        override fun getFileUri(
            activity: Activity,
            file: File
        ): Uri {
            // FileProvider finds the provider by its authority, so the application id plus
            // ".provider" must match the declared provider, and it throws IllegalArgumentException
            // for a file outside the provider's configured paths.
            return FileProvider.getUriForFile(
                activity,
                BuildConfig.APPLICATION_ID + ".provider",
                file
            )
        }
    }
}
