package document.source;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.product.ProductDataSource;

import app.registry.SettingsRepository;
import app.util2.NameExtractorKt;

import repository.DocumentRepository;

import rx.Observable;
import rx.Single;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.Product;

/**
 * The documents stored on this device. The list screens ask for the documents of one batch status
 * (1 active, 2 removed, 3 sent); only the signed-in user's documents are given, and the list is
 * given again whenever the stored documents change.
 */
public final class DocumentSourceImpl implements DocumentSource {
    private static final String DOCUMENTS_BY_STATUS = "SELECT * FROM view_doc_by_status";

    private final DocumentRepository documentRepository;
    private final SettingsRepository session;
    private final ProductDataSource products;

    public DocumentSourceImpl(DocumentRepository documentRepository, SettingsRepository session, ProductDataSource products) {
        this.documentRepository = documentRepository;
        this.session = session;
        this.products = products;
    }

    @Override
    public Observable<List<Document>> loadDocuments(int status) {
        return documentRepository.observeDocumentsByQuery(DOCUMENTS_BY_STATUS)
                .map(documents -> ofUser(documents, status, NameExtractorKt.extractName(session)));
    }

    private static List<Document> ofUser(List<Document> documents, int status, String user) {
        List<Document> result = new ArrayList<>();
        for (Document document : documents) {
            if (document.getBatch() != null && document.getStatus() == status && user.equals(document.getUser())) {
                result.add(document);
            }
        }
        return result;
    }

    /**
     * Gives the items of the document loaded from the server their stored products, by product
     * code; an item whose product is not stored keeps none and makes the document invalid. The
     * document repository writes the document right after this step.
     */
    @Override
    public Single<Object> saveDocument(Document document) {
        return Single.fromCallable(() -> {
            List<DocumentItem> items = document.getDefinitionItems() != null ? document.getDefinitionItems() : List.of();
            Set<String> codes = new HashSet<>();
            for (DocumentItem item : items) {
                codes.add(item.getProductCode());
            }
            for (Product product : products.getProductsByMats(codes)) {
                for (DocumentItem item : items) {
                    if (product.getMat().equals(item.getProductCode())) {
                        item.setProduct(product);
                    }
                }
            }
            return document;
        });
    }
}
