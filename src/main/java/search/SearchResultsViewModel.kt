/*
 * Feeds a debounced, normalized search query and a stream of batch sources into a filtered list of
 * lots for a results screen. Query text shorter than three characters becomes empty. Otherwise it
 * is folded to lowercase without diacritics and split into words. combineLatest pairs each query
 * with the latest batch source, and switchMap drops the running search whenever either one
 * changes. Results arrive on the main thread and go into the list adapter and two LiveData flags.
 */
package search

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.obderen.LotItemsFragment
import app.obderen.LotItemsFragment.LotItemsAdapter
import app.list.ItemEventAdapter
import app.draletra.LotOverviewTransformer
import text.TextUtils2
import app.util2.FeedbackUtils
import lot.model.LotModel
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BatchSubject
import rx.subscriptions.CompositeSubscription

class SearchResultsViewModel(
    private val filter: Int,
    private val parentViewModel: BatchViewModel,
) : ViewModel() {

    private val adapter = LotItemsAdapter(emptyList())
    val results = ItemEventAdapter(adapter)
    private val subscriptions = CompositeSubscription()
    /**
     * Debounce waits for 500 ms with no new value, so typing "abcd" quickly yields one query
     * instead of four.
     */
    private val queries: Observable<Array<String>> =
        parentViewModel.batchNumber
            .debounce(REFINE_DELAY, TimeUnit.MILLISECONDS)
            .map(::normalizeQuery)
            .map(::foldText)
            .map(::splitWords)
    val empty = MutableLiveData(false)
    val loading = MutableLiveData(true)

    /**
     * combineLatest emits nothing until both the batch source and the query stream have emitted
     * once, so loading stays true until then.
     */
    init {
        subscriptions.add(
            Observable
                .combineLatest(
                    parentViewModel.batchSubject,
                    queries,
                    { updates, words ->
                        search(updates, words)
                    }
                )
                .switchMap { it.passThrough() }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { values -> showResults(values) }
        )
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.clear()
    }

    /**
     * onBackpressureLatest keeps only the newest batch emission when the transformer falls behind;
     * the cast to the list type is unchecked.
     */
    private fun search(
        batchSubject: BatchSubject,
        queries: Array<String>,
    ): Observable<List<LotModel>> =
        batchSubject
            .asObservable()
            .onBackpressureLatest()
            .compose(
                LotOverviewTransformer(
                    batchSubject,
                    parentViewModel.mode,
                    filter,
                    queries,
                )
            ) as Observable<List<LotModel>>

    /**
     * postValue hands both flags to the main thread; loading turns false on the first result, and
     * empty is true for an empty list.
     */
    private fun showResults(values: List<LotModel>) {
        empty.postValue(values.isEmpty())
        loading.postValue(false)
        adapter.setItems(values)
    }

    private fun Observable<List<LotModel>>.passThrough() = this

    /**
     * Null becomes empty, and length is checked before trimming, so "ab" becomes empty while "  a"
     * passes and later trims to "a".
     */
    private fun normalizeQuery(value: String?) =
        value
            ?.takeIf { it.length > 2 }
            .orEmpty()

    private fun foldText(value: String) =
        TextUtils2.removeDiacritics(value).trim().lowercase(Locale.ROOT)

    private fun splitWords(v: String) =
        FeedbackUtils.splitWords(v)

    companion object SearchArgs {
        fun createArgs(filter: Int) =
            Bundle().apply {
                // The factory reads this same key, and a missing key gives filter 0.
                putInt("ARG_FILTER", filter)
            }
    }

    class SearchViewModelFactory(
        fragment: LotItemsFragment,
        private val searchViewModel: BatchViewModel,
    ) : ViewModelProvider.Factory {

        /**
         * requireArguments throws when the fragment has no arguments, so the factory can only be
         * built once they are set.
         */
        private val arguments = fragment.requireArguments()

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            SearchResultsViewModel(
                arguments.getInt("ARG_FILTER", 0),
                searchViewModel,
            ) as T
    }
}

private const val REFINE_DELAY = 500L
