/*
 * Adds a document by its number and asks the user through dialogs when that number already exists
 * or when loading fails on invalid items. addDocument first runs the duplicate check, which emits
 * a new Document or fails. It then loads that document through the printer from the provider
 * factory, with a retry rule attached. On a first InvalidDocumentException the user may choose to
 * sync, after which the load is tried again. Any other error, a second failure or a cancelled
 * dialog ends the Single with an error. Dialogs are built on the main scheduler, and the load
 * result is delivered on it.
 */
package app.document3;

import app.account.UserAccount;

import alert.AlertBuilder;

import android.content.Context;

import app.extensions.DialogExtensionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import logging.Logger2;

import app.registry.ProviderFactory;
import app.registry.SettingsRepository;

import repository.DocumentRepository;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import app.accounts.WarehouseLocalStore;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.data.exceptions.InvalidDocumentException;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.enums.EBatchDirection;

import app.util2.ErrorFormatter;
import app.util2.NameExtractorKt;

public final class DocumentAddCommand {

    /**
     * Supplies the logged-in user for sync credentials and the name stamped on each new document.
     */
    private final SettingsRepository session;

    /**
     * Used only to read the stored password of the current user.
     */
    private final WarehouseLocalStore securityManager;

    private final DocumentRepository documentRepository;

    private final ProviderFactory providerFactory;

    private final AlertBuilder alertBuilder;

    /**
     * Both dialogs are created on this scheduler, and the final load result is delivered on it.
     */
    private final Scheduler mainScheduler;

    public DocumentAddCommand(
            SettingsRepository session,
            WarehouseLocalStore securityManager,
            DocumentRepository documentRepository,
            ProviderFactory providerFactory,
            AlertBuilder alertBuilder,
            Scheduler mainScheduler) {

        this.session = session;
        this.securityManager = securityManager;
        this.documentRepository = documentRepository;
        this.providerFactory = providerFactory;
        this.alertBuilder = alertBuilder;
        this.mainScheduler = mainScheduler;
    }

    /**
     * Nothing runs until subscription, since the duplicate check is wrapped in Single.create. The
     * emitted Boolean is whatever printDocument returns for the document, and both outcomes are
     * logged.
     */
    public final Single<Boolean> addDocument(Context context, String docCode) {

        return findExistingDocument(context, docCode)
                .flatMap(document -> loadDocument(this, context, document))
                .doOnSuccess(
                    success -> logAddSuccess(success)
                )
                .doOnError(
                    error -> logAddError(error)
                );
    }

    /**
     * Decides, for each failure, whether the retry goes on. Example: retryCount 1 with an
     * InvalidDocumentException shows the invalid-items dialog; if the user picks sync, the sync
     * Single's value is emitted and retryWhen resubscribes to the load. retryCount 2, or any other
     * error type, returns Observable.error, which ends the retry with that error.
     */
    private Observable<Object> handleLoadError(Context context, Throwable error, int retryCount) {

        Logger2.error("Error: " + ErrorFormatter.serialize(error));

        Observable<Object> observable;

        if (retryCount != 2 && error instanceof InvalidDocumentException) {

            Logger2.warn("Missing products - %s", error.getMessage());

            // unsafeCreate hands the raw subscriber to the dialog callbacks, which later call
            // onNext and onCompleted, or onError, on it.
            Observable<Boolean> unsafeCreate = Observable.unsafeCreate(subscriber -> showInvalidDocumentDialog(this, context, error, subscriber));
            Scheduler mainScheduler = this.mainScheduler;

            // subscribeOn builds the dialog on the main scheduler. Only a sync choice reaches
            // flatMapSingle, because the cancel path emits an error instead of a value.
            observable = unsafeCreate
                    .subscribeOn(mainScheduler)
                    .doOnNext(
                        success -> logSyncRequest(success)
                    )
                    .doOnError(
                        error2 -> logSyncError(error2)
                    )
                    .flatMapSingle(
                        success -> runSync(this, success)
                    );

        } else {
            observable = Observable.error(error);
        }

        return observable;
    }

    private final Single<Document> findExistingDocument(Context context, String docNumber) {

        Single<Document> single = Single.create(subscriber -> checkExistingDocNumber2(this, docNumber, context, subscriber));

        return single;
    }

    private final Single<Boolean> loadDocumentWithRetry(Context context, Document document) {

        // compose attaches retryWhen to the printer's Single, so a retry resubscribes to
        // printDocument itself; observeOn then delivers only the final outcome on the main
        // scheduler.
        Single single = this.providerFactory
                .getDocumentPrinter()
                .printDocument(context, document, false)
                .compose(retryTransformer(context))
                .observeOn(this.mainScheduler);

        return single;
    }

    private final <T> Single.Transformer<T, T> retryTransformer(Context context) {

        Single.Transformer<T, T> transformer = single -> applyRetry(DocumentAddCommand.this, context, single);

        return transformer;
    }

    private static final void showInvalidDocumentDialog(DocumentAddCommand command, Context context, Throwable error, Subscriber subscriber) {

        command.showInvalidItemsDialog(context, subscriber, error);
    }

    private final Single<Boolean> syncAfterLogin() {

        // defer turns the AuthException from fetchCredentials into an error Single at subscription
        // time rather than throwing while the chain is built; without a user the sync operation
        // never starts.
        Single<Boolean> single = Single.defer(() -> { try { return Single.just(fetchCredentials(this)); } catch (AuthException e) { return Single.<Credentials>error(e); } }).flatMap(credentials -> executeSync(this, credentials));

        return single;
    }

    /**
     * The load button hands the document on, the cancel button does nothing through NoOpAction,
     * and cancelling the dialog fails the subscriber with "Document not loaded".
     */
    private final void showDuplicateDialog(Context context, SingleSubscriber<? super Document> subscriber, Document document) {

        DialogExtensionsKt.showNegativeButton$default(

                DialogExtensionsKt.showPositiveButton$default(
                        this.alertBuilder.create(context).setTitle(R.string.warning).setMessage(R.string.documents_duplicate_ask_load),
                        R.string.documents_load,
                        new OnDocumentLoadedAction(subscriber, document),
                        0,
                        4,
                        null
                ),
                R.string.cancel,
                NoOpAction.INSTANCE,
                0,
                4,
                null
        ).setOnCancel(new OnDuplicateCancelledAction(subscriber)).show();
    }

    /**
     * Sync emits TRUE and completes, the cancel button does nothing, and cancelling the dialog
     * fails the subscriber with the original load error.
     */
    private final void showInvalidItemsDialog(Context context, Subscriber<? super Boolean> subscriber, Throwable error) {

        AlertBuilder.AlertBuilderStep step = this.alertBuilder.create(context).setTitle(R.string.warning);

        // Example: an error message X yields the localized invalid-items text followed by " [X]".
        String s = String.format(
                "%s [%s]",
                Arrays.copyOf(
                        new Object[]{
                                context.getString(R.string.document_contains_invalid_items),
                                error.getMessage()
                        },
                        2
                )
        );

        DialogExtensionsKt.showNegativeButton$default(

                DialogExtensionsKt.showPositiveButton$default(
                        step.setMessageText(s),
                        R.string.sync_action,
                        new OnSyncSuccessAction(subscriber),
                        0,
                        4,
                        null
                ),
                R.string.cancel,
                DismissAction.INSTANCE,
                0,
                4,
                null
        ).setOnCancel(new OnSyncCancelledAction(subscriber, error)).show();
    }

    /**
     * Emits a new Document for docNumber unless an existing one needs confirmation. Example: no
     * match emits at once. A match whose first document is not multi-type opens the duplicate
     * dialog. For a multi-type first document with allowed directions A and B, existing batches
     * only in A leave B free, so the new document is emitted; batches in both A and B lead to the
     * dialog.
     */
    private static final void checkExistingDocNumber2(DocumentAddCommand command, String docNumber, Context context, SingleSubscriber subscriber) {

        List<Document> documents = command.documentRepository.findDocuments(docNumber);

        // Built before the checks so that every path, direct or through the dialog, hands on this
        // same object.
        Document doc = new Document(docNumber, NameExtractorKt.extractName(command.session));

        Logger2.debug("addDocument %s", documents);

        if (!documents.isEmpty()) {
            // Only the first result decides the type, and the allowed directions below also come
            // from it alone.
            if (!documents.get(0).isMultiType()) {

                // The dialog must be built on the main scheduler, and the return keeps the
                // onSuccess below from also firing.
                Single<Context> observeOn = Single.just(context).observeOn(command.mainScheduler);

                Action1<Context> lambda = ctx -> showDuplicateDialogOnMain(command, subscriber, doc, ctx);

                observeOn.subscribe(lambda);

                return;
            }

            Iterable allowedDirections = documents.get(0).getAllowedDirections();

            // allowed directions that no existing document uses yet
            Collection missingDirections = new ArrayList();

            // The inner loop stops at the first document whose batch uses the direction, so the
            // cost grows with directions times documents.
            Iterator iterator = allowedDirections.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                EBatchDirection direction = (EBatchDirection) element;

                Document found = null;
                Iterator<Document> iterator2 = documents.iterator();

                while (iterator2.hasNext()) {
                    Document candidate = iterator2.next();
                    if (candidate.getBatch().getDirection() == direction) {
                        found = candidate;

                        break;
                    }
                }

                if (found == null) {
                    missingDirections.add(element);
                }
            }

            // Every allowed direction is already taken, which counts as a duplicate; an empty
            // allowed list also lands here.
            if (missingDirections.isEmpty()) {

                Single<Context> observeOn = Single.just(context).observeOn(command.mainScheduler);

                Action1<Context> action1 = ctx -> showDuplicateDialogAsync(command, subscriber, doc, ctx);

                observeOn.subscribe(action1);

                return;
            }
        }

        subscriber.onSuccess(doc);
    }

    private static final void logAddSuccess(Boolean success) {

        Logger2.info("AddDocument:execute:success - " + success);
    }

    private static final void logAddError(Throwable error) {

        Logger2.error("AddDocument:execute:error - " + ErrorFormatter.serialize(error));
    }

    private static final void logSyncRequest(Boolean success) {

        Logger2.info("InvalidDocument:sync:request");
    }

    private static final void logSyncError(Throwable error) {

        Logger2.error("InvalidDocument:sync:error - " + ErrorFormatter.serialize(error));
    }

    private static final Observable retryOnError(DocumentAddCommand command, Context context, Pair pair) {

        Throwable error = (Throwable) pair.component1();
        Integer retryCount = (Integer) pair.component2();

        return command.handleLoadError(context, error, retryCount);
    }

    private static final Single<Boolean> runSync(DocumentAddCommand command, Boolean success) {

        return command.syncAfterLogin();
    }

    /**
     * Throws AuthException when no user is logged in; the password is read from the local store
     * for that user.
     */
    private static final Credentials fetchCredentials(DocumentAddCommand command) throws AuthException {

        UserAccount user = command.session.getUser();

        if (user == null) {
            throw new AuthException("Not logged in");
        }

        String userId = user.getUserId().getUsername();

        String password = command.securityManager.getPassword(user);

        return new Credentials(userId, password);
    }

    /**
     * Its emitted value passes up through flatMapSingle and makes retryWhen resubscribe to the
     * load.
     */
    private static final Single executeSync(DocumentAddCommand command, Credentials credentials) {

        return command.providerFactory.getBooleanOperation().execute();
    }

    private static final void showDuplicateDialogAsync(DocumentAddCommand command, SingleSubscriber subscriber, Document doc, Context ctx2) {

        command.showDuplicateDialog(ctx2, subscriber, doc);
    }

    private static final void showDuplicateDialogOnMain(DocumentAddCommand command, SingleSubscriber subscriber, Document doc, Context ctx2) {

        command.showDuplicateDialog(ctx2, subscriber, doc);
    }

    private static final Observable retryHandler(DocumentAddCommand command, Context context, Observable errors) {

        // zip pairs the first error with 1 and the second with 2; after two pairs the range is
        // exhausted, so no third attempt number is produced.
        Observable zipWith = errors.zipWith(
                Observable.range(1, 2),
                (Func2<Throwable, Integer, Pair>) (error, retryCount) -> pairRetryError(error, retryCount)
        );

        return zipWith.flatMap((Func1<Pair, Observable>) pair -> retryOnError(command, context, pair));
    }

    private static final Single applyRetry(DocumentAddCommand command, Context context, Single single) {

        return single.retryWhen((Func1<Observable, Observable>) errors -> retryHandler(command, context, errors));
    }

    private static final Pair pairRetryError(Throwable error, Integer retryCount) {

        return new Pair(error, retryCount);
    }

    private static final Single<Boolean> loadDocument(DocumentAddCommand command, Context context, Document it) {

        return command.loadDocumentWithRetry(context, it);
    }

    /**
     * Value holder for the sync login; equals compares both fields with null-safe checks.
     */
    private static final class Credentials {

        private final String username;

        private final String password;

        public Credentials(String username, String password) {

            this.username = username;
            this.password = password;
        }

        @Override
        public boolean equals(Object other) {

            if (this == other) {
                return true;
            }

            if (!(other instanceof Credentials)) {
                return false;
            }

            Credentials credentials = (Credentials) other;

            if (!Objects.equals(this.username, credentials.username)) {
                return false;
            }

            if (!Objects.equals(this.password, credentials.password)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {

            // Example: a username hash h and a null password give 31*h; a non-null password adds
            // its own hash.
            int result = this.username.hashCode() * 31;

            String pwHash = this.password;

            return result + (pwHash == null ? 0 : pwHash.hashCode());
        }

        @Override
        public String toString() {

            return "Credentials(username=" + this.username + ", password=" + this.password + ")";
        }
    }
}
