package repository;

import java.util.List;

import rx.Observable;

import sk.seldanex.sklad.model.Document;

/**
 * Locally stored documents with their batch and items. The observe methods emit again whenever a
 * document is saved, updated or changes status.
 */
public interface DocumentRepository {

    /**
     * Documents of the signed-in user with the given code; empty on any failure.
     */
    List<Document> findDocuments(String code);

    /**
     * Writes the document and its items; with deleteFirst the stored items are replaced.
     */
    boolean updateDocument(Document document, boolean deleteFirst);

    Observable<List<Document>> observeDocumentsByQuery(String query);

    /**
     * Adds the active scanned amounts to the item offsets, finishes the batch and sets status 4.
     */
    void partiallyComplete(Document document);

    Observable<Document> observeDocumentsByBatch(long batchId);

    Observable<Document> observeDocument(long id);

    /**
     * Writes the status to the document's batch row.
     */
    void setDocumentStatus(Document document, int status);

    /**
     * Creates the batch row, the document and its items.
     */
    boolean saveDocument(Document document);

    /**
     * Deletes the documents of the given batch ids with their items.
     */
    boolean removeDocuments(List<Long> ids);

    void markDocumentCompleted(Document document);

    /**
     * Makes every observer of documents query them again, as after data changed outside this
     * repository.
     */
    void notifyChanges();
}
