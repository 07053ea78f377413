package document.source;

import java.util.ArrayList;
import java.util.List;

import app.registry.SettingsRepository;
import app.util2.NameExtractorKt;

import repository.DocumentRepository;

import rx.Observable;
import rx.Single;

import sk.seldanex.sklad.model.Document;

/**
 * The documents stored on this device. The list screens ask for the documents of one batch status
 * (1 active, 2 removed, 3 sent); only the signed-in user's documents are given, and the list is
 * given again whenever the stored documents change.
 */
public final class DocumentSourceImpl implements DocumentSource {
    private static final String DOCUMENTS_BY_STATUS = "SELECT * FROM view_doc_by_status";

    private final DocumentRepository documentRepository;
    private final SettingsRepository session;

    public DocumentSourceImpl(DocumentRepository documentRepository, SettingsRepository session) {
        this.documentRepository = documentRepository;
        this.session = session;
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
     * The document loaded from the server is kept by the document repository, which the loader
     * writes right after this step; this source adds nothing to it and hands the document on.
     */
    @Override
    public Single<Object> saveDocument(Document document) {
        return Single.just(document);
    }
}
