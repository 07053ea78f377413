/*
 * Persists documents, their items and batches through ORMLite DAOs and injected stores, and
 * exposes them as RxJava streams that query again whenever a change id is published. Save, update
 * and status writes push the document id into changeDispatcher. withChanges groups those ids into
 * 100 ms windows on a single-thread scheduler, and each observer re-runs its query for every
 * non-empty window. Query results pass through resolveDocument, which keeps one shared instance
 * per document id. It reloads items on a cached thread pool only for documents that are new or
 * named in the window.
 */
package app.document2

import com.j256.ormlite.dao.Dao
import app.batch3.BatchRepository
import app.product.ProductDataSource
import app.registry.DaoContainer
import app.registry.SettingsRepository
import app.util2.NameExtractorKt
import repository.DocumentRepository
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subjects.getActiveScannedItems
import sk.seldanex.sklad.model.Batch
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.model.DocumentItem
import logging.Logger2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal class DocumentRepositoryImpl(
        private val daoContainer: DaoContainer,
        private val batchRepository: BatchRepository,
        private val productRepository: ProductDataSource,
        private val session: SettingsRepository,
        private val lazyDocumentDao: dagger.Lazy<DocumentStore>,
        private val lazyDocumentItemsDao: dagger.Lazy<DocumentItemStore>) : DocumentRepository {

    /**
     * Every timed buffer window from withChanges is emitted on this one thread, so the queries and
     * resolveDocument calls that follow run one at a time across all observers.
     */
    private val singleThreadExecutor = Executors.newSingleThreadExecutor()
    private val singleThreadScheduler = Schedulers.from(singleThreadExecutor)
    private val cachedExecutor = Executors.newCachedThreadPool()
    private val cachedScheduler = Schedulers.from(cachedExecutor)
    /**
     * Holds one instance per document id for the repository's lifetime. It is a plain ArrayList,
     * read and appended only from resolveDocument.
     */
    private val cachedDocuments = ArrayList<Document>()
    /**
     * Carries the ids of changed documents. -1 comes from notifyChanges and from the startWith in
     * withChanges, and matches no cached id.
     */
    private val changeDispatcher = PublishSubject.create<Long>()

    /**
     * These lazies resolve each DAO or store on first access and reuse it afterwards. The getters
     * below always read through them.
     */
    private val documentDaoLazy: Lazy<Dao<Document, Any>> = lazy { daoContainer.getDao2(Document::class.java) }
    private val batchDaoLazy: Lazy<Dao<Batch, Any>> = lazy { daoContainer.getDao2(Batch::class.java) }
    private val docDaoLazy: Lazy<DocumentStore> = lazy { lazyDocumentDao.get() }
    private val docItemsDaoLazy: Lazy<DocumentItemStore> = lazy { lazyDocumentItemsDao.get() }

    private val batchDao: Dao<Batch, Any> get() = batchDaoLazy.value
    private val dao: Dao<Document, Any> get() = documentDaoLazy.value
    private val docDao: DocumentStore get() = docDaoLazy.value
    private val docItemsDao: DocumentItemStore get() = docItemsDaoLazy.value

    /**
     * Reads the item rows for one document through a raw cursor. Distinct non-empty product codes
     * are collected so that products are resolved in a single batched lookup. For example, items
     * with codes A, A and an empty code give the set {A} and one lookup.
     */
    private fun loadDocumentItems(documentId: Long): List<DocumentItem> {
        val startTime = System.currentTimeMillis()
        val products = HashSet<String>()
        val cursor = daoContainer.query2(
                "document_items",
                null,
                "document_id = ? ",
                arrayOf(documentId.toString()), null)
        val buildClassesStartTime = System.currentTimeMillis()
        // The cursor count is used as the initial capacity to avoid regrowth while rows are
        // appended.
        val docItems = ArrayList<DocumentItem>(cursor.count)
        val count = cursor.count
        while (cursor.moveToNext()) {
            val item = DocumentItem(cursor)
            if (item.productCode.isNotEmpty()) {
                products.add(item.productCode)
            }
            docItems.add(item)
        }
        cursor.close()
        Logger2.info("loadDocumentItems:docItems:construct [%d] took %d millis",
                count,
                System.currentTimeMillis() - buildClassesStartTime)

        // Each item gets the first product whose mat equals its code. Items with an empty or
        // unmatched code keep whatever product they already had.
        val resolvedProducts = productRepository.getProductsByMats(products)
        docItems.forEach { docItem ->
            for (product in resolvedProducts) {
                if (product.mat == docItem.productCode) {
                    docItem.product = product
                    break
                }
            }
        }

        Logger2.d("loadDocumentItems took %d millis [Thread:%s]",
                System.currentTimeMillis() - startTime, Thread.currentThread().name)

        return docItems;
    }

    /**
     * When the id is already cached, the cached instance is returned and the freshly queried
     * subject is dropped. Its fields are not copied over, and items are reloaded only if the id is
     * in this window. For example, on an initial window [-1] every document is new and loaded. A
     * later [-1] loads only unseen documents, and [7] reloads document 7.
     */
    private fun resolveDocument(subject: Document, changes: List<Long>): Document {
        val existing = cachedDocuments.firstOrNull { it.id == subject.id }
        if (existing != null) {
            if (changes.contains(existing.id)) {
                processDocument(existing)
            }
            return existing
        }

        cachedDocuments.add(subject)
        processDocument(subject)

        return subject
    }

    /**
     * Fire-and-forget: this returns before items are loaded. Callers of resolveDocument therefore
     * receive the document while its documentItems are filled in later on a pool thread. The
     * AtomicLong carries the start time from map into the success callback.
     */
    private fun processDocument(document: Document) {
        val time = AtomicLong(0L)
        Single.just(document)
                .subscribeOn(cachedScheduler)
                .map { subject ->
                    time.set(System.currentTimeMillis())
                    subject.batchSubject.documentItems = loadDocumentItems(subject.id)
                    // Runs after the loaded items are assigned to batchSubject, so closeBatch sees
                    // the fresh list.
                    batchRepository.closeBatch(subject.batchSubject)
                    subject
                }
                .subscribe(
                        {
                            val duration = System.currentTimeMillis() - time.get()
                            Logger2.d("DR:processing:complete in $duration ms docId=${it.id}")
                        },
                        { Logger2.error(it, "Error processing document") })
    }

    /**
     * startWith(-1) makes the first window non-empty, so a new observer queries within about 100
     * ms without waiting for a write. Filtering empty windows keeps idle periods from triggering
     * queries. For example, ids 5, 5 and 8 published within one window become a single list [5, 5,
     * 8] and one query.
     */
    private fun withChanges(): Observable<List<Long>> {
        val observable = changeDispatcher
                .startWith(-1L)
                .buffer(100, TimeUnit.MILLISECONDS, singleThreadScheduler)
                .filter { it.isNotEmpty() }
                .doOnNext { Logger2.verbose("Document change detected [Thread:%s]", Thread.currentThread().name) }
        return observable
    }

    /**
     * The user name comes from the session. Any exception yields an empty list, the same result as
     * no match.
     */
    override fun findDocuments(code: String): List<Document> {
        Logger2.info("findDocuments with code=$code")
        val documents = try {
            val user = NameExtractorKt.extractName(session)
            docDao.findByCodeAndUser(code, user)
        } catch (e: Exception) {
            Logger2.warn(e, "Error loading documents")
            emptyList<Document>()
        }
        return documents
    }

    /**
     * Both the document row and its items are written inside one callBatchTasks call. Any
     * exception inside it is caught here and reported as false.
     */
    override fun updateDocument(document: Document, deleteFirst: Boolean): Boolean {
        try {
            val time = System.currentTimeMillis()
            return dao.callBatchTasks {
                dao.update(document)
                Logger2.d("DR:updateDocument [%d]", document.id)
                Logger2.verbose("DR:updateDocumentItems:deleteFirst:%s", deleteFirst)
                // When deleteFirst is true, all stored items of the document are removed first, so
                // every item is then inserted anew. Otherwise items with id -1 are inserted and
                // the rest are updated in place.
                if (deleteFirst) {
                    docItemsDao.deleteByDocumentIds(document.id)
                }
                val documentItems = document.batchSubject.documentItems
                Logger2.info("DR:updateDocumentItems:count:%s", documentItems.size)
                documentItems.forEach {
                    it.documentId = document.id
                    if(!deleteFirst) {
                        if (it.id != -1L) {
                            docItemsDao.updateAll(it)
                        } else {
                            docItemsDao.insertAll(it)
                        }
                    } else {
                        docItemsDao.insertAll(it)
                    }
                }
                Logger2.d("DR:updateDocument took %d millis [Thread-%s]",
                        System.currentTimeMillis() - time,
                        Thread.currentThread().name)
                // Published only after every write in the block has run without throwing.
                // Observers pick it up in the next 100 ms window.
                changeDispatcher.onNext(document.id)
                true
            }
        } catch (e: Exception) {
            Logger2.error(e, "updateDocument failed")
            return false
        }
    }

    /**
     * Each change window re-runs the query and maps every row through resolveDocument. A failed
     * query emits onError, which under Rx rules ends the stream for that subscriber.
     */
    override fun observeDocumentsByQuery(query: String): Observable<List<Document>> {
        val observable = withChanges()
                .flatMap { changes ->
                    try {
                        Logger2.d("query %s", query)
                        val docs = docDao.queryDocuments(query)
                        val result = docs.map { resolveDocument(it, changes) }
                        Observable.just(result)
                    } catch (e: Exception) {
                        Logger2.error(e, "Error loading documents from view")
                        Observable.error<List<Document>>(e)
                    }
                }
                .doOnNext { Logger2.d("Document change dispatched [Thread:%s]", Thread.currentThread().name) }
                .doOnError { Logger2.error(it, "Error observing documents [q='$query']") }
        return observable
    }

    /**
     * Each active scanned item adds its totalAmount to the amountOffset of the first document item
     * with the same product code. For example, an offset of 2 plus a scanned 3 gives 5.
     */
    override fun partiallyComplete(document: Document) {
        Logger2.d("DR:partiallyComplete docId=${document.id} batchId=${document.batch.id}")
        val batch = document.batchSubject
        batch.getActiveScannedItems()
                .forEach { item ->
                    batch.documentItems.firstOrNull { it.productCode == item.mat }?.also { docItem ->
                        Logger2.d("setting amount offset %s itemId=%s", docItem.amountOffset + item.totalAmount, item.id)
                        docItem.amountOffset += item.totalAmount
                        // Skips the not-found log below for matched items.
                        return@forEach
                    }
                    Logger2.info("docItem for item not found itemId=%s", item.id)
                }
        // Items are kept (deleteFirst is false), so they are updated or inserted by id. The batch
        // is then finished and its status set to 4, which also publishes the document id.
        updateDocument(document, false)
        batchRepository.finishBatch(batch)
        setDocumentStatus(document, 4)
    }

    /**
     * Like observeDocumentsByQuery, but it resolves the single document linked to the batch id on
     * every change window.
     */
    override fun observeDocumentsByBatch(batchId: Long): Observable<Document> {
        val observable = withChanges()
                .flatMap {
                    try {
                        val subject = docDao.getDocumentByBatchId(batchId)
                        Observable.just(resolveDocument(subject, it))
                    } catch (e: Exception) {
                        Logger2.error(e, "Error loading document for batch id")
                        Observable.error<Document>(e)
                    }
                }
                .doOnNext { Logger2.d("Document change dispatched [Thread:%s]", Thread.currentThread().name) }
                .doOnError { Logger2.error(it, "Error observing document [batchId=$batchId]") }
        return observable
    }

    /**
     * Reloads the document by id on every change window. An exception while loading ends the
     * stream with an error.
     */
    override fun observeDocument(id: Long): Observable<Document> {
        val observable = withChanges()
                .flatMap {
                    try {
                        val subject = docDao.getDocument(id)
                        Observable.just(resolveDocument(subject, it))
                    } catch (e: Exception) {
                        Logger2.error(e, "Error loading document")
                        Observable.error<Document>(e)
                    }
                }
                .doOnNext { Logger2.d("Document change dispatched [Thread:%s]", Thread.currentThread().name) }
                .doOnError { Logger2.error(it, "Error observing document [id=$id]") }
        return observable
    }

    /**
     * The status is stored on the batch row, not the document. Publishing the document id makes
     * resolveDocument reload that document's items on the next window.
     */
    override fun setDocumentStatus(document: Document, status: Int) {
        val batch = document.batchSubject.batch
        batch.status = status
        batchDao.update(batch)
        changeDispatcher.onNext(document.id)
    }

    /**
     * The batch row is created before the document inside the same batch-tasks call.
     */
    override fun saveDocument(document: Document): Boolean {
        try {
            val time = System.currentTimeMillis()
            return dao.callBatchTasks {
                batchDao.create(document.batch)
                dao.create(document)
                // Read after dao.create, so an id assigned by create is the one copied onto every
                // item before the bulk insert.
                val documentId = document.id
                Logger2.info("DR:saveDocument [id=%d]", documentId)
                val documentItems = document.batchSubject.documentItems
                Logger2.info("DR:saveDocumentItems:count:%s", documentItems.size)
                documentItems.forEach { it.documentId = documentId }
                docItemsDao.insertAll(*documentItems.toTypedArray())
                Logger2.d("DR:saveDocument took %d millis [Thread-%s]",
                        System.currentTimeMillis() - time,
                        Thread.currentThread().name)
                changeDispatcher.onNext(document.id)
                true
            }
        } catch (e: Exception) {
            Logger2.error(e, "saveDocument failed")
            return false
        }
    }

    /**
     * The ids are batch ids: matching documents are looked up first, then their items are deleted,
     * and then the documents themselves. A null or empty list returns true without touching
     * storage.
     */
    override fun removeDocuments(ids: List<Long>?): Boolean {
        if (ids.isNullOrEmpty()) return true

        try {
            Logger2.verbose("removeDocuments:prepare %s", ids)
            val documents = docDao.findByBatchIds(*ids.toLongArray())
            val entities = documents.map { it.id }.toLongArray()

            Logger2.info("removeDocuments:definition %s", ids)
            docItemsDao.deleteByDocumentIds(*entities)
            Logger2.info("removeDocuments:entities %s", entities)
            // Nothing is published on changeDispatcher here, and cachedDocuments keeps any removed
            // instances.
            docDao.deleteByIds(*entities)
        } catch (e: Exception) {
            Logger2.error(e, "Failed to remove documents")
            return false
        }


        return true
    }

    /**
     * -1 matches no document, so observers query again and only documents not yet cached are
     * loaded.
     */
    override fun notifyChanges() {
        changeDispatcher.onNext(-1L)
    }

    /**
     * Sets status 3 through setDocumentStatus, so the same change event is published.
     */
    override fun markDocumentCompleted(document: Document) {
        setDocumentStatus(document, 3)
    }
}
