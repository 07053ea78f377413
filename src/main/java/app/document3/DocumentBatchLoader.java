/*
 * Saves a document through one reactive chain. The source's document is merged into the caller's
 * document and sent to the document source. It is then validated, narrowed to a single batch
 * direction (IN or OUT) and stored in the local repository, and the chain emits the repository's
 * Boolean result. The direction comes from the batch itself, from the directions not yet used by
 * stored documents with the same code, or from a dialog shown on the main scheduler when the
 * choice is open. A failure at any step reaches the returned Single as an error.
 */
package app.document3;

import android.content.Context;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.data.exceptions.InvalidDocumentException;
import sk.seldanex.sklad.data.exceptions.InvalidDocumentTypeException;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;

import app.command.DocumentSaver;
import app.extensions.DialogExtensionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import document.source.DocumentSource;
import repository.DocumentRepository;
import alert.AlertBuilder;
import logging.Logger2;

public final class DocumentBatchLoader implements DocumentSaver {

    /**
     * Directions that count as already decided on a batch; a null batch direction or one outside
     * this list sends the document down the new-direction path.
     */
    private static final List<EBatchDirection> batchDirections;

    /**
     * Receives the document after the source emits it; its reply is awaited but not used, since
     * keepDocument continues with the caller's document.
     */
    private final DocumentSource documentProvider;

    /**
     * Searched for documents with the same code to rule out directions already used, and called at
     * the end to create or update the document.
     */
    private final DocumentRepository documentRepository;

    /**
     * Scheduler the direction dialog is shown on; the rest of the chain runs on the io and
     * computation schedulers.
     */
    private final Scheduler mainScheduler;

    private final AlertBuilder alertBuilder;

    static {
        Companion companion = new Companion(null);
        batchDirections = CollectionsKt.listOf(new EBatchDirection[]{EBatchDirection.IN, EBatchDirection.OUT});
    }

    /**
     * Every dependency is required; a null argument throws before any field is set.
     */
    public DocumentBatchLoader(DocumentSource documentProvider, DocumentRepository documentRepository, Scheduler mainScheduler, AlertBuilder alertBuilder) {
        Intrinsics.checkNotNullParameter(documentProvider, "documentProvider");
        Intrinsics.checkNotNullParameter(documentRepository, "documentRepository");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        Intrinsics.checkNotNullParameter(alertBuilder, "alertBuilder");
        this.documentProvider = documentProvider;
        this.documentRepository = documentRepository;
        this.mainScheduler = mainScheduler;
        this.alertBuilder = alertBuilder;
    }

    /**
     * Runs validateDocument on the emitted document, so a failed check turns the emission into an
     * error and later steps don't run.
     */
    private final Single<Document> validateDocuments(Single<Document> single) {
        Single validated = single.flatMap(document -> validateDocument(document));
        Intrinsics.checkNotNullExpressionValue(validated, "this.flatMap {\n         \u2026)\n            }\n        }");
        return validated;
    }

    /**
     * Checks in this order and stops at the first failure: every item is valid, at least one
     * direction is allowed, at least one mode is allowed. Example: invalid codes A1 and B2 give an
     * InvalidDocumentException built from "A1, B2".
     */
    private static final Single validateDocument(Document document) {
        Single single;
        if (!document.hasValidItems()) {
            List<String> invalidProductCodes = document.getInvalidProductCodes();
            Intrinsics.checkNotNullExpressionValue(invalidProductCodes, "it.invalidProductCodes");
            // Joins the codes with ", " and no length limit, so the "..." truncation marker is
            // never added.
            String invalidCodes = CollectionsKt.joinToString(invalidProductCodes, ", ", "", "", -1, "...", null);
            single = Single.error(new InvalidDocumentException(invalidCodes));
        } else if (document.getAllowedDirections().isEmpty()) {
            single = Single.error(new IllegalArgumentException("Document has no allowed direction"));
        } else if (document.getAllowedModes().isEmpty()) {
            single = Single.error(new IllegalArgumentException("Document has no allowed modes"));
        } else {
            single = Single.just(document);
        }
        return single;
    }

    /**
     * Target of the dialog buttons; passes the chosen direction on to filterItems.
     */
    public static final void filterAndSucceed(DocumentBatchLoader loader,
                                              SingleSubscriber subscriber,
                                              Document document,
                                              EBatchDirection selectedDirection) {
        loader.filterItems(subscriber, document, selectedDirection);
    }

    /**
     * Keeps only the items whose directions contain the chosen one, writes that list back to the
     * batch subject, stamps the direction on the batch and completes the subscriber with the same
     * document. Example: items allowing [IN], [IN, OUT] and [OUT], filtered by OUT, leave the last
     * two. If no item matches, the batch keeps an empty list and the document still succeeds.
     */
    private final void filterItems(SingleSubscriber<? super Document> subscriber,
                                   Document document,
                                   EBatchDirection filteredDirection) {
        BatchSubject subject = document.getBatchSubject();
        Logger2.i("Filtering document items " + filteredDirection + " [" + document + "]");
        Iterable documentItems = subject.getDocumentItems();
        Intrinsics.checkNotNullExpressionValue(documentItems, "batchSubject.documentItems");
        Collection matchingItems = new ArrayList();
        Iterator iterator = documentItems.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            DocumentItem item = (DocumentItem) element;
            boolean matches = true;
            if (!item.getDirections().contains(filteredDirection)) {
                matches = false;
            }
            if (matches) {
                matchingItems.add(element);
            }
        }
        List filteredItems = (List) matchingItems;
        // The subject's item list is replaced, so the dropped items are also missing from the
        // document that is saved later.
        subject.setDocumentItems(filteredItems);
        document.getBatch().setDirection(filteredDirection);
        Logger2.i("Filtered document items " + filteredDirection + " [" + filteredItems + "]");
        subscriber.onSuccess(document);
    }

    /**
     * Wraps direction resolution in Single.create because the answer may arrive later from a
     * dialog callback rather than as a return value.
     */
    private final Single<Document> handleMultiType(Context context, Document document) {
        DocumentBatchLoader multiLoader = this;
        Single<Document> single = Single.create(subscriber -> resolveDirection(document, multiLoader, context, subscriber));
        Intrinsics.checkNotNullExpressionValue(single, "create { subscriber ->\n \u2026)\n            }\n        }");
        return single;
    }

    /**
     * Uses the batch's own direction when hasDirection accepts it; otherwise derives one.
     * Filtering happens here only when a direction comes back at once.
     */
    private static final void resolveDirection(Document document, DocumentBatchLoader loader, Context context, SingleSubscriber subscriber) {
        Intrinsics.checkNotNullParameter(document, "$document");
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Logger2.i(Intrinsics.stringPlus("handleMultiType ", document));
        EBatchDirection direction = loader.hasDirection(document)
                ? filterExistingDirection(document)
                : loader.filterNewDirection(context, document, subscriber);
        // null means the subscriber is answered elsewhere (dialog or error)
        if (direction == null) {
            return;
        }
        loader.filterItems(subscriber, document, direction);
    }

    /**
     * Called only after hasDirection has confirmed the direction is IN or OUT, so the value is
     * non-null.
     */
    private static EBatchDirection filterExistingDirection(Document document) {
        Logger2.d(Intrinsics.stringPlus("filterExistingDirection ", document.getBatch().getDirection()));
        EBatchDirection direction = document.getBatch().getDirection();
        Intrinsics.checkNotNullExpressionValue(direction, "document.batch.direction");
        return direction;
    }

    /**
     * For a multi-type document, removes from its allowed directions the batch direction of each
     * stored document that shares its code. With one direction left, it is returned. With none or
     * two left, a dialog asks and null is returned. Any other count fails the subscriber. Example:
     * allowed [IN, OUT] with one stored OUT document leaves [IN], so IN is used without asking.
     */
    private final EBatchDirection filterNewDirection(Context context, Document document, SingleSubscriber subscriber) {
        if (document.isMultiType()) {
            DocumentRepository documentRepository = this.documentRepository;
            String code = document.getCode();
            Intrinsics.checkNotNullExpressionValue(code, "document.code");
            List<Document> usedDocuments = documentRepository.findDocuments(code);
            List<EBatchDirection> allowedDirections = document.getAllowedDirections();
            for (Document usedDocument : usedDocuments) {
                Intrinsics.checkNotNullExpressionValue(allowedDirections, "allowedDirections");
                allowedDirections = CollectionsKt.minus(allowedDirections, usedDocument.getBatch().getDirection());
            }
            Logger2.d(Intrinsics.stringPlus("Allowed directions ", allowedDirections));
            if (allowedDirections.size() == 1) {
                return (EBatchDirection) allowedDirections.get(0);
            }
            if (allowedDirections.isEmpty() || allowedDirections.size() == 2) {
                // let the user pick the direction on the main scheduler
                Single<Context> observeOn = Single.just(context).observeOn(mainScheduler);
                Action1<Context> showChoice = dialogContext -> askDirection(this, subscriber, document, dialogContext);
                observeOn.subscribe(showChoice);
                return null;
            }
            // Reached when more than two directions remain, which the two-button dialog can't
            // offer.
            subscriber.onError(new IllegalStateException("Allowed document directions error"));
            return null;
        } else {
            // Relies on validateDocument having already rejected documents with no allowed
            // direction, so index 0 exists.
            return (EBatchDirection) document.getAllowedDirections().get(0);
        }
    }

    /**
     * Shows a warning dialog whose positive button picks IN and negative button picks OUT; each
     * filters the items and completes the subscriber. Cancelling fails the subscriber with
     * InvalidDocumentTypeException. The filtering after a button press runs in that button's
     * callback.
     */
    private static final void askDirection(DocumentBatchLoader loader, SingleSubscriber subscriber, Document document, Context context) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(document, "$document");
        AlertBuilder alertBuilder = loader.alertBuilder;
        Intrinsics.checkNotNullExpressionValue(context, "x");
        Function1 noType = dialog -> {
            subscriber.onError(new InvalidDocumentTypeException("Cannot load document with no type"));
            return Unit.INSTANCE;
        };
        Function0 chooseIn = () -> {
            filterAndSucceed(loader, subscriber, document, EBatchDirection.IN);
            return Unit.INSTANCE;
        };
        Function0 chooseOut = () -> {
            filterAndSucceed(loader, subscriber, document, EBatchDirection.OUT);
            return Unit.INSTANCE;
        };
        DialogExtensionsKt.showNegativeButton$default(DialogExtensionsKt.showPositiveButton$default(alertBuilder.forContext(context).setTitle(sk.seldanex.sklad.R.string.warning)
                                .setMessage(sk.seldanex.sklad.R.string.document_multitype_available),
                        EBatchDirection.IN.getResource(),
                        chooseIn, 0, 4, null),
                EBatchDirection.OUT.getResource(),
                chooseOut, 0, 4, null).setOnCancel(noType).show();
    }

    /**
     * True only for a non-null batch direction that is IN or OUT.
     */
    private final boolean hasDirection(Document doc) {
        return doc.getBatch().getDirection() != null && batchDirections.contains(doc.getBatch().getDirection());
    }

    /**
     * Second half of save: validate, resolve the direction and filter the items, then persist.
     */
    private final Single.Transformer<Document, Boolean> loadTransformer(Context context, boolean updateInsteadOfCreate) {
        DocumentBatchLoader loader = this;
        return upstream -> applyLoad(loader, context, updateInsteadOfCreate, upstream);
    }

    /**
     * Moves work to the computation scheduler before validation; the emitted value is the Boolean
     * from saveDocument.
     */
    private static final Single applyLoad(DocumentBatchLoader loader, Context context, boolean updateInsteadOfCreate, Single upstream) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Single<Document> computed = upstream.observeOn(Schedulers.computation());
        Intrinsics.checkNotNullExpressionValue(computed, "it.observeOn(Schedulers.computation())");
        return loader.validateDocuments(computed)
                .flatMap(document -> loadDocumentItems(loader, context, document))
                .map(document -> saveDocument(updateInsteadOfCreate, loader, document));
    }

    private static final Single<Document> loadDocumentItems(DocumentBatchLoader loader, Context context, Document doc) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullExpressionValue(doc, "doc");
        return loader.handleMultiType(context, doc);
    }

    /**
     * Calls updateDocument (with true as its second argument) or saveDocument, chosen by the flag,
     * and emits the Boolean the repository returns.
     */
    private static final Boolean saveDocument(boolean updateInsteadOfCreate, DocumentBatchLoader loader, Document doc) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Boolean saved;
        if (updateInsteadOfCreate) {
            DocumentRepository documentRepository = loader.documentRepository;
            Intrinsics.checkNotNullExpressionValue(doc, "doc");
            saved = Boolean.valueOf(documentRepository.updateDocument(doc, true));
        } else {
            DocumentRepository documentRepository2 = loader.documentRepository;
            Intrinsics.checkNotNullExpressionValue(doc, "doc");
            saved = Boolean.valueOf(documentRepository2.saveDocument(doc));
        }
        return saved;
    }

    /**
     * Copies the source's emitted document into the caller's document, which all later steps use.
     */
    private static final void updateFromResponse(Document original, Document it) {
        Intrinsics.checkNotNullParameter(original, "$document");
        original.updateFromResponse(it);
    }

    /**
     * Sends the emitted document to the document source; downstream only waits for its reply to
     * succeed or fail.
     */
    private static final Single<Object> loadItems(DocumentBatchLoader loader, Document it) {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        DocumentSource documentSource = loader.documentProvider;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return documentSource.saveDocument(it);
    }

    /**
     * Drops the document source's reply and continues with the caller's document, already updated
     * from the source.
     */
    private static final Document keepDocument(Document original, Object it) {
        Intrinsics.checkNotNullParameter(original, "$document");
        return original;
    }

    private static final void logLoaded(Document it) {
        Logger2.d("Loaded document items [doc=%s]", it.getCode());
    }

    /**
     * Subscribes to the source on io, merges its result into document, sends it to the document
     * source, then validates it, resolves its direction and stores it. Nothing runs until the
     * returned Single is subscribed.
     */
    @Override
    public Single<Boolean> save(Context context,
                                                  Document document,
                                                  Single<Document> source,
                                                  boolean updateInsteadOfCreate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(source, "source");
        DocumentBatchLoader loader = this;
        Single<Boolean> single = source.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnSuccess(it -> updateFromResponse(document, it))
                .flatMap(it -> {
                    return loadItems(loader, it);
                })
                .map(it -> {
                    return keepDocument(document, it);
                })
                .doOnSuccess(it -> {
                    logLoaded(it);
                })
                .compose(loader.loadTransformer(context, updateInsteadOfCreate));
        Intrinsics.checkNotNullExpressionValue(single, "source\n                .\u2026, updateInsteadOfCreate))");
        return single;
    }

    /**
     * Runs the same pipeline with the document itself as the source, so the merge step copies the
     * document onto itself.
     */
    @Override
    public Single<Boolean> saveWithoutSync(Context context, Document document, boolean updateInsteadOfCreate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(document, "document");
        Single<Document> source = Single.just(document);
        Intrinsics.checkNotNullExpressionValue(source, "just(document)");
        return save(context, document, source, updateInsteadOfCreate);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
