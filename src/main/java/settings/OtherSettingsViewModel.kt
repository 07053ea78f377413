/*
 * Backs a settings screen: the constructor copies current values from AppSettings and
 * AppPreferences into LiveData fields, and the setters write user choices back to those stores.
 * Two OptionSelector lists are matched to stored values by index at start and saved from their
 * current selection later. clearOldData runs the clean command in viewModelScope and reports the
 * outcome through a SyncDiagnostics trace opened before it starts.
 */
package settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.component.AppComponent
import app.discovery.inject.CleanDataCommand
import app.extensions.ActivityComponent
import logging.Logger2
import app.options.AutoLogoutInterval
import app.options.ThemeMode
import app.registry.BackgroundScheduler
import app.registry.ProviderFactory
import app.selection.OptionSelector
import app.settings2.AppPreferences
import app.storage2.StorageCategory
import app.storage2.SyncDiagnostics
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.AppSettings
import sk.seldanex.sklad.model.enums.EUIAction

class OtherSettingsViewModel(
    private val providerFactory: ProviderFactory,
    private val preferenceSettings: AppSettings,
    private val preferences: AppPreferences,
    private val notifications: SyncDiagnostics,
    private val cleanDataCommand: CleanDataCommand,
) : ViewModel() {

    private val subscriptions = CompositeSubscription()
    val newDocsNotify = MutableLiveData<Boolean>()
    val cleanupIndex = MutableLiveData<Int>()
    val intervalIndex = MutableLiveData<Int>()
    val cleanupOptions = OptionSelector(AutoLogoutInterval.values())
    val intervalOptions = OptionSelector(ThemeMode.values())
    val syncEnabled = MutableLiveData<Boolean>()
    val cleanupEnabled = MutableLiveData<Boolean>()
    val cleanupPreference = preferences.changesEnabled
    val sizePreference = preferences.showAlternativeUnits
    val newDocs = MutableLiveData<Boolean>()

    init {
        val permission: Boolean = hasNewDocsPermission()
        syncEnabled.value = preferences.manualScanInput.value
        newDocs.value = permission
        // newDocsNotify is true only when the action is allowed and doc sync is enabled, so
        // without permission it reads off even if the setting is on.
        newDocsNotify.value = permission && preferenceSettings.isDocSyncEnabled
        cleanupEnabled.value = preferenceSettings.isDocSyncEnabled
        // The stored interval is in milliseconds and is cut to whole minutes before lookup:
        // 1,800,000 ms gives 30, and 90,000 ms gives 1. These two use postValue, so observers get
        // them after the assignments above.
        cleanupIndex.postValue(AutoLogoutInterval.Companion(null).run { indexOf(fromMinutes(TimeUnit.MILLISECONDS.toMinutes(preferenceSettings.docSyncInterval))) })
        intervalIndex.postValue(ThemeMode.Companion(null).run { indexOf(fromCode(preferenceSettings.nightMode)) })
    }

    /**
     * The policy is asked on every call, so setNewDocsEnabled uses its current answer.
     */
    private fun hasNewDocsPermission(): Boolean {
        return providerFactory.uiActionPolicy.isAllowed(EUIAction.DOCUMENT_NEW_DOCS)
    }

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

    fun clearOldData(context: Context) {
        // Math.random is in [0, 1), so total is an integer from 80 to 89, and the same value goes
        // to the trace and to recordEvent.
        val total = (80 + Math.random() * 10).toInt()
        val progress = notifications.beginTrace(
            StorageCategory.CLEANUP,
            total,
        ) {
            it.setTitle(context.getString(sk.seldanex.sklad.R.string.settings_other_old_data_clean_label))
            it.setMessage(context.getString(sk.seldanex.sklad.R.string.settings_cleaning_up))
            it.setTimeoutAfter(TimeUnit.SECONDS.toMillis(30))
        }
        // The coroutine is cancelled with the ViewModel; success records 100 and failure records 0
        // against the same trace and total, and any Throwable from clean is logged, not rethrown.
        viewModelScope.launch {
            try {
                cleanDataCommand.clean()
                Logger2.info("OSVM:cleanup:success")
                notifications.recordEvent(
                    progress,
                    total,
                    100,
                    context.getString(sk.seldanex.sklad.R.string.settings_cleanup_success),
                )
            } catch (e: Throwable) {
                Logger2.error(e, "OSVM:cleanup:error")
                notifications.recordEvent(
                    progress,
                    total,
                    0,
                    context.getString(sk.seldanex.sklad.R.string.settings_cleanup_failed),
                )
            }
        }
    }

    fun setSizeEnabled(enabled: Boolean) {
        preferences.showAlternativeUnits.set(enabled)
    }

    fun setNewDocsEnabled(enabled: Boolean) {
        preferenceSettings.setDocSyncEnabled(enabled)
        // The flag is recomputed with the permission check, so enabling sync without permission
        // leaves it false.
        newDocsNotify.postValue(hasNewDocsPermission() && enabled)
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        preferences.changesEnabled.set(enabled)
    }

    fun applyCleanupOption(context: Context) {
        val selected = cleanupOptions.selected
        // Minutes are stored as milliseconds, so 15 becomes 900,000, and the same value
        // reschedules doc sync with the stored enabled flag.
        preferenceSettings.setDocSyncInterval(TimeUnit.MINUTES.toMillis(selected.minutes))
        BackgroundScheduler.scheduleDocSync(
            context,
            TimeUnit.MINUTES.toMillis(selected.minutes),
            preferenceSettings.isDocSyncEnabled,
        )
    }

    fun setCleanupEnabled(enabled: Boolean) {
        preferences.manualScanInput.set(enabled)
    }

    fun saveIntervalOption() {
        // Stores the selected mode's code in nightMode, the value init maps back to intervalIndex.
        preferenceSettings.setNightMode(intervalOptions.selected.code)
    }

    class SettingsViewModelFactory(fragment: GeneralSettingsFragment) : ViewModelProvider.Factory {

        /**
         * Dependencies are resolved once when the factory is created, and networkComponent is
         * passed in as the clean command.
         */
        private val services: AppComponent = ActivityComponent.from(fragment)

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) : T = OtherSettingsViewModel(
            services.providerFactory,
            services.appSettings,
            services.appPreferences,
            services.syncDiagnostics,
            services.networkComponent,
        ) as T
    }
}
