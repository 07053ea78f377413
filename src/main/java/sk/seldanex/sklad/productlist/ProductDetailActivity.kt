/*
 * Shows a read-only detail screen for the product held by ProductDetailViewModel. onCreate fills
 * every view once from viewModel.product and its validation level, then wires an edit button and a
 * places button. The places button's visibility is checked only in onCreate, while the edit button
 * is re-checked on each onResume. Tapping places loads lots through an Rx chain registered with
 * addPauseSubscription and lists them in a dialog. The slide animations for entering and leaving
 * are set in onCreate and onPause.
 */
package sk.seldanex.sklad.productlist

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import binding.ProductDetailBinding
import app.extensions.ActivityComponent
import extensions.showListDialog
import extensions.showResourceMessage
import app.inventory.AdapterPlace
import app.inventory.PlaceSpinnerAdapter
import app.zensaza.KrtValidations
import app.product2.ProductDetailViewModel
import util.formatAmount
import util.formatPrice
import app.util2.singleWithSnack
import java.util.Locale
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseCreateProductActivity
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.ProductShelfLife
import sk.seldanex.sklad.model.ProductWarranty
import sk.seldanex.sklad.model.enums.ELotLevel
import sk.seldanex.sklad.model.enums.EUIAction
import sk.seldanex.sklad.model.krt.ZensaZaLevel

class ProductDetailActivity : BaseSkladActivity() {

    companion object {

        /**
         * The product code travels only as the "PRODUCT_CODE" extra, so any reader of this intent
         * must use the same key string.
         */
        fun createIntent(context: Context, productCode: String): Intent =
                Intent(context, ProductDetailActivity::class.java)
                        .putExtra("PRODUCT_CODE", productCode)
    }

    private lateinit var binding: ProductDetailBinding

    /**
     * The viewModels delegate is lazy, so the model is first created when onCreate calls
     * bindProduct, and the factory receives this activity.
     */
    private val viewModel by viewModels<ProductDetailViewModel> {
        ProductDetailViewModel.ProductDetailViewModelFactory(this)
    }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate; its exit counterpart is set in onPause.
        overridePendingTransition(R.anim.enter_from_right, R.anim.do_not_move)
        super.onCreate(savedInstanceState)
        binding = ProductDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        enableHomeButton()
        title = null

        bindProduct(viewModel.product, viewModel.validationLevel)

        // finish() runs before the edit screen starts, so going back from editing does not return
        // to this detail screen.
        binding.productEditButton.setOnClickListener {
            finish()
            startActivity(BaseCreateProductActivity.createIntent(this, viewModel.product))
        }
        binding.productShowPlaces.setOnClickListener { showProductPlaces() }
        // This is evaluated once here, unlike the edit button, which is refreshed on every resume.
        binding.productShowPlaces.isVisible = isActionAllowed(EUIAction.PRODUCT_WP_SEARCH)
    }

    override fun onResume() {
        super.onResume()
        // Re-checking on each resume lets a change in allowed actions show up when the user
        // returns to the screen.
        val isUpdateAllowed = isActionAllowed(EUIAction.PRODUCT_UPDATE)
        binding.productEditButton.isVisible = isUpdateAllowed
        binding.productEditButton.setEnabled(isUpdateAllowed)
    }

    override fun onPause() {
        overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_right)
        super.onPause()
    }

    private fun bindProduct(p: Product, validationLevel: ZensaZaLevel) {
        binding.name.setText(p.name)
        binding.bcUnit.setText(p.barcodeUnit)
        binding.unit.setText(p.unit)
        binding.weight.setText(p.getWeightString())
        binding.productId.setText(viewModel.displayName)
        binding.note.setText(p.note)
        binding.krtLevel.setText(KrtValidations.getLevelText(validationLevel, resources))
        binding.buyPrice.setText(p.buyPrice?.formatPrice() ?: "-")
        binding.sellPrice.setText(p.sellPrice?.formatPrice() ?: "-")
        binding.warranty.setText(p.warranty?.formatWarranty() ?: "-")
        binding.shelflife.setText(p.shelfLife?.formatShelfLife() ?: "-")
        // This shows the raw Boolean as "true" or "false", and a missing shelfLife also shows
        // "false".
        binding.shelflifeValidation.setText(p.shelfLife?.enabled?.toString()?: "false")

        // For LOT_EXP_REQUIRED both icons are positive-tinted checks; for LOT_REQUIRED only the
        // lot icon is; any other level gives two negative-tinted crosses.
        p.lotLevel.let {
            val lotRequired = it == ELotLevel.LOT_REQUIRED || it == ELotLevel.LOT_EXP_REQUIRED
            val expiryRequired = it == ELotLevel.LOT_EXP_REQUIRED
            binding.lotRequired.setImageResource(
                    if (lotRequired) R.drawable.ic_done_black_36dp else R.drawable.ic_clear_black_24dp)
            binding.expRequired.setImageResource(
                    if (expiryRequired) R.drawable.ic_done_black_36dp else R.drawable.ic_clear_black_24dp)
            ImageViewCompat.setImageTintList(binding.lotRequired, resolveTintColor(lotRequired))
            ImageViewCompat.setImageTintList(binding.expRequired, resolveTintColor(expiryRequired))
        }

        // Clearing first keeps package rows from doubling if the product is bound again.
        binding.packagesTable.removeAllViews()
        val inflater = LayoutInflater.from(binding.packagesTable.context)
        p.packages.forEach {
            // attachToRoot is false, so the row takes its layout params from the table but is
            // attached only by the addView call below.
            val view = inflater.inflate(R.layout.compound_view_product_package_row,
                    binding.packagesTable, false)
            view.setRowText(R.id.product_package__label, it.name)
            view.setRowText(R.id.product_package__barcode, it.barcode)
            // Locale.ENGLISH fixes the format, and the formatted base amount and the product unit
            // are joined by one space.
            view.setRowText(R.id.product_package__amount, String.format(Locale.ENGLISH, "%s %s",
                    it.amountBaseUnits.formatAmount(), p.unit))
            binding.packagesTable.addView(view)
        }
    }

    private fun View.setRowText(@IdRes id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }

    /**
     * Each nonzero part becomes a plural string, and the parts are joined with spaces; for
     * example, 1 year, 0 months and 15 days yields only the year and day strings. All zeros give
     * an empty string, not "-". The warranty plural resources are reused here.
     */
    private fun ProductShelfLife.formatShelfLife(): String {
        val years = if(years > 0) resources.getQuantityString(R.plurals.product_warranty_years_label, years, years) else null
        val months = if (months > 0) resources.getQuantityString(R.plurals.product_warranty_months_label, months, months) else null
        val days = if (days > 0) resources.getQuantityString(R.plurals.product_warranty_days_label, days, days) else null
        return listOfNotNull(years, months, days)
                .joinToString(" ")
    }

    /**
     * This builds the text the same way as formatShelfLife and uses the same plural resources.
     */
    private fun ProductWarranty.formatWarranty(): String {
        val years = if(years > 0) resources.getQuantityString(R.plurals.product_warranty_years_label, years, years) else null
        val months = if (months > 0) resources.getQuantityString(R.plurals.product_warranty_months_label, months, months) else null
        val days = if (days > 0) resources.getQuantityString(R.plurals.product_warranty_days_label, days, days) else null
        return listOfNotNull(years, months, days)
                .joinToString(" ")
    }

    /**
     * The color resolved through getColorCompat is wrapped in a single-state list so it can serve
     * as an image tint.
     */
    private fun resolveTintColor(positive: Boolean) =
            ColorStateList.valueOf(getColorCompat(if (positive) R.color.positive_color else R.color.negative_color))

    private fun showProductPlaces() {
        // Results are delivered on scheduler before showPlacesList touches the UI, and failures
        // open an alert titled with R.string.error.
        addPauseSubscription(viewModel.loadLots()
                .singleWithSnack(this, R.string.loading)
                .observeOn(scheduler)
                .subscribe(this::showPlacesList, errorAlertHandler(R.string.error)))
    }

    /**
     * An empty list shows a message instead of an empty dialog.
     */
    private fun showPlacesList(places: List<AdapterPlace>) {
        if (places.isEmpty()) {
            dialogBuilder.showResourceMessage(this, R.string.wp_list_empty_title)
        } else {
            // selecting a place from the list does nothing
            dialogBuilder.showListDialog(this, null,
                    PlaceSpinnerAdapter(this, places)) { }
        }
    }
}
