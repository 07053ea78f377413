/*
 * Holds the state of a screen that collects scanned barcodes into one item: the barcode list, the
 * matched product's name, whether submitting is allowed and a list of labelled info rows.
 * addBarcode and removeBarcode change the list on the calling thread and then call refreshUi,
 * which merges all barcodes through formatBarcodes into one data string, builds a ScannedItem that
 * looks up products, and posts the derived values. selectFormatter only chooses the parsing path;
 * it triggers no refresh, so the choice shows up on the next list change. Factory builds the model
 * from the activity's component.
 */
package app.sscc

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.accounts.WarehouseLocalStore
import app.barcode.BarcodeParser
import app.barcode.Gs1Parser
import app.barcode.ParsedBarcode
import app.component.AppComponent
import app.extensions.ActivityComponent
import logging.Logger2
import app.product.ProductDataSource
import app.registry.SettingsRepository
import app.util2.FeedbackUtils
import app.util2.LocaleFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.functions.Func1
import sk.seldanex.sklad.R
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.SSCCFormatter
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.enums.ELotLevel

class SSCCEntryViewModel(private val resources: Resources, private val productRepository: ProductDataSource, private val session: SettingsRepository, private val securityManager: WarehouseLocalStore) : ViewModel() {
    val productName = MutableLiveData<String?>(null)
    val canSubmit = MutableLiveData(false)
    val barcodes = MutableLiveData<List<String>>(emptyList())
    val infos = MutableLiveData<List<Info>>(emptyList())
    /**
     * Null selects plain GS1 parsing; ROSHEN selects BarcodeParser plus date enrichment.
     */
    private var formatter: SSCCFormatter? = null
    private val refreshDispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * Read once at construction for the session user, so later user changes are not reflected.
     */
    val formatters = securityManager.getSsccFormatters(session.user)

    /**
     * Recomputed on every read with the current formatter; empty when the list has no value.
     */
    val joinedBarcodes: String
        get() {
            val barcodesValue = barcodes.value ?: return ""
            return barcodesValue.formatBarcodes()
        }

    private fun refreshUi(it: List<String>) {
        // Runs off the main thread, so every LiveData update inside must use postValue. One
        // refresh at a time, in the order of the changes, so the last list's values are posted last.
        viewModelScope.launch(refreshDispatcher) {
            var s = it.formatBarcodes()
            // The lookup is handed over as a function, so ScannedItem decides when products are
            // searched; product stays null when nothing matches.
            val item = ScannedItem(s, Func1<ScannedItem, List<Product>> { item -> productRepository.findProductsByScannedItem(item) })
            Logger2.debug("SSCC-VM:update $item")
            productName.postValue(item.product?.name)
            val lotLevel = item.product?.lotLevel
            // No product never allows submit. For example, LOT_EXP_REQUIRED with a lot but no
            // expiry date gives false.
            val canSubmit = when (lotLevel) {
                null -> false
                ELotLevel.NO_LOT -> true
                ELotLevel.LOT_REQUIRED -> item.lot!=null
                ELotLevel.LOT_EXP_REQUIRED -> item.lot!=null && item.expDate!=null
            }
            this@SSCCEntryViewModel.canSubmit.postValue(canSubmit)
            // Rows are added in a fixed order: product id, EAN, quantity, LU quantity, lot,
            // expiry, production date, SSCC, serial.
            val infos: MutableList<Info> = mutableListOf<Info>()
            item.mat?.takeIf { it.isNotBlank() }?.apply {
                infos.add(Info(R.string.sscc_label_product_id, this))
            }
            item.eanMj?.apply {
                infos.add(Info(R.string.sscc_label_ean, this))
            }
            // A quantity of exactly 1.0 is left out; 12.0 shows as "12.0".
            item.bcAmount.takeIf { it != 1.0 }?.apply {
                infos.add(Info(R.string.sscc_label_qty, this.toString()))
            }
            item.amount.takeIf { it != 1.0 }?.apply {
                infos.add(Info(R.string.sscc_label_lu_qty, this.toString()))
            }
            // A required but missing lot still gets a row, with a "required" placeholder in the
            // error colour, instead of being omitted.
            if (listOf(ELotLevel.LOT_REQUIRED, ELotLevel.LOT_EXP_REQUIRED).contains(lotLevel) && item.lot==null) {
                infos.add(Info(R.string.sscc_label_lot, resources.getString(R.string.sscc_value_required), R.color.theme_error))
            } else {
                item.lot?.apply {
                    infos.add(Info(R.string.sscc_label_lot, this))
                }
            }
            // The expiry date counts as required only for LOT_EXP_REQUIRED; for other levels a
            // missing date simply gives no row.
            if (lotLevel == ELotLevel.LOT_EXP_REQUIRED && item.expDate == null) {
                infos.add(Info(R.string.sscc_label_expdate, resources.getString(R.string.sscc_value_required), R.color.theme_error))
            } else {
                item.expDate?.apply {
                    val formatDate = LocaleFormatter.formatDate(this)
                    infos.add(Info(R.string.sscc_label_expdate, formatDate))
                }
            }
            item.datProd?.apply {
                val formatDate = LocaleFormatter.formatDate(this)
                infos.add(Info(R.string.sscc_label_proddate, formatDate))
            }
            item.sscc?.apply {
                infos.add(Info(R.string.sscc_label_sscc, this))
            }
            item.serial?.apply {
                infos.add(Info(R.string.sscc_label_serial, this))
            }
            this@SSCCEntryViewModel.infos.postValue(infos)
        }
    }

    /**
     * A member extension so that it reads the selected formatter. Barcodes the parser rejects
     * (null) are skipped, and the remaining parsed entities are merged by mergeUnique before
     * conversion to a single data string.
     */
    fun List<String>.formatBarcodes(): String {
        val dialog = when(formatter) {
            null -> {
                val entities = mutableListOf<ParsedBarcode>()
                forEach { barcodeValue -> Gs1Parser.parse(barcodeValue)?.apply { entities.add(this) } }
                val merged = Gs1Parser.mergeUnique(entities)
                merged
            }
            SSCCFormatter.ROSHEN -> {
                val entities = mutableListOf<ParsedBarcode>()
                forEach { barcodeValue -> BarcodeParser.INSTANCE.parse(barcodeValue)?.apply { entities.add(this) } }
                Logger2.info("SSCCVM:entities:$entities")
                val merged = Gs1Parser.mergeUnique(entities)
                Logger2.info("SSCCVM:merged:$merged")
                // Only the ROSHEN path passes the merged result through SsccDateEnricher.
                val result = SsccDateEnricher.instance.enrich(merged)
                Logger2.info("SSCCVM:result:$result")
                result
            }
        }
        return dialog.toDataString()
    }

    /**
     * Assigns barcodes.value directly, so it must be called on the main thread; an unknown barcode
     * only logs a warning and leaves the state unchanged.
     */
    fun removeBarcode(barcode: String) {
        val barcodesValue = barcodes.value ?: emptyList<String>()
        if (barcodesValue.contains(barcode)) {
            Logger2.debug("SSCC-VM:removed:$barcode")
            // addBarcode keeps the list free of duplicates, so removing one occurrence clears the
            // barcode completely.
            val s: List<String> = barcodesValue - barcode
            this.barcodes.value = s
            refreshUi(s)
        } else {
            Logger2.warn("SSCC-VM:removed:notfound '${barcode}'")
        }
    }

    fun addBarcode(context: Context, barcode: String) {
        val barcodesValue = barcodes.value ?: emptyList<String>()
        // A duplicate scan leaves the list unchanged, triggers no refresh and plays an error tone.
        if (!barcodesValue.contains(barcode)) {
            Logger2.debug("SSCC-VM:received:$barcode")
            val s: List<String> = barcodesValue + barcode
            this.barcodes.value = s
            refreshUi(s)
        } else {
            Logger2.debug("SSCC-VM:received:duplicate '${barcode}'")
            FeedbackUtils.notifyErrorTone(context, "SSCC-VM:duplicate")
        }
    }

    fun selectFormatter(formatter: SSCCFormatter?) {
        Logger2.debug("SSCC-VM:formatter:select $formatter")
        // Does not call refreshUi, so the current info rows keep the previous formatter's result
        // until the list next changes.
        this.formatter = formatter
    }

    /**
     * A null color means the row is shown in the default colour.
     */
    data class Info(@StringRes val label: Int, val value: String, @ColorRes val color: Int? = null)

    class Factory(activity: FragmentActivity) : ViewModelProvider.Factory {
        /**
         * Resources and the component are taken from the activity when the factory is created, not
         * when create runs.
         */
        private val resources = activity.resources
        private val component: AppComponent = ActivityComponent.from(activity)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SSCCEntryViewModel(resources, component.productDataSource, component.session, component.securityManager) as T
        }
    }
}
