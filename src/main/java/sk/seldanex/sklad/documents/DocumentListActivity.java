/*
 * Screen that lists documents from DocumentListViewModel in a staggered grid and loads a document
 * by code. The code can come from a scan, from the code input dialog, or from a "loadDoc" intent
 * extra. Item streams from the view model are routed to four actions: scanning a document, sending
 * its batch, deleting it with an undo, and recovering it. Loads run through `subscriptions`, which
 * holds one load at a time and is cleared in onPause. The view model streams are subscribed again
 * on every onResume as pause subscriptions. Send events are subscribed once in onCreate and stay
 * subscribed until the screen is destroyed.
 */
package sk.seldanex.sklad.documents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.barcode.Gs1Codec;
import app.batch2.TypeModeResultHandler;
import app.binding.DocumentListBinding;
import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

import logging.Logger2;

import dialog.MessageDialog;

import app.ui.picker.ListPickerFragment;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subjects.BatchSubjectExtensionsKt;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.activity.DialogInputValueActivity;
import sk.seldanex.sklad.activity.ScanDocumentActivity;
import sk.seldanex.sklad.batch.save.SendBatchDialogActivity;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.model.enums.EUIAction;

import app.storage.SyncConfig;

import app.util2.FeedbackUtils;
import app.util2.LoadingSnackbarKt;
import app.util2.NameExtractorKt;
import app.util2.ScrollRequestHandler;
import app.util2.TextChangeWatcher;
import app.util2.ViewState;

import app.scan.DocumentListViewModel;

import app.ui.widgets.SpacingItemDecoration;

public final class DocumentListActivity extends BaseSkladActivity
		implements ListPickerFragment.PickerListener {
	public static final Companion companion = new Companion(null);
	private DocumentListBinding binding;
	/**
	 * Holds only the current add or next-document load. It is cleared before each new load, so an
	 * older result never arrives, and it is cleared in onPause, so a pending load is dropped when
	 * the screen leaves the foreground.
	 */
	private final CompositeSubscription subscriptions;
	/**
	 * The view model is created on the first getViewModel call, using a factory that receives this
	 * activity. It is kept in the activity's ViewModelStore, so it outlives configuration changes.
	 */
	private final Lazy viewModelDelegate$delegate;

	public DocumentListActivity() {
		this.subscriptions = new CompositeSubscription();
		// Both producers are only functions, so nothing touches the view model store while the
		// constructor runs before the activity is attached.
		Function0<ViewModelProvider.Factory> viewModelFactory = () -> new DocumentListViewModel.Factory(this);
		Function0<ViewModelStore> viewModelStoreProducer = new ViewModelStoreProvider(this);
		this.viewModelDelegate$delegate = new ViewModelLazy<>(
				Reflection.getOrCreateKotlinClass(DocumentListViewModel.class),
				viewModelStoreProducer,
				viewModelFactory
		);
	}

	private static final void showHeaderText(DocumentListActivity activity, Integer resId) {
		activity.binding.toolbarTitle.setText(activity.getString(resId));
	}

	private static final void logAction(DocumentListViewModel.Event event) {
		Logger2.debug("action:" + event);
	}

	/**
	 * Reads the document out of a Send event through the property reference and casts it to
	 * Document.
	 */
	private static final Document extractDocument(KProperty1 property, DocumentListViewModel.Event.Send event) {
		return (Document) property.invoke(event);
	}

	/**
	 * Sends the document and then saves its batch mode and direction as the last batch, so the
	 * document must already have a batch here.
	 */
	private static final void onDocumentSelected(DocumentListActivity activity, Document doc) {
		activity.sendDocument(doc);
		activity.preferenceSettings.saveLastBatch(
				doc.getBatch().getMode(),
				doc.getBatch().getDirection());
	}

	/**
	 * The removal runs only from the confirm button; the keep button just closes the dialog.
	 */
	private final void confirmDelete(final Document document) {
		DialogExtensionsKt.showCancellableDialog(dialogBuilder, this, sk.seldanex.sklad.R.string.warning,
				sk.seldanex.sklad.R.string.document_delete_prompt, sk.seldanex.sklad.R.string.documents_remove,
				() -> { removeDocument(this, document); return Unit.INSTANCE; }, sk.seldanex.sklad.R.string.documents_keep);
	}

	/**
	 * Applies status 2 through updateDocumentStatus, so the user gets a message with a back action
	 * that restores the earlier status.
	 */
	private static final void removeDocument(DocumentListActivity activity, Document doc) {
		activity.updateDocumentStatus(doc, 2);
	}

	private final void openScanner(Document document) {
		// The scanner screen receives the document's id under the "docId" extra.
		final Intent intent = new Intent(this, ScanDocumentActivity.class).putExtra("docId", document.getId());
		startActivity(intent);
	}

	/**
	 * Clears the earlier load first and runs processDocument on the computation scheduler. It
	 * switches to the main thread only to show the success message or the loading-failed error.
	 */
	private final void onNextDocumentLoaded(Document document) {
		Logger2.info("onNextDocumentLoaded code=" + document.getCode() + " batch=" + document.getBatch());
		this.subscriptions.clear();
		this.subscriptions.add(Single.just(document).subscribeOn(Schedulers.computation())
				.flatMap(doc -> processDocument(this, doc))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(loaded -> onDocumentLoaded(this, loaded),
						errorHandler(sk.seldanex.sklad.R.string.document_loading_failed)));
	}

	/**
	 * Runs on the computation thread and mutates the given Document in place, so the batch set
	 * here stays on the object after processing.
	 */
	private static final Single<Boolean> processDocument(final DocumentListActivity activity, Document doc) {
		// documents without a batch get a placeholder one before processing
		if (doc.getBatch() == null) {
			doc.setBatch(new Batch(doc.getCode(), EBatchDirection.OTHER, EDocType.Doklad,
					-1, -1, NameExtractorKt.extractName(activity.session)));
		}
		Logger2.info("process code=" + doc.getCode() + " batch=" + doc.getBatch());
		return activity.getViewModel().processDocument(activity, doc);
	}

	/**
	 * The Boolean result is not read, so any successful emission shows the success message,
	 * whether it is true or false.
	 */
	private static final void onDocumentLoaded(DocumentListActivity activity, Boolean loaded) {
		activity.showMessageRes(sk.seldanex.sklad.R.string.document_loading_success);
	}

	private static final void onRecoverDocument(DocumentListActivity activity, Document doc) {
		activity.confirmRecover(doc);
	}

	/**
	 * Enabled shows the empty state, Disabled shows the loading view, and Idle shows the list, so
	 * only one of them is visible at a time. Any other state hides all three.
	 */
	private static final void updateListState(DocumentListActivity activity, ViewState status) {
		View view = activity.binding.documentListEmptyState;
		view.setVisibility(status instanceof ViewState.Enabled ? View.VISIBLE : View.GONE);
		activity.binding.documentListLoading.setVisibility(status instanceof ViewState.Disabled ? View.VISIBLE : View.GONE);
		View view2 = activity.binding.documentList;

		view2.setVisibility(status instanceof ViewState.Idle ? View.VISIBLE : View.GONE);
	}

	private static final void onScanRequested(DocumentListActivity activity, Document document) {
		activity.openScanner(document);
	}

	private static final void onSendBatchRequested(DocumentListActivity activity, Document doc) {
		activity.sendBatch(doc);
	}

	private static final void onDeleteRequested(DocumentListActivity activity, Document doc) {
		activity.confirmDelete(doc);
	}

	private final void confirmRecover(Document document) {
		final Document document2 = document;
		// Status 1 is applied only when the user confirms, and unlike deletion no back action is
		// offered. The zeros together with 40 and null go through the default-argument variant,
		// which fills the skipped parameters with their defaults.
		DialogExtensionsKt.showCancellableDialog$default(dialogBuilder, this, sk.seldanex.sklad.R.string.document_recover_prompt,
				sk.seldanex.sklad.R.string.documents_recover, 0, () -> {
					getViewModel().updateStatus(document2, 1);
					showMessageRes(sk.seldanex.sklad.R.string.document_recover_success);
					return Unit.INSTANCE;
				}, 0, 40, null);
	}

	/**
	 * Swaps the title for the search field and focuses it; clearSearch restores this state.
	 */
	private final void showSearchField() {
		this.binding.titleWrapper.setVisibility(View.GONE);
		this.binding.searchWrapper.setVisibility(View.VISIBLE);
		this.binding.searchField.requestFocus();
		this.binding.searchButton.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(sk.seldanex.sklad.R.menu.menu_doc_list, menu);
		return true;
	}

	/**
	 * Called from onPrepareOptionsMenu, so the next-document and active-list items follow the
	 * current access policy each time the menu is invalidated, as onResume does.
	 */
	private final void updateMenuItems(Menu menu) {
		MenuItem next = menu.findItem(sk.seldanex.sklad.R.id.action_next_doc);
		MenuItem list = menu.findItem(sk.seldanex.sklad.R.id.action_list_active);
		next.setVisible(isActionAllowed(EUIAction.DOCUMENT_NEXT_DOC));
		list.setVisible(isActionAllowed(EUIAction.DOCUMENT_NEW_DOCS));
	}

	/**
	 * Registered as a pause subscription, so leaving the screen drops the send in progress. A
	 * snackbar is shown while the request runs.
	 */
	private final void sendDocument(Document document) {
		addPauseSubscription(LoadingSnackbarKt.singleWithSnack(getViewModel().sendDocument(document), this,
				sk.seldanex.sklad.R.string.document_send)
				.observeOn(this.scheduler)
				.subscribe(result -> onDocumentSent(this, result),
						errorHandler(sk.seldanex.sklad.R.string.document_send_failed)));
	}

	private static final void onDocumentSent(DocumentListActivity activity, Boolean result) {
		activity.showMessageRes(sk.seldanex.sklad.R.string.document_send_success);
	}

	/**
	 * Exposed so SearchKeyListener can close the search from the field's drawable.
	 */
	public static final void hideSearchField(DocumentListActivity activity) {
		activity.clearSearch();
	}

	/**
	 * Only one add is active at a time because earlier loads are cleared first. A null code throws
	 * before any work starts.
	 */
	private final void addDocument(String code) {
		Logger2.info("addDocument %s", code);
		this.subscriptions.clear();
		final CompositeSubscription compositeSubscription = this.subscriptions;
		final DocumentListViewModel viewModel = getViewModel();
		Objects.requireNonNull(code);
		compositeSubscription.add(LoadingSnackbarKt.singleWithSnack(viewModel.addDocument(this, code), this,
				sk.seldanex.sklad.R.string.document_loading)
				.subscribe(loaded -> onDocumentAdded(this, loaded),
						errorHandler(sk.seldanex.sklad.R.string.document_loading_failed)));
	}

	/**
	 * A true result shows the loading-success message and false shows the save-failed message,
	 * both anchored to the list view.
	 */
	private static final void onDocumentAdded(DocumentListActivity activity, boolean loaded) {
		RecyclerView documentList = activity.binding.documentList;
		new MessageDialog(documentList)
				.message(loaded ? sk.seldanex.sklad.R.string.document_loading_success
						: sk.seldanex.sklad.R.string.document_save_failed)
				.show();
	}

	/**
	 * The text is emptied first, so the change watcher dispatches an empty search before the
	 * search UI is hidden.
	 */
	private final void clearSearch() {
		this.binding.searchField.setText("");
		this.binding.titleWrapper.setVisibility(View.VISIBLE);
		this.binding.searchWrapper.setVisibility(View.GONE);
		this.binding.searchButton.setVisibility(View.VISIBLE);
	}

	private final DocumentListViewModel getViewModel() {
		return (DocumentListViewModel) this.viewModelDelegate$delegate.getValue();
	}

	/**
	 * The checks run in a fixed order. XML local and XML drive configs add the code directly,
	 * skipping both the empty check and the GS1 check. Otherwise an empty or null code only shows
	 * an error; for example "" shows documents_enter_id and loads nothing. A GS1 code under the
	 * validation policy plays an error tone and shows a dialog, and the add still happens from the
	 * dialog's callback, so the warning does not block it.
	 */
	private final void loadDocumentByCode(final String code) {
		// XML based sync sources take the code as it is
		if (CollectionsKt.listOf(SyncConfig.XML_LOCAL, SyncConfig.XML_DRIVE).contains(this.dataStore.getConfig(this.session.getUser()))) {
			addDocument(code);
			return;
		}
		if (code == null || code.length() == 0) {
			showErrorRes(sk.seldanex.sklad.R.string.documents_enter_id);
			return;
		}
		if (accessRights.getUiActionPolicy().isAllowed(EUIAction.DOCUMENT_LIST_CODE_VALIDATION) && Gs1Codec.isGs1(code)) {
			FeedbackUtils.notifyErrorTone(this, "DocumentList");
			DialogExtensionsKt.showMessageDialog(dialogBuilder, this, sk.seldanex.sklad.R.string.document_code_complex, () -> {
				addDocument(code);
				return Unit.INSTANCE;
			});
		} else {
			addDocument(code);
		}
	}

	/**
	 * Uses the query from access rights. The result is bound to the pause lifecycle and handled by
	 * onNextDocumentsLoaded.
	 */
	private final void loadNextDocument() {
		addPauseSubscription(LoadingSnackbarKt.singleWithSnack(accessRights.getDocumentListQuery().execute(), this,
				sk.seldanex.sklad.R.string.document_loading)
				.subscribe(documents -> onNextDocumentsLoaded(this, documents),
						errorHandler(sk.seldanex.sklad.R.string.document_loading_failed)));
	}

	/**
	 * A null or empty result shows an error, a single document is loaded at once, and several
	 * documents open a picker. The names are built in list order, so the tapped index maps
	 * straight back; for example, tapping the second of three codes loads documents.get(1).
	 */
	private static final void onNextDocumentsLoaded(DocumentListActivity activity, final List<Document> documents) {
		if (documents != null && !documents.isEmpty()) {
			if (documents.size() == 1) {
				activity.onNextDocumentLoaded(documents.get(0));
			} else {
				final List<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(documents, 10));
				Iterator<Document> iterator = documents.iterator();
				while (iterator.hasNext()) {
					names.add(iterator.next().getCode());
				}
				final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
				activity.dialogBuilder.create(activity).setTitle(sk.seldanex.sklad.R.string.document_list_pick_label).setItems(adapter, (dialog, which) -> {
					activity.onNextDocumentLoaded(documents.get(which));
					return Unit.INSTANCE;
				}).show();
			}
		} else {
			activity.showError("No next doc");
		}
	}

	/**
	 * The status before the change is captured first, so the back action restores it even after
	 * the update below has already been applied.
	 */
	private final void updateDocumentStatus(final Document document, int status) {
		final int currentStatus = document.getStatus();
		final MessageDialog messageDialog = new MessageDialog(this.binding.documentList);
		messageDialog.message(sk.seldanex.sklad.R.string.document_status_updated)
				.action(sk.seldanex.sklad.R.string.action_back, view -> undoStatusUpdate(this, document, currentStatus))
				.show();
		getViewModel().updateStatus(document, status);
	}

	private static final void undoStatusUpdate(DocumentListActivity activity, Document document, int status) {
		activity.getViewModel().updateStatus(document, status);
	}

	/**
	 * A batch with no active scanned items is refused with an error. Otherwise the send dialog
	 * opens for the batch id under request code 7211, and its result comes back in
	 * onActivityResult.
	 */
	private final void sendBatch(Document document) {
		BatchSubject batchSubject = document.getBatchSubject();
		if (!BatchSubjectExtensionsKt.getActiveScannedItems(batchSubject).isEmpty()) {
			startActivityForResult(
					SendBatchDialogActivity.companion.createIntent(this, batchSubject.getBatch().getId(), 2),
					7211);
		} else {
			showErrorRes(sk.seldanex.sklad.R.string.document_empty);
		}
	}

	private static final void onBatchDispatched(DocumentListActivity activity, Long batchId) {
		DocumentListViewModel viewModel = activity.getViewModel();
		viewModel.dispatchSend(batchId.longValue());
	}

	private static final void openCodeInput(DocumentListActivity activity, View view) {
		// Opens the code input dialog under request code 7210; the entered code returns through
		// onActivityResult to loadDocumentByCode.
		Intent intent = DialogInputValueActivity.companion.createIntent(activity, sk.seldanex.sklad.R.string.document_load, sk.seldanex.sklad.R.string.document_code_hint, sk.seldanex.sklad.R.string.document_code_hint, null);
		activity.startActivityForResult(intent, 7210);
	}

	private static final void onSearchClick(DocumentListActivity activity, View view) {
		activity.showSearchField();
	}

	/**
	 * Scanned codes go through the same XML, empty and GS1 checks as typed codes.
	 */
	@Override
	protected void onScanReceived2(String code) {
		loadDocumentByCode(code);
	}

	/**
	 * Only the "filter" picker started from the options menu is handled. The position indexes the
	 * titles given by getFilterTitles.
	 */
	@Override
	public void onItemPicked(String key, int position) {
		if ("filter".equals(key)) {
			getViewModel().dispatchFilter(position);
		}
	}

	/**
	 * A canceled code input is ignored, and a successful one must carry data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 7210: code input dialog, 7211: batch send dialog
		if (requestCode != 7210) {
			if (requestCode == 7211) {
				Logger2.debug("dispatch TYPE_MODE result");
				// The handler reads the result code and data and passes a batch id to
				// onBatchDispatched, which asks the view model to send that batch.
				new TypeModeResultHandler(this, batchId -> onBatchDispatched(this, batchId)).onResult(resultCode, data);
			}
		} else if (resultCode == RESULT_OK) {
			Logger2.debug("NEW_DOC picked");
			DialogInputValueActivity.Companion inputCompanion = DialogInputValueActivity.companion;
			Objects.requireNonNull(data);
			loadDocumentByCode(inputCompanion.getResultValue(data));
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The enter transition is set before super.onCreate; onPause sets the matching exit
		// transition.
		overridePendingTransition(sk.seldanex.sklad.R.anim.enter_from_right, sk.seldanex.sklad.R.anim.do_not_move);
		super.onCreate(bundle);
		this.binding = DocumentListBinding.inflate(getLayoutInflater());
		setContentView(this.binding.getRoot());
		setSupportActionBar(this.binding.toolbar);
		setHomeButtonEnabled(true);
		int columnCount = getResources().getInteger(sk.seldanex.sklad.R.integer.scanned_items_column_count);
		int gridPadding = getResources().getInteger(sk.seldanex.sklad.R.integer.grid_padding);
		// Orientation 1 is StaggeredGridLayoutManager.VERTICAL, and the column count comes from
		// resources, so it can differ per configuration.
		this.binding.documentList.setLayoutManager(new StaggeredGridLayoutManager(columnCount, 1));
		this.binding.documentList.addItemDecoration(new SpacingItemDecoration(gridPadding, columnCount));
		this.binding.documentList.setAdapter(getViewModel().getAdapter());
		// The adapter is already attached here, so a document requested through
		// createIntentForDocument is loaded into a ready list.
		if (getIntent().hasExtra("loadDoc")) {
			loadDocumentByCode(getIntent().getStringExtra("loadDoc"));
		}
		this.binding.addButton.setOnClickListener(view -> openCodeInput(this, view));
		this.binding.searchButton.setOnClickListener(view -> onSearchClick(this, view));
		// Every text change is dispatched as a search, including the empty text set by
		// clearSearch.
		this.binding.searchField.addTextChangedListener(new TextChangeWatcher(text -> {
			getViewModel().dispatchSearch(text);
			return Unit.INSTANCE;
		}));
		// The toolbar title follows the string resource of the current filter.
		getViewModel().getFilterStatus().observe(this, resId -> showHeaderText(this, resId));
		// Every event is logged, but only Send events go on to onDocumentSelected, delivered on
		// the activity scheduler for as long as the activity exists.
		Observable<DocumentListViewModel.Event.Send> observable = getViewModel().getEvents()
				.doOnNext(event -> logAction(event))
				.ofType(DocumentListViewModel.Event.Send.class);
		KProperty1 documentProperty = DocumentPropertyAccessor.INSTANCE;
		addDestroySubscription(observable
				.map((Func1<DocumentListViewModel.Event.Send, Document>) event -> extractDocument(documentProperty, event))
				.observeOn(this.scheduler)
				.subscribe(document -> onDocumentSelected(this, document)));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// When this activity is reused for a new intent, a "loadDoc" extra is handled the same way
		// as in onCreate.
		if (intent.hasExtra("loadDoc")) {
			loadDocumentByCode(intent.getStringExtra("loadDoc"));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean handled = true;
		// The three items of this screen are handled here and report true: the active list, the
		// next document and the filter picker. Any other item goes to the superclass.
		if (itemId != sk.seldanex.sklad.R.id.action_list_active) {
			if (itemId != sk.seldanex.sklad.R.id.action_next_doc) {
				if (itemId != sk.seldanex.sklad.R.id.action_toggle_type) {
					handled = super.onOptionsItemSelected(item);
				} else {
					Bundle bundle = new Bundle();
					bundle.putStringArray("items", getViewModel().getFilterTitles(this));
					bundle.putInt("title", sk.seldanex.sklad.R.string.pick_doc_filter);
					bundle.putString("key", "filter");
					ListPickerFragment.newInstance(getSupportFragmentManager(), bundle);
				}
			} else {
				loadNextDocument();
			}
		} else {
			startActivity(AvailableListActivity.LAUNCHER.createIntent(this));
		}
		return handled;
	}

	@Override
	protected void onPause() {
		overridePendingTransition(sk.seldanex.sklad.R.anim.do_not_move, sk.seldanex.sklad.R.anim.exit_to_right);
		// Dropping pending loads here means their results never update a screen that is not
		// visible.
		this.subscriptions.clear();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean prepared = super.onPrepareOptionsMenu(menu);
		updateMenuItems(menu);
		return prepared;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void onResume() {
		super.onResume();
		refreshState();
		invalidateOptionsMenu();
		// With the feature off, an error is shown and none of the streams below are subscribed, so
		// the list state and item actions stay inactive until a later resume with the feature on.
		if (!session.isFeatureEnabled(EFeature.Doklady)) {
			showFeatureUnavailable();
			return;
		}
		// These subscriptions are renewed on every resume as pause subscriptions. Each maps one
		// view model stream to its action: list state, scan, batch send, delete and recover.
		addPauseSubscription(getViewModel().getViewState().observeOn(this.scheduler).subscribe(status -> updateListState(this, status)));
		addPauseSubscription(getViewModel().getEditedItems().observeOn(this.scheduler).subscribe(document -> onScanRequested(this, document)));
		addPauseSubscription(getViewModel().getAcceptedItems().observeOn(this.scheduler).subscribe(document -> onSendBatchRequested(this, document)));
		addPauseSubscription(getViewModel().getDeletedItems().observeOn(this.scheduler).subscribe(document -> onDeleteRequested(this, document)));
		addPauseSubscription(getViewModel().getReversedItems().observeOn(this.scheduler).subscribe(document -> onRecoverDocument(this, document)));
		RecyclerView documentList = this.binding.documentList;
		Scheduler scheduler = this.scheduler;
		addPauseSubscription(new ScrollRequestHandler(documentList, scheduler).subscribeToScrollRequests());
		// The touch listener is installed again on each resume so the clear drawable can close the
		// search.
		this.binding.searchField.setOnTouchListener(new SearchKeyListener(this, this.binding.searchField));
		invalidateOptionsMenu();
	}

	/**
	 * Makes the stored documents be read again, so the list shows changes made on other screens.
	 */
	private final void refreshState() {
		ActivityComponent.from(this).getDocumentRepository().notifyChanges();
	}

	private final void showFeatureUnavailable() {
		showErrorRes(sk.seldanex.sklad.R.string.feature_unavailable);
	}

	@Override
	protected void injectDependencies() {
		ActivityComponent.from(this).inject(this);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final Intent createIntent(Context context) {
			return new Intent(context, DocumentListActivity.class);
		}

		/**
		 * A null code adds no extra, so the screen opens as a plain list.
		 */
		public final Intent createIntentForDocument(Context context, String code) {
			Intent intent = new Intent(context, DocumentListActivity.class);
			if (code != null) {
				intent.putExtra("loadDoc", code);
			}
			return intent;
		}
	}
}
