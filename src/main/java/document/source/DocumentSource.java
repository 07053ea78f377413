package document.source;

import java.util.List;

import rx.Observable;
import rx.Single;

import sk.seldanex.sklad.model.Document;

public interface DocumentSource {

    /**
     * Loads documents for the given warehouse.
     * @param warehouseId warehouse id to load documents for
     * @return observable of the documents
     */
    Observable<List<Document>> loadDocuments(int warehouseId);

    /**
     * Saves the given document; the Single's result value is untyped.
     */
    Single<Object> saveDocument(Document document);

}
