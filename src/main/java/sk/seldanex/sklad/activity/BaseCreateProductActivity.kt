/*
 * Runs the create-or-edit form for a single product, backed by a ProductViewModel that survives
 * activity recreation. The intent decides the mode: with a PRODUCT_CODE extra the product is
 * loaded and edited, without one a new product is created, and each mode is allowed only if its UI
 * action is permitted. onCreate sets up the spinners and defaults before the form is filled from
 * the view model, and onPause copies the inputs back into it. Saving validates the fields and
 * package rows, copies the form into the product, and runs a remote save followed by a local save.
 */
package sk.seldanex.sklad.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import intent.IntentUtils
import app.component.AppComponent
import app.binding.AddProductBinding
import app.binding.ProductAddBinding
import app.binding.ProductPackageFormRowBinding
import app.extensions.ActivityComponent
import app.extensions.doubleValue
import extensions.resolveColor
import app.extensions.setDoubleValue
import app.extensions.setNullableDouble
import app.extensions.setupDecimalInput
import app.extensions.text
import logging.Logger2.logDebug
import logging.Logger2.logInfo
import logging.Logger2.logWarn
import app.options.ProductType
import app.registry.ProviderFactory
import app.registry.SettingsRepository
import app.document.ProductRepository
import app.accounts.WarehouseLocalStore
import app.util2.TextChangeWatcher
import app.util2.completableWithSnack

import rx.Completable
import rx.android.schedulers.AndroidSchedulers

import sk.seldanex.sklad.AppSettings
import sk.seldanex.sklad.R
import sk.seldanex.sklad.model.Currency
import sk.seldanex.sklad.model.Price
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.ProductPackage
import sk.seldanex.sklad.model.enums.ELotLevel
import sk.seldanex.sklad.model.enums.EUIAction

abstract class BaseCreateProductActivity : BaseSkladActivity() {

	/**
	 * Built through ViewModelFactory, so the same instance and its product come back after a
	 * configuration change.
	 */
	private val viewModel by viewModels<ProductViewModel>(factoryProducer = { ProductViewModel.ViewModelFactory(this) })
	private lateinit var binding: AddProductBinding

	/**
	 * Last input chosen as a scan target through onFieldFocused, either the main barcode field or
	 * a package row's barcode field.
	 */
	protected var currentField: AppCompatEditText? = null

	@Inject
	lateinit var productProvider: ProductRepository


	/**
	 * Copies every product field into the form, so the spinner adapters set up in onCreate must
	 * already exist. Package rows are rebuilt from scratch, so calling this twice does not
	 * duplicate them.
	 */
	private fun fillForm(product: Product) {
		binding.content.addProdMat.setText(product.mat)
		binding.content.addProdName.setText(product.name)
		binding.content.addProdUnit.setText(product.unit)
		binding.content.productBarcodeInput.setText(product.barcodeUnit)

		val weight = product.getWeight()
		binding.content.addProdWeightBrutto.setDoubleValue(weight.brutto)
		binding.content.addProdWeightNetto.setDoubleValue(weight.netto)
		// A weight unit outside UNITS falls back to index 0, so "g" selects 1 but "lb" selects
		// "mg".
		binding.content.addProdWeightUnit.setSelection(if (UNITS.contains(weight.unit)) UNITS.indexOf(weight.unit) else 0)
		binding.content.addProdActive.isChecked = product.active
		binding.content.addProdLotLevel.setSelection(ELotLevel.values().indexOf(product.lotLevel))
		binding.content.addProdCategory.setSelection(ProductType.values().indexOfFirst { it.code == product.category })
		binding.content.productPriceBuyInput.setNullableDouble(product.buyPrice?.base)
		binding.content.productPriceSellInput.setNullableDouble(product.sellPrice?.base)
		binding.content.productPackagesTable.removeAllViews()
		product.packages.map { pp ->
			PackageView(this@BaseCreateProductActivity).also {
				// Each row's clear button removes only that row from the table, and its scan
				// button routes the row's barcode field to onFieldFocused.
				it.setScanHandlers({ v ->
					binding.content.productPackagesTable.removeView(v)
				}, this::onFieldFocused)
				it.bind(product, pp)
				binding.content.productPackagesTable.addView(it)
			}
		}
		binding.content.addProdNote.setText(product.note)
	}

	/**
	 * Check if intent contains data for product.
	 *
	 * @return true if create or edit mode activity was started or false if wrong mode
	 */
	private fun initMode(): Boolean {
		// The presence of the extra, not its value, selects edit mode. A false result makes
		// onCreate finish the activity.
		return if (intent.hasExtra("PRODUCT_CODE")) {
			if (!isActionAllowed(EUIAction.PRODUCT_UPDATE)) {
				logWarn("product update not allowed")
				Toast.makeText(this, R.string.product_update_not_allowed, Toast.LENGTH_LONG).show()
				return false
			}
			// The extra is a product's mat code, as written by createIntent.
			val mat = intent.getStringExtra("PRODUCT_CODE")!!
			val product = productProvider.findProductByMat(mat)
			if (product != null) {
				// On recreation init ignores this call, so the view model keeps the product and
				// any values already copied into it.
				viewModel.init(product)
				logInfo("PRODUCT-EDIT mode code='$mat'")
				true
			} else {
				logWarn("product '$mat' not found")
				Toast.makeText(this, R.string.product_not_found, Toast.LENGTH_LONG).show()
				false
			}
		} else {
			if (!isActionAllowed(EUIAction.PRODUCT_CREATE)) {
				logWarn("product create not allowed")
				Toast.makeText(this, R.string.product_create_not_allowed, Toast.LENGTH_LONG).show()
				false
			} else {
				viewModel.init(null)
				logInfo("PRODUCT-CREATE mode")
				true
			}
		}
	}

	/**
	 * Subclasses can override this to react to a scan target; this base version only remembers the
	 * field.
	 */
	protected open fun onFieldFocused(field: AppCompatEditText) {
		currentField = field
	}

	/**
	 * This is the save button's listener, so it runs the full validation and save in saveProduct.
	 */
	private fun onCancelClick(v: View) {
		saveProduct()
	}

	private fun onBarcodeScanClick(v: View) {
		onFieldFocused(binding.content.productBarcodeInput)
	}

	private fun onAddPackageClick(v: View) {
		val packageView = PackageView(this).apply {
			setScanHandlers({
				binding.content.productPackagesTable.removeView(this)
			}) { onFieldFocused(it) }
			setUnit(binding.content.addProdUnit.text())
		}
		binding.content.productPackagesTable.addView(packageView)
	}

	private fun onSaveSuccess() {
		IntentUtils.notifyProductChanged(this)
		Toast.makeText(this, R.string.product_save_success, Toast.LENGTH_SHORT).show()
		setResult(RESULT_OK)
		finish()
	}

	/**
	 * Checks the required fields in a fixed order and reports only the first empty one, then
	 * checks the package rows. The form is copied into the view model only after every check
	 * passes.
	 */
	private fun saveProduct() {
		val mat = binding.content.addProdMat.text()
		val name = binding.content.addProdName.text()
		val unit = binding.content.addProdUnit.text()
		val brutto = binding.content.addProdWeightBrutto.text()
		val netto = binding.content.addProdWeightNetto.text()
		// The spinner position indexes UNITS directly, so the adapter must list UNITS in the same
		// order.
		val weightUnit = UNITS[binding.content.addProdWeightUnit.selectedItemPosition]
		if (mat.isEmpty()) {
			showErrorRes(R.string.product_mat_empty)
			return
		}

		if (name.isEmpty()) {
			showErrorRes(R.string.product_name_empty)
			return
		}

		if (unit.isEmpty()) {
			showErrorRes(R.string.product_unit_empty)
			return
		}

		if (brutto.isEmpty()) {
			showErrorRes(R.string.product_weight_brutto_empty)
			return
		}

		if (netto.isEmpty()) {
			showErrorRes(R.string.product_weight_netto_empty)
			return
		}

		if (weightUnit.isEmpty()) {
			showErrorRes(R.string.product_weight_unit_empty)
			return
		}
		if (!validatePackages()) {
			return
		}

		// save() needs a non-null product, which this call guarantees in create mode by creating
		// one.
		viewModel.fillProduct(binding.content)
		// On completion the activity finishes with RESULT_OK. On error a message is shown and the
		// form stays open for another try.
		addPauseSubscription(viewModel.save().completableWithSnack(this, R.string.product_updating)
				.subscribe(this::onSaveSuccess, errorHandler(R.string.product_save_error)))
	}

	/**
	 * all stops at the first invalid row, so rows after it do not show their errors until it is
	 * fixed. With no rows the result is true.
	 */
	private fun validatePackages() = binding.content.getPackageViews().all { it.isValid }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = AddProductBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Tints the add-package icon with the theme's primary color. If the drawable cannot be
		// loaded, the button simply keeps no icon.
		val imgAdd = ContextCompat.getDrawable(this, R.drawable.ic_add_white_24dp)
		if (imgAdd != null) {
			DrawableCompat.setTint(imgAdd, resolveColor(R.attr.colorPrimary))
			binding.content.productPackagesAdd.setCompoundDrawablesWithIntrinsicBounds(imgAdd, null, null, null)
		}

		setSupportActionBar(findViewById(R.id.toolbar))

		binding.content.saveProduct.setOnClickListener(::onCancelClick)
		binding.content.productScanBarcodeBtn.setOnClickListener(::onBarcodeScanClick)
		binding.content.productPackagesAdd.setOnClickListener(::onAddPackageClick)

		// The entries must follow ELotLevel's order, because positions map to ELotLevel.values()
		// in both directions.
		val itemsLotLevel = listOf(R.string.product__lot_level__no_lot, R.string.product__lot_level__lot, R.string.product__lot_level__lot_exp)
				.map { getString(it) }
		val adapterLotLevel = ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsLotLevel).apply {
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
		}
		binding.content.addProdLotLevel.adapter = adapterLotLevel

		// The labels follow ProductType.values(), so a spinner position maps to a product type's
		// code.
		val adapterProductType = ArrayAdapter(this, android.R.layout.simple_spinner_item,
				ProductType.values().map { getString(it.labelRes) }).apply {
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
		}
		binding.content.addProdCategory.adapter = adapterProductType

		val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, UNITS).apply {
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
		}
		binding.content.addProdWeightUnit.adapter = adapter
		binding.content.productPackagesTable.removeAllViews()
		// A new product starts with the last unit entered in create mode, which fillProduct
		// stores.
		binding.content.addProdUnit.setText(preferenceSettings.lastProductUnit)
		// Keeps the unit label of every package row in step with the product unit as it is typed.
		binding.content.addProdUnit.addTextChangedListener(TextChangeWatcher { unit: String ->
			(0 until binding.content.productPackagesTable.childCount)
					.map { binding.content.productPackagesTable.getChildAt(it) as PackageView }
					.forEach {
						it.setUnit(unit)
					}
		})
		binding.content.addProdWeightBrutto.setDoubleValue(0.0)
		binding.content.addProdWeightNetto.setDoubleValue(0.0)
		binding.content.addProdWeightUnit.setSelection(UNITS.indexOf("kg"))
		// The active checkbox defaults to whatever a new Product has.
		binding.content.addProdActive.isChecked = Product().active

		binding.content.productPriceBuyInput.setupDecimalInput()
		binding.content.productPriceSellInput.setupDecimalInput()

		if (initMode()) {
			// In create mode product is null on first start, so the defaults above stay. After
			// recreation it holds the values saved in onPause, which are then restored.
			viewModel.product?.also { fillForm(it) }
		} else {
			finish()
		}
	}

	/**
	 * In create mode this also creates the product instance and stores the last unit, even if the
	 * user never saves.
	 */
	override fun onPause() {
		// keep the entered values in the view model
		viewModel.fillProduct(binding.content)

		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		enableHomeButton()
		// The mat code can be edited only in create mode, because edit mode looks products up by
		// it.
		binding.content.addProdMat.isEnabled = viewModel.mode == ProductMode.CREATE
		binding.content.addProdName.requestFocus()
	}

	companion object {
		/**
		 * Leaves the extra out for a null product, which makes the started activity run in create
		 * mode.
		 */
		fun createIntent(ctx: Context, product: Product?): Intent {
			return Intent(ctx, CreateProductActivity::class.java).apply {
				if (product != null) {
					putExtra("PRODUCT_CODE", product.mat)
				}
			}
		}

		val UNITS = listOf("mg", "g", "kg", "t")

		/**
		 * Casts every child, so the packages table must hold only PackageView rows.
		 */
		fun ProductAddBinding.getPackageViews(): List<PackageView> {
			return (0 until productPackagesTable.childCount)
					.map { productPackagesTable.getChildAt(it) as PackageView }
		}

	}

	/**
	 * One editable package row with name, amount and barcode inputs, plus clear and scan buttons
	 * whose actions come from setScanHandlers.
	 */
	class PackageView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

		private val binding = ProductPackageFormRowBinding.inflate(LayoutInflater.from(context), this)

		/**
		 * Each keystroke revalidates its own field, so errors clear as soon as the input becomes
		 * valid.
		 */
		init {
			binding.productPackageNameInput.addTextChangedListener(TextChangeWatcher { validateName() })
			binding.productPackageAmountInput.addTextChangedListener(TextChangeWatcher { validateAmount() })
			binding.productPackageNameInput.nextFocusDownId = R.id.product_package_amount_input
			binding.productPackageAmountInput.nextFocusDownId = R.id.product_package_barcode_input
		}

		private fun validateAmount(): Boolean {
			val valid = packAmount != null
			binding.packageAmountLayout.error = if (valid) null else context.getString(R.string.mandatory)
			return valid
		}

		private fun validateName(): Boolean {
			val valid = !packName.isBlank()
			binding.nameLayout.error = if (valid) null else context.getString(R.string.mandatory)
			return valid
		}

		val isValid: Boolean
			get() = validateName() and validateAmount()

		fun setScanHandlers(clearClickHandler: (v: PackageView) -> Unit, scanClickHandler: (v: AppCompatEditText) -> Unit) {
			logDebug("init scan handler [$this]")
			binding.clearButton.setOnClickListener { v ->
				clearClickHandler.invoke(this@PackageView)
			}
			binding.scanButton.setOnClickListener { v ->
				scanClickHandler.invoke(binding.productPackageBarcodeInput)
			}
		}

		fun bind(product: Product, pack: ProductPackage) {
			logDebug("init pack $pack [$this]")
			binding.productPackageNameInput.setText(pack.name)
			binding.productPackageBarcodeInput.setText(pack.barcode)
			// The amount is shown with Double.toString, so 10.0 appears as "10.0".
			binding.productPackageAmountInput.setText(pack.amountBaseUnits.toString())
			binding.unit.setText(product.unit)
		}


		val packAmount: Double?
			get() = binding.productPackageAmountInput.text().toDoubleOrNull()

		val packBarcode: String
			get() = binding.productPackageBarcodeInput.text()

		val packName: String
			get() = binding.productPackageNameInput.text()

		fun setUnit(unit: String) {
			binding.unit.setText(unit)
		}
	}

	/**
	 * Keeps the edit mode and the product being edited across activity recreation, copies the form
	 * into the product, and chooses between create and update when saving.
	 */
	class ProductViewModel(private val session: SettingsRepository, private val securityManager: WarehouseLocalStore, private val preferenceSettings: AppSettings, private val providerFactory: ProviderFactory, private val productProvider: ProductRepository) : ViewModel() {

		/**
		 * lateinit: reading mode before init throws, so initMode must run first, as onCreate
		 * ensures.
		 */
		lateinit var mode: ProductMode
		var product: Product? = null
			private set
		/**
		 * Makes init run once per view model, so a recreated activity cannot replace a product
		 * that holds unsaved input.
		 */
		private var isInit = false


		private fun newPrice(base: Double): Price {
			// Uses the currency stored for the session user, or EUR's name if none is stored.
			return Price(base, securityManager.getCurrency(session.getUser()) ?: Currency.EUR.name)
		}

		private fun createPackage(packageView: PackageView, mat: String): ProductPackage {
			// The id is null and an unparsable amount becomes 0.0, although isValid already
			// rejects such rows before a save.
			return ProductPackage(null, mat,
					packageView.packBarcode,
					packageView.packName,
					packageView.packAmount ?: 0.0)
		}

		/**
		 * The local saveProduct runs only after the remote save completes, so a remote failure
		 * skips it. The result is delivered on the main thread for UI callbacks.
		 */
		private fun createProduct(product: Product): Completable {
			return providerFactory.productSaver.save(product)
				.toSingle { productProvider.saveProduct(product) }
				.toCompletable()
				.observeOn(AndroidSchedulers.mainThread())
		}

		/**
		 * Same chain as createProduct, but it updates both the remote and the local product.
		 */
		private fun updateProduct(product: Product): Completable {
			return providerFactory.productUpdater.update(product)
				.toSingle { productProvider.updateProduct(product) }
				.toCompletable()
				.observeOn(AndroidSchedulers.mainThread())
		}

		fun init(product: Product?) {
			if (!isInit) {
				isInit = true
				mode = if (product != null) ProductMode.EDIT else ProductMode.CREATE
				this.product = product
			}
		}

		fun fillProduct(binding: ProductAddBinding) {
			val mat = binding.addProdMat.text()

			// In create mode the product is created lazily on the first copy, whether from onPause
			// or from saveProduct.
			if (mode == ProductMode.CREATE && product == null) {
				logDebug("creating product instance")
				product = Product()
			}
			if (mode == ProductMode.CREATE) {
				preferenceSettings.lastProductUnit = binding.addProdUnit.text()
			}

			product!!.apply {

				logDebug("set product instance code '$mat'")

				this.mat = mat
				name = binding.addProdName.text()
				unit = binding.addProdUnit.text()

				// optional
				barcodeUnit = binding.productBarcodeInput.text()

				// weight
				val brutto = binding.addProdWeightBrutto.doubleValue()
				val netto = binding.addProdWeightNetto.doubleValue()
				setWeight(brutto, netto, UNITS[binding.addProdWeightUnit.selectedItemPosition])

				// active
				active = binding.addProdActive.isChecked

				// lotLevel
				lotLevel = ELotLevel.values()[binding.addProdLotLevel.selectedItemPosition]

				// category
				category = ProductType.values()[binding.addProdCategory.selectedItemPosition].code

				// packages
				packages = binding.getPackageViews().map { createPackage(it, this.mat) }
				logDebug("packages saved - $packages")
				buyPrice = newPrice(binding.productPriceBuyInput.doubleValue())
				sellPrice = newPrice(binding.productPriceSellInput.doubleValue())
				note = binding.addProdNote.text()
				logDebug("prices saved - $buyPrice $sellPrice")
			}
		}

		fun save(): Completable {
			return when (mode) {
				// requireNotNull throws if fillProduct has not run; saveProduct always calls it
				// first.
				ProductMode.CREATE -> createProduct(requireNotNull(product))
				ProductMode.EDIT -> updateProduct(requireNotNull(product))
			}
		}

		class ViewModelFactory(activity: BaseCreateProductActivity) : ViewModelProvider.Factory {
			private val component: AppComponent = ActivityComponent.from(activity)

			/**
			 * modelClass is ignored; this factory always returns a ProductViewModel with
			 * dependencies from the activity's component.
			 */
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				@Suppress("UNCHECKED_CAST")
				return ProductViewModel(
						component.session,
						component.securityManager,
						component.appSettings,
						component.providerFactory,
						component.productRepository
				) as T
			}

		}
	}

	/**
	 * Fixed once by ProductViewModel.init: EDIT when a product was found, otherwise CREATE.
	 */
	enum class ProductMode {
		CREATE,
		EDIT
	}

}
