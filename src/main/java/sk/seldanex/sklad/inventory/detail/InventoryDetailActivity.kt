/*
 * Shows one inventory, identified by a date and a warehouse id from the intent extras. It loads
 * the inventory's status and shows only the generate, save and delete buttons that fit that
 * status. When a diff exists, the diff lines are grouped by product code into view models. The
 * groups then pass through three BehaviorSubjects (search text, sort comparator and filter mode),
 * so a new choice in any of them re-emits the list without reloading it. Loading starts in
 * onResume. A successful action either reloads the inventory or closes the screen.
 */
package sk.seldanex.sklad.inventory.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.FixedSpanList
import app.list.ItemEventAdapter
import app.binding.InventoryDetailBinding
import app.date.DateCalendar
import app.date.DateTimeCalendar
import inventory.diff.InventoryDiffAdapter
import app.extensions.ActivityComponent
import extensions.showPositiveButton
import app.extensions.InventoryStyleKt
import extensions.warehouseName
import logging.Logger2
import rx.Observable
import rx.Single
import rx.subjects.BehaviorSubject
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.Inventory
import sk.seldanex.sklad.model.InventoryDiffItem
import sk.seldanex.sklad.model.enums.EInventoryStatus
import inventory.ui.InventoryStatusColors
import app.util2.LocaleFormatter
import util.roundTo
import app.util2.LoadingSnackbarKt.singleWithSnack
import java.util.Calendar
import java.util.Locale

class InventoryDetailActivity : BaseSkladActivity() {

    /**
     * Each entry pairs a label shown by showFilterDialog with a predicate applied by filterByMode.
     * The order of values() is the order in the dialog, so the clicked index maps straight to an
     * entry.
     */
    enum class FilterType(
        val labelRes: Int,
        val predicate: (DiffItemViewModel) -> Boolean,
    ) {
        ALL(R.string.inventory__filter_all, { true }),
        /**
         * A group whose diffAmount is exactly 0 fails both POSITIVE and NEGATIVE, so it is listed
         * only under ALL.
         */
        POSITIVE(R.string.inventory__filter_positive, { it.diffAmount > 0 }),
        NEGATIVE(R.string.inventory__filter_negative, { it.diffAmount < 0 }),
    }

    /**
     * One row per product code. diffAmount is the rounded sum of the group's lines, and diffItems
     * keeps those lines for the detail dialog and for lot search.
     */
    data class DiffItemViewModel(
        val productCode: String,
        val productName: String,
        val unit: String,
        val diffAmount: Double,
        val diffItems: List<InventoryDiffItem>,
    )

    private lateinit var binding: InventoryDetailBinding
    /**
     * Starts empty; showDiffItems replaces its contents on every emission of the diff pipeline.
     */
    private val groupAdapter: FixedSpanList<DiffItemViewModel> =
        FixedSpanList(emptyList(), R.layout.view_inventory_diff_group)
    /**
     * This wrapper is the adapter set on the list, and onResume reads row clicks from it.
     */
    private val wrapperAdapter = ItemEventAdapter(groupAdapter)

    /**
     * Each BehaviorSubject keeps its latest value and replays it to new subscribers. Every freshly
     * loaded diff list is therefore searched, sorted and filtered with the current settings: an
     * empty query, code ascending and ALL until the user changes them.
     */
    private val searchQuery: BehaviorSubject<String> = BehaviorSubject.create("")
    private val sortSubject: BehaviorSubject<Comparator<DiffItemViewModel>> =
        BehaviorSubject.create(codeAscComparator)
    private val filterSubject: BehaviorSubject<FilterType> =
        BehaviorSubject.create(FilterType.ALL)

    /**
     * A missing extra gives -1, which is used as the time in milliseconds unchanged.
     */
    private val inventoryDate by lazy {
        val time = intent.getLongExtra(EXTRA_DATE, -1)
        DateCalendar.newInstance().apply { timeInMillis = time }
    }

    /**
     * Defaults to -1 when the extra is absent; the value goes to the loaders unchecked.
     */
    private val warehouseId by lazy {
        intent.getIntExtra(EXTRA_WAREHOUSE_ID, -1)
    }

    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InventoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(toolbar)

        enableHomeButton()

        binding.diffList.layoutManager = LinearLayoutManager(this)
        binding.diffList.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        binding.diffList.adapter = wrapperAdapter

        binding.inventoryDetailGenDiffBtn.setOnClickListener { onGenerateClick(it) }
        binding.inventoryDetailSaveDiffBtn.setOnClickListener { onSaveClick(it) }
        binding.inventoryDetailDeleteBtn.setOnClickListener { onDeleteClick(it) }
        binding.contextMenu.setOnClickListener { v -> onOverflowClick(this, v) }

        // Keep hidden initially — bindInventory reveals them by the inventory status.
        binding.inventoryDetailGenDiffBtn.visibility = View.GONE
        binding.inventoryDetailSaveDiffBtn.visibility = View.GONE
        binding.inventoryDetailDeleteBtn.visibility = View.GONE
        binding.inventoryDetailIndoc.visibility = View.GONE
        binding.inventoryDetailOutdoc.visibility = View.GONE
        // The status chip stays gray with "N/A" until bindInventory sets the real text and tint.
        binding.status.text = "N/A"
        ViewCompat.setBackgroundTintList(binding.status, ContextCompat.getColorStateList(this, R.color.material__gray_600))

        toolbar.setTitle(LocaleFormatter.formatDate(inventoryDate))
        toolbar.subtitle = warehouseName(helper.findWarehouse(warehouseId), this)

        // Builds 23:59:59 on the day before the inventory date. Calendar.add rolls across month
        // ends, so an inventory dated 1 March gives the last day of February at 23:59:59.
        val infoDate = DateTimeCalendar.newInstance().apply {
            set(
                inventoryDate[Calendar.YEAR],
                inventoryDate[Calendar.MONTH],
                inventoryDate[Calendar.DAY_OF_MONTH],
                23, 59, 59,
            )
            add(Calendar.DATE, -1)
        }
        binding.dateNote.text = getString(
            R.string.inventory__date_note,
            LocaleFormatter.formatDateTime(infoDate),
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inventory_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            showFilterDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The search listeners are set each time the menu is prepared. A query takes effect only when
     * submitted, and collapsing the search view clears it.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchQuery.onNext("")
                return true
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting "a" sends "" and shows the full list; submitting "ab" filters.
                // Returning false leaves SearchView its default submit handling.
                searchQuery.onNext(if (query != null && query.length >= 2) query else "")
                return false
            }

            // Returning true consumes each keystroke, so typing alone never filters the list.
            override fun onQueryTextChange(newText: String?): Boolean = true
        })

        return true
    }

    override fun onResume() {
        super.onResume()

        // Observe clicks on the diff groups to show their details.
        addPauseSubscription(
            wrapperAdapter.onItemClick()
                .map { it.item }
                .filter { it != null }
                .subscribe(
                    { onDiffItemClick(it!!) },
                    { e -> Logger2.error(e, "DiffGroup event error") }
                )
        )

        // Runs on every resume, so coming back to the screen refreshes the status and, where one
        // exists, the diff.
        loadInventory()
    }

    private fun onDiffItemClick(vm: DiffItemViewModel) {
        showItemActions(vm)
    }

    /**
     * The loaded inventory goes to bindInventory. Any failure shows the unknown_error message.
     */
    private fun loadInventory() {
        addPauseSubscription(
            singleWithSnack(accessRights.inventoryLoader.loadInventory(inventoryDate, warehouseId), this, R.string.loading)
                .subscribe(
                    { inventory -> bindInventory(inventory) },
                    errorHandler(R.string.unknown_error),
                )
        )
    }

    /**
     * Drives the whole screen from the status. Generate is shown only for InventoryCreated, save
     * only for DiffAvailable, and delete for every status except Closed.
     */
    private fun bindInventory(inventory: Inventory) {
        val status = inventory.status

        binding.status.text = InventoryStyleKt.statusText(status, this)
        binding.inventoryDetailIndoc.visibility = if (inventory.inDoc != null) View.VISIBLE else View.GONE
        binding.inventoryDetailIndoc.text = inventory.inUFID
        binding.inventoryDetailOutdoc.visibility = if (inventory.outDoc != null) View.VISIBLE else View.GONE
        binding.inventoryDetailOutdoc.text = inventory.outUFID

        // Delete: visible for all except already closed inventory.
        binding.inventoryDetailGenDiffBtn.visibility =
            if (status == EInventoryStatus.InventoryCreated) View.VISIBLE else View.GONE
        binding.inventoryDetailSaveDiffBtn.visibility =
            if (status == EInventoryStatus.DiffAvailable) View.VISIBLE else View.GONE
        binding.inventoryDetailDeleteBtn.visibility =
            if (status != EInventoryStatus.Closed) View.VISIBLE else View.GONE

        // Hidden only for DiffAvailable. For Closed it starts visible, and updateEmptyState later
        // hides it if the loaded list is not empty.
        binding.inventoryDetailEmptyState.visibility =
            if (status != EInventoryStatus.DiffAvailable) View.VISIBLE else View.GONE
        // Only DiffAvailable and Closed load diff items. Statuses in the else branch keep whatever
        // title and subtitle the empty state already had.
        when (status) {
            EInventoryStatus.BatchCreated, EInventoryStatus.InventoryCreated -> {
                binding.inventoryDetailEmptyState.setTitle(R.string.inventory__detail_open_empty_title)
                binding.inventoryDetailEmptyState.setSubtitle(R.string.inventory__detail_open_empty_subtitle)
            }
            EInventoryStatus.DiffGenerating -> {
                binding.inventoryDetailEmptyState.setTitle(R.string.inventory__detail_generating_empty_title)
                binding.inventoryDetailEmptyState.setSubtitle(R.string.inventory__detail_generating_empty_subtitle)
            }
            EInventoryStatus.DiffAvailable,
            EInventoryStatus.Closed -> {
                binding.inventoryDetailEmptyState.setTitle(R.string.inventory__detail_generated_empty_title)
                binding.inventoryDetailEmptyState.setSubtitle(R.string.inventory__detail_generated_empty_subtitle)
                loadDiffItems()
            }
            else -> {}
        }

        val colorRes = InventoryStatusColors.colorFor(status)
        ViewCompat.setBackgroundTintList(binding.status, ContextCompat.getColorStateList(this, colorRes))
    }

    /**
     * Called from every bindInventory that reaches a diff status, so each reload adds a new
     * subscription. The Single emits once. Each switchMap then resubscribes to a subject that
     * replays its current value, so a new search re-runs sort and filter, and a new sort re-runs
     * filter.
     */
    private fun loadDiffItems() {
        // Diff items are grouped by product, then filtered by search, sorted and filtered by mode.
        addPauseSubscription(
            accessRights.inventoryDiffLoader
                .loadDiff(inventoryDate, warehouseId)
                .compose(diffTransformer())
                .toObservable()
                .switchMap { items -> filterBySearch(items) }
                .switchMap { items -> sortDiffItems(items) }
                .switchMap { items -> filterByMode(items) }
                .observeOn(scheduler)
                .doOnNext { items -> updateEmptyState(items) }
                .subscribe(
                    { items -> showDiffItems(items) },
                    errorHandler(R.string.unknown_error),
                )
        )
    }

    /**
     * Lines are grouped by productCode, and name and unit are taken from the first line of each
     * group. For example, A +2.5, A -1.25 and B 3 give A with 1.25 from two lines and B with 3.0.
     * The sum passes through roundTo(4).
     */
    private fun diffTransformer(): Single.Transformer<List<InventoryDiffItem>, List<DiffItemViewModel>> =
        Single.Transformer { single ->
            single.map { diffItems ->
                val grouped = mutableListOf<DiffItemViewModel>()
                // Kotlin's groupBy keeps the order in which codes first appear, but sortDiffItems
                // reorders the groups afterwards.
                diffItems
                    .groupBy { it.productCode }
                    .forEach { (code, items) ->
                        val first = items.first()
                        val totalDiff = items.sumOf { it.diffAmount }
                        grouped.add(
                            DiffItemViewModel(
                                productCode = code,
                                productName = first.productName,
                                unit = first.unit,
                                diffAmount = totalDiff.roundTo(4),
                                diffItems = items,
                            )
                        )
                    }
                grouped
            }
        }

    /**
     * A group matches when the query, lowercased with the default locale, is a substring of its
     * code, name and every lot joined by spaces. The query "AB" therefore matches a lot "xab1".
     */
    private fun filterBySearch(items: List<DiffItemViewModel>): Observable<List<DiffItemViewModel>> =
        searchQuery.map { query ->
            if (query.isBlank()) items
            else {
                // A blank query never filters; the list passes through unchanged.
                val lowerQuery = query.lowercase(Locale.getDefault())
                items.filter { vm ->
                    val text = String.format(
                        "%s %s %s",
                        vm.productCode,
                        vm.productName,
                        vm.diffItems.joinToString(" ") { it.lot },
                    )
                    text.lowercase(Locale.getDefault()).contains(lowerQuery)
                }
            }
        }

    /**
     * sortedWith returns a new list and keeps equal elements in their current order.
     */
    private fun sortDiffItems(items: List<DiffItemViewModel>): Observable<List<DiffItemViewModel>> =
        sortSubject.map { comparator ->
            items.sortedWith(comparator)
        }

    private fun filterByMode(items: List<DiffItemViewModel>): Observable<List<DiffItemViewModel>> =
        filterSubject.map { filter ->
            items.filter { filter.predicate(it) }
        }

    /**
     * Runs before showDiffItems for each emission. A search or filter that leaves nothing shows
     * the empty state with whatever title bindInventory set.
     */
    private fun updateEmptyState(items: List<DiffItemViewModel>) {
        binding.inventoryDetailEmptyState.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showDiffItems(items: List<DiffItemViewModel>) {
        groupAdapter.setItems(items)
        // Jumps to the top after every search, sort or filter change.
        binding.diffList.scrollToPosition(0)
    }

    private fun showFilterDialog() {
        val filters = FilterType.values()
        val labels = filters.map { getString(it.labelRes) }
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, labels)

        // The clicked index "which" selects from the same filters array the labels came from.
        dialogBuilder.create(this)
            .title(R.string.action_filter)
            .list(adapter) { _, which ->
                filterSubject.onNext(filters[which])
            }
            .show()
    }

    /**
     * The order of the pairs fixes which comparator each clicked index picks. Name comparisons are
     * case-sensitive, while code comparisons lowercase both sides.
     */
    private fun showSortDialog() {
        val options = listOf(
            getString(R.string.inventory__sort_amount_asc) to amountAscComparator,
            getString(R.string.inventory__sort_amount_desc) to amountDescComparator,
            getString(R.string.inventory__sort_name_asc) to nameAscComparator,
            getString(R.string.inventory__sort_name_desc) to nameDescComparator,
            getString(R.string.inventory__sort_code_asc) to codeAscComparator,
            getString(R.string.inventory__sort_code_desc) to codeDescComparator,
        )
        val labels = options.map { it.first }
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, labels)

        dialogBuilder.create(this)
            .title(R.string.action_sort)
            .list(adapter) { _, which ->
                sortSubject.onNext(options[which].second)
            }
            .show()
    }

    private fun onGenerateClick(v: View) {
        generateDiff()
    }

    private fun onSaveClick(v: View) {
        saveInventory()
    }

    private fun onDeleteClick(v: View) {
        deleteInventory()
    }

    /**
     * Called from onCreate with this activity as the first argument.
     */
    private fun onOverflowClick(
        activity: InventoryDetailActivity,
        anchor: View
    ) {
        val popup = PopupMenu(activity, anchor)
        popup.menuInflater.inflate(R.menu.menu_inventory_detail_overflow, popup.menu)
        popup.setOnMenuItemClickListener { item -> onOverflowItemSelected(activity, item) }
        popup.show()
    }

    private fun onOverflowItemSelected(
        activity: InventoryDetailActivity,
        item: MenuItem
    ): Boolean {
        // Any overflow item opens the sort dialog
        activity.showSortDialog()
        return true
    }

    /**
     * On success, a message dialog is shown, and dismissing it calls loadInventory. That rebinds
     * the new status and can load the generated diff.
     */
    private fun generateDiff() {
        addPauseSubscription(
            singleWithSnack(accessRights.itemActionHandler.handle(inventoryDate, warehouseId), this, R.string.loading)
                .observeOn(scheduler)
                .subscribe(
                    {
                        // Reloading in onDismiss rather than in the OK handler also covers
                        // dismissal without pressing OK.
                        dialogBuilder.create(this)
                            .message(R.string.inventory__generate_success)
                            .showPositiveButton(R.string.ok, {})
                            .onDismiss { loadInventory() }
                            .show()
                    },
                    errorHandler(R.string.unknown_error),
                )
        )
    }

    /**
     * On success, shows a toast and closes the screen, so there is no rebinding after saving.
     */
    private fun saveInventory() {
        addPauseSubscription(
            singleWithSnack(accessRights.stockChecker.save(inventoryDate, warehouseId), this, R.string.loading)
                .observeOn(scheduler)
                .subscribe(
                    {
                        Toast.makeText(this, R.string.inventory__save_success, Toast.LENGTH_SHORT).show()
                        finish()
                    },
                    errorHandler(R.string.unknown_error),
                )
        )
    }

    /**
     * Mirrors saveInventory: a toast, then finish on success, and the unknown_error message on
     * failure.
     */
    private fun deleteInventory() {
        addPauseSubscription(
            singleWithSnack(accessRights.itemActionRunner.run(inventoryDate, warehouseId), this, R.string.loading)
                .observeOn(scheduler)
                .subscribe(
                    {
                        Toast.makeText(this, R.string.inventory__delete_success, Toast.LENGTH_SHORT).show()
                        finish()
                    },
                    errorHandler(R.string.unknown_error),
                )
        )
    }

    /**
     * Titled "name (code)". InventoryDiffAdapter lists the group, and the null click listener
     * leaves the rows without actions.
     */
    private fun showItemActions(vm: DiffItemViewModel) {
        dialogBuilder.create(this)
            .title("${vm.productName} (${vm.productCode})")
            .list(InventoryDiffAdapter(this, vm), null)
            .show()
    }

    companion object InventoryDetailLauncher {
        private const val EXTRA_DATE = "DATE"
        private const val EXTRA_WAREHOUSE_ID = "WAREHOUSE_ID"

        /**
         * Stores the date as epoch milliseconds and the warehouse under the keys read by
         * inventoryDate and warehouseId.
         */
        fun createIntent(ctx: Context, date: DateCalendar, warehouseId: Int): Intent {
            val intent = Intent(ctx, InventoryDetailActivity::class.java)
            intent.putExtra(EXTRA_DATE, date.timeInMillis)
            intent.putExtra(EXTRA_WAREHOUSE_ID, warehouseId)
            return intent
        }

        /**
         * Amount sorting compares the rounded Double sums, so negative differences come first in
         * ascending order.
         */
        private val amountAscComparator: Comparator<DiffItemViewModel> = compareBy { it.diffAmount }
        private val amountDescComparator: Comparator<DiffItemViewModel> = compareByDescending { it.diffAmount }
        private val nameAscComparator: Comparator<DiffItemViewModel> = compareBy { it.productName }
        private val nameDescComparator: Comparator<DiffItemViewModel> = compareByDescending { it.productName }
        /**
         * The default sort, used as the initial value of sortSubject.
         */
        private val codeAscComparator: Comparator<DiffItemViewModel> =
            compareBy { it.productCode.lowercase(Locale.getDefault()) }
        private val codeDescComparator: Comparator<DiffItemViewModel> =
            compareByDescending { it.productCode.lowercase(Locale.getDefault()) }
    }
}
