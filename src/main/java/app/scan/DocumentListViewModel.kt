/*
 * Backs a document list screen by combining a status filter and a debounced search text into the
 * items shown by an adapter. Each filter change posts its label and marks the view as loading.
 * switchMap then drops the previous filter's document stream for the new one, and combineLatest
 * narrows it by the latest search terms. Adapter item events are exposed as one observable per
 * event type. Processing a document retries once after the user confirms a sync dialog for an
 * invalid document.
 */
package app.scan

import app.document3.DocumentAddCommand
import alert.AlertBuilder
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.extensions.ActivityComponent
import extensions.showNegativeButton
import extensions.showPositiveButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.list.ItemEventAdapter
import app.list.ItemListAdapter
import logging.Logger2
import app.command.DocumentSaver
import app.registry.ProviderFactory
import repository.DocumentRepository
import rx.Observable
import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.R
import sk.seldanex.sklad.data.exceptions.InvalidDocumentException
import sk.seldanex.sklad.documents.DocumentListActivity
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.view.DocumentView
import document.source.DocumentSource
import text.TextUtils2
import app.util2.ViewState
import app.util2.FeedbackUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

class DocumentListViewModel(
    private val documentRepository: DocumentRepository,
    private val documentProvider: DocumentSource,
    private val providerFactory: ProviderFactory,
    private val alertBuilder: AlertBuilder,
    private val addDocumentCommand: DocumentAddCommand,
    private val processDocumentCommand: DocumentSaver
) : ViewModel() {

  /**
   * Holds only the list pipeline started in init; clearing it in onCleared stops the source from
   * delivering lists to the adapter.
   */
  private val subscriptions = CompositeSubscription()
  private val documentAdapter = ItemListAdapter<Document>(listOf(), R.layout.view_document)
  val adapter = ItemEventAdapter(documentAdapter)
  /**
   * dispatchFilter indexes this list by position and getFilterTitles builds labels in the same
   * order, so position 1 selects Sent (code 3), not Removed (code 2).
   */
  private val filters = listOf(Filter.Active, Filter.Sent, Filter.Removed)
  /**
   * Written from the filter stream on a computation thread, which is why updateFilterStatus uses
   * postValue rather than setValue.
   */
  private val filterStatus = MutableLiveData<Int>()
  val events: PublishSubject<Event> = PublishSubject.create()
  /**
   * Starts as Disabled so observers see the loading state before the first list arrives.
   */
  val viewState: BehaviorSubject<ViewState> = BehaviorSubject.create(ViewState.Disabled.INSTANCE)

  /**
   * Seeded with Active, so the pipeline loads active documents as soon as init subscribes.
   */
  private val filter = BehaviorSubject.create<Filter>(Filter.Active)
  /**
   * Seeded with an empty query because combineLatest waits for every input; after the debounce
   * this first query is released 700 ms later.
   */
  private val searchQuery = BehaviorSubject.create("")

  class Factory(activity: DocumentListActivity): ViewModelProvider.Factory {

    private val component = ActivityComponent.from(activity)

    // The unchecked cast is needed because modelClass is ignored and this type is always built; a
    // new DocumentAddCommand observing on the main thread is made per call.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      @Suppress("UNCHECKED_CAST")
      return DocumentListViewModel(
          documentRepository = component.documentRepository,
          documentProvider = component.documentSource,
          providerFactory = component.providerFactory,
          alertBuilder = component.alertBuilder,
          addDocumentCommand = DocumentAddCommand(
              component.session,
              component.securityManager,
              component.documentRepository,
              component.providerFactory,
              component.alertBuilder,
              AndroidSchedulers.mainThread()
          ),
          processDocumentCommand = component.documentSaver
      ) as T
    }
  }

  /**
   * code is passed to the document source as the status to load, and labelRes names the filter in
   * the UI.
   */
  sealed class Filter(
      val code: Int,
      @StringRes val labelRes: Int
  ) {
    object Active: Filter(1, sk.seldanex.sklad.R.string.document_status_active)
    object Removed: Filter(2, sk.seldanex.sklad.R.string.document_status_removed)
    object Sent: Filter(3, sk.seldanex.sklad.R.string.document_status_sent)

    override fun toString() = "Filter[${javaClass.simpleName}]"
  }

  sealed class Event {
    data class Send(val document: Document): Event()
  }

  init {
    filterStatus.postValue(Filter.Active.labelRes)
    // Each new filter sets the label and emits Loading before switchMap subscribes to that filter's
    // documents, dropping the previous filter's.
    val filteredStream = filter
        .subscribeOn(Schedulers.computation())
        .doOnNext(::logFilterChange)
        .doOnNext(::updateFilterStatus)
        .doOnNext(::emitLoading)
        .switchMap(::loadDocuments)
    // Emits only once both inputs have produced a value, so the first list appears about 700 ms
    // after init. Each later document load or settled query re-runs filterDocuments over the whole
    // latest list.
    subscriptions.add(Observable
        .combineLatest(
            filteredStream,
            searchQuery
                .debounce(700, TimeUnit.MILLISECONDS),
            ::filterDocuments)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(::logLoaded)
        .subscribe(::onDocumentsLoaded))
  }

  private fun logFilterChange(filter: Filter) {
    Logger2.trace("DLVM:filter - changed to $filter")
  }

  private fun updateFilterStatus(filter: Filter) {
    getFilterStatus().postValue(filter.labelRes)
  }

  /**
   * The filter argument is unused; it exists only to fit doOnNext.
   */
  private fun emitLoading(filter: Filter) {
    viewState.onNext(ViewState.Disabled.INSTANCE)
  }

  private fun loadDocuments(filter: Filter) = documentProvider.loadDocuments(filter.code)

  private fun logLoaded(documents: List<Document>) {
    Logger2.debug("DLVM:source - loaded ${documents.size} docs")
  }

  private fun onDocumentsLoaded(documents: List<Document>) {
    documentAdapter.setItems(documents)
    // An empty result maps to Enabled and a non-empty one to Idle.
    viewState.onNext(if (documents.isEmpty()) ViewState.Enabled.INSTANCE else ViewState.Idle.INSTANCE)
  }

  /**
   * A blank query returns the list unchanged. Otherwise the query is split into words and each
   * document is kept when searchContains accepts those terms.
   */
  private fun filterDocuments(documents: List<Document>, query: String): List<Document> {
    Logger2.debug("searching for '$query' in ${documents.size} documents")
    return query
        .takeIf { it.isNotBlank() }
        ?.let { FeedbackUtils.splitWords(it) }
        ?.let { terms -> documents.filter { it.searchContains(terms) } }
        ?: documents
  }

  /**
   * Nothing runs until the caller subscribes; the command then starts on a computation thread.
   */
  fun addDocument(context: Context, documentCode: String) = addDocumentCommand
      .addDocument(context, documentCode)
      .subscribeOn(Schedulers.computation())

  /**
   * Builds a new filtered stream on every call, so each property below returns a fresh observable
   * per access.
   */
  private fun itemEvents(type: DocumentView.ViewEventType) = adapter
      .onItemEvent()
      .filter { it.isOfType(type) }
      .map { it.toDocument() }

  private fun ItemEventAdapter.ItemEvent<Document>.isOfType(type: DocumentView.ViewEventType) = this.type == type

  /**
   * An event without an item throws IllegalArgumentException, which ends that subscriber's stream
   * with an error.
   */
  private fun ItemEventAdapter.ItemEvent<Document>.toDocument() =
      requireNotNull(this.item) { "Document event item missing" }

  val acceptedItems: Observable<Document> get() = itemEvents(DocumentView.ViewEventType.Accept)
  val deletedItems: Observable<Document> get() = itemEvents(DocumentView.ViewEventType.Delete)
  val editedItems: Observable<Document> get() = itemEvents(DocumentView.ViewEventType.Edit)
  val reversedItems: Observable<Document> get() = itemEvents(DocumentView.ViewEventType.Reverse)

  /**
   * The third argument is false; any save error goes through retryOnInvalid.
   */
  fun processDocument(context: Context, document: Document) =
      processDocumentCommand.saveWithoutSync(context, document, false)
          .retryOnInvalid(context)

  fun sendDocument(document: Document) = providerFactory.documentValidator.validate(document)

  /**
   * retryWhen resubscribes to the save each time the handler emits, and fails with the handler's
   * error.
   */
  private fun Single<Boolean>.retryOnInvalid(context: Context) =
      this.retryWhen { errorObservable -> errorObservable.retryHandler(context) }

  // An invalid document may be confirmed for sync once; other errors and the second attempt are rethrown
  private fun Observable<out Throwable>.retryHandler(context: Context): Observable<*> {
    // For example, the first InvalidDocumentException pairs with attempt 1 and opens the dialog.
    // If the user confirms, the emitted Boolean triggers a second save. If that fails too, it
    // pairs with attempt 2 and is rethrown.
    return this
        .zipWith(Observable.range(1, 2)) { error, attempt -> Pair(error, attempt) }
        .flatMap { (error, attemptCount) ->
          Logger2.error("Error: %s{%s}", error.javaClass.canonicalName, error.message)
          val canReport = attemptCount != 2
          if (canReport && error is InvalidDocumentException) {
            Logger2.warn("Missing products")
            confirmSync(context, error)
          } else {
            Observable.error<Boolean>(error)
          }
        }
  }

  fun updateStatus(document: Document, status: Int) {
    // Runs on the Default dispatcher and is cancelled with viewModelScope when the model is
    // cleared; callers get no result or error back.
    viewModelScope.launch(Dispatchers.Default) {
      documentRepository.setDocumentStatus(document, status)
    }
  }

  /*
  Positive response waits for the user's confirmation and then runs the sync.
  In the case of negative response, the initial invalid document exception is rethrown
   */
  fun confirmSync(context: Context, error: Throwable): Observable<Boolean> {
    // The Single succeeds only on the positive button; the negative button or a dismissal fails it
    // with the original error.
    return Single.create<Unit> { subscriber ->
      showInvalidDialogAsync(context, error, subscriber)
    }.flatMapObservable {
      // Only after confirmation does booleanOperation run; its value is what the retry handler
      // emits to resubscribe the save.
      providerFactory.booleanOperation.execute().toObservable()
    }
  }

  private fun showInvalidDialogAsync(
      context: Context,
      error: Throwable,
      subscriber: SingleSubscriber<in Unit>
  ) {
    // Moves to the main thread because the dialog must be shown there, while confirmSync may be
    // subscribed on another thread.
    Single.just(Unit)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { showInvalidDialog(context, subscriber, error) }
  }

  private fun showInvalidDialog(context: Context, subscriber: SingleSubscriber<in Unit>,
                                error: Throwable) {
    alertBuilder
        .builder(context)
        .title(R.string.warning)
        .message(R.string.document_contains_invalid_items)
        .showPositiveButton(R.string.sync_action, { subscriber.onSuccess(Unit) })
        .showNegativeButton(R.string.cancel, { subscriber.onError(error) })
        .onDismiss { subscriber.onError(error) }
        .show()
  }

  /**
   * Titles follow the order of filters, so a picked position matches dispatchFilter.
   */
  fun getFilterTitles(context: Context) = filters.map { context.getString(it.labelRes) }.toTypedArray()

  fun getFilterStatus() = filterStatus

  fun dispatchFilter(pos: Int) {
    Logger2.debug("DLVM:dispatchFilter")
    // A position outside 0..2 throws IndexOutOfBoundsException.
    filter.onNext(filters[pos])
  }

  fun dispatchSearch(query: CharSequence) {
    Logger2.debug("DLVM:dispatchSearch")
    // Input shorter than two characters becomes an empty query, which clears the search; for
    // example "a" gives "". Length is checked before trimming, so two spaces pass the check and
    // still end up empty.
    val searchText = query
        .takeIf { it.length >= 2 }
        ?.toString()
        ?.let { TextUtils2.normalize(it) }
        ?.trim()
        ?.toLowerCase(Locale.getDefault())
        ?: ""
    searchQuery.onNext(searchText)
  }

  fun dispatchSend(id: Long) {
    // Built only for the log line below.
    val batchIds = documentAdapter.items.map { it.batch.id }
    Logger2.debug("DLVM:dispatchSend:$id from [$batchIds]")
    // Searches only the items currently shown, after filter and search; an id that is not shown
    // emits no event.
    val document = documentAdapter.items.firstOrNull { it.batch.id == id }
    if (document != null) {
      events.onNext(Event.Send(document))
    }
  }

  override fun onCleared() {
    // clear unsubscribes the pipeline but keeps the composite usable, unlike unsubscribe.
    subscriptions.clear()
    super.onCleared()
  }

  companion object
}
