/*
 * Exposes the document repository, the warehouse repository and the document source. AppComponent
 * extends this interface, so its implementation supplies all three.
 */
package app.component;

import document.source.DocumentSource;
import repository.DocumentRepository;
import repository.WarehouseRepository;

public interface DataComponent {
    DocumentRepository getDocumentRepository();

    WarehouseRepository getWarehouseRepository();

    DocumentSource getDocumentSource();
}
