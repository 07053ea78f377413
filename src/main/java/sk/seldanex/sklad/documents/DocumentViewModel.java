/*
 * Loads one document by id and fans it out into streams the screen observes: the document, its
 * batch of scanned items, whether that batch is empty, a status color, a quantity label and a
 * palette number shown as the title. documentSubject is the hub, and the constructor chains every
 * derived stream from it. onCleared tears them all down through subscriptions. User commands go
 * through emitMapped, which pairs the current document with a mapper and publishes the resulting
 * DocumentAction on actionSubject. The nested factory reads the document id from the launching
 * intent.
 */
package sk.seldanex.sklad.documents;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.extensions.ActivityComponent;
import app.extensions.ContextUtilsKt;

import kotlin.jvm.functions.Function1;

import repository.DocumentRepository;

import app.component.DataComponent;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItem;

import logging.Logger2;

public final class DocumentViewModel extends ViewModel {
	/**
	 * Replays the latest document to late subscribers, so emitMapped and the derived streams see
	 * it even when they subscribe after it arrived.
	 */
	private final BehaviorSubject<Document> documentSubject;
	private final BehaviorSubject<Boolean> emptySubject;
	private final BehaviorSubject<BatchSubject> batchSubject;
	private final BehaviorSubject<List<ScannedItem>> itemsSubject;
	/**
	 * Carries color resource IDs chosen by colorStream, not palette numbers.
	 */
	private final BehaviorSubject<Integer> paletteSubject;
	/**
	 * Text form of paletteLiveData, so palette 3 becomes "3". It reads "1" until syncPalette or
	 * selectPalette posts a value.
	 */
	private final LiveData<String> titleLiveData;
	private final MutableLiveData<Spannable> codeText;
	/**
	 * Actions are not replayed; only subscribers present at the moment of emission receive them.
	 */
	private final PublishSubject<DocumentAction> actionSubject;
	private final CompositeSubscription subscriptions;
	/**
	 * Holds the pending emitMapped request, since each call clears it before adding its own.
	 */
	private final CompositeSubscription loadSubscriptions;
	/**
	 * One scheduler shared by the document, code text and first-batch subscriptions; values leave
	 * it through postValue because LiveData.setValue must run on the main thread.
	 */
	private final Scheduler scheduler;

	private final MutableLiveData<Integer> paletteLiveData;

	/**
	 * These four fields are plain screen state kept on the view model; of them, only hasPath is
	 * written here, from the document flags.
	 */
	private boolean editEnabled;
	private boolean hasPath;
	private String lastCode;
	private int scrollPosition;

	public DocumentViewModel(Resources resources, DocumentRepository documentRepository, long documentId) {
		subscriptions = new CompositeSubscription();
		loadSubscriptions = new CompositeSubscription();
		documentSubject = BehaviorSubject.create();
		emptySubject = BehaviorSubject.create();
		batchSubject = BehaviorSubject.create();
		itemsSubject = BehaviorSubject.create();
		paletteSubject = BehaviorSubject.create();
		actionSubject = PublishSubject.create();
		// Starts at palette 1, the same fallback syncPalette uses for an empty batch.
		paletteLiveData = new MutableLiveData<>(1);
		titleLiveData = Transformations.map(paletteLiveData, new ValueToStringFunction<>());
		editEnabled = true;
		lastCode = "";
		codeText = new MutableLiveData<>(new SpannableString(""));
		scheduler = Schedulers.newThread();

		Logger2.d("Looking for documentId=" + documentId);

		// Registering loadSubscriptions inside subscriptions means onCleared also cancels any
		// pending emitMapped request.
		subscriptions.add(loadSubscriptions);

		// hasPath is updated in doOnNext before the document is pushed into documentSubject, so it
		// already matches each document when subscribers receive it.
		subscriptions.add(
				documentRepository.observeDocument(documentId)
						.subscribeOn(scheduler)
						.doOnNext(DocumentViewModel::logDocument)
						.observeOn(scheduler)
						.doOnNext(doc -> updatePathFlag(this, doc))
						.subscribe(documentSubject));

		// Each emitted document brings its own BatchSubject. switchMap below follows only the
		// newest batch and stops listening to the previous one.
		subscriptions.add(
				documentSubject.map(DocumentViewModel::extractBatchSubject).subscribe(batchSubject));

		// switchMap drops the previous batch's stream when a new batch arrives;
		// onBackpressureLatest keeps only the newest list if consumers lag.
		subscriptions.add(
				batchSubject.switchMap(DocumentViewModel::toObservable)
						.onBackpressureLatest()
						.subscribe(itemsSubject));

		// Follows every list change, so removing the last item makes emptySubject emit true.
		subscriptions.add(itemsSubject.map(DocumentViewModel::isListEmpty).subscribe(emptySubject));

		// switchMap makes the color follow only the latest document, dropping the completeness
		// stream of the previous one.
		subscriptions.add(
				documentSubject.switchMap(DocumentViewModel::colorStream).subscribe(paletteSubject));

		// The label is rebuilt for each item list of the current document and published with
		// postValue, since the batch can emit off the main thread.
		subscriptions.add(
				documentSubject.subscribeOn(scheduler)
						.switchMap(doc -> DocumentViewModel
								.codeTextStream(resources, doc))
						.subscribe(codeText::postValue));

		// take(1) syncs the palette once, against the first batch only; later documents do not
		// re-run syncPalette.
		subscriptions.add(
				batchSubject.subscribeOn(scheduler).take(1).subscribe(batch -> syncPalette(this, batch)));
	}

	/**
	 * Stores the user's choice on the batch and publishes it to the title; selectPalette calls
	 * this.
	 */
	private static final void applyPalette(int palette, DocumentViewModel viewModel, BatchSubject batch) {
		batch.setPalette(palette);
		viewModel.paletteLiveData.postValue(palette);
	}

	/**
	 * Clearing loadSubscriptions first means only the latest command survives while no document
	 * has arrived yet. For example, addItem followed by clearDocument before loading emits just a
	 * ClearAction. Because documentSubject replays, take(1) uses the current document at once when
	 * there is one. It then completes after a single action.
	 */
	private final void emitMapped(Function1<? super Document, ? extends DocumentAction> mapper) {
		loadSubscriptions.clear();
		DocumentViewModel viewModel = this;
		loadSubscriptions.add(
				documentSubject
						.take(1)
						.map(doc -> mapDocumentAction(mapper, doc))
						.subscribe(action -> emitAction(viewModel, action)));
	}

	/**
	 * A raw Function1 call; the cast holds because every mapper passed to emitMapped returns a
	 * DocumentAction.
	 */
	private static final DocumentAction mapDocumentAction(Function1 mapper, Document it) {
		return (DocumentAction) mapper.invoke(it);
	}

	private static final void emitAction(DocumentViewModel viewModel, DocumentAction action) {
		viewModel.getActionSubject().onNext(action);
	}

	private static final Integer toColorResource(Boolean isComplete) {
		return isComplete ? R.color.document_complete_color : R.color.document_incomplete_color;
	}

	/**
	 * The label depends only on the item count and the document code; three items give a count of
	 * 3, and quantityLabel supplies the wording.
	 */
	private static final Spannable buildCodeText(Resources resources,
												  Document document,
												  List items) {
		int count = items.size();
		String code = document.getCode();
		return ContextUtilsKt.quantityLabel(resources, count, code);
	}

	private static final void logDocument(Document document) {
		Logger2.info("DVM:observeDocument " + document);
	}

	// Uses the selected palette, otherwise the highest pallet of the scanned items, or 1 when there are none.
	private static final void syncPalette(DocumentViewModel viewModel, BatchSubject it) {
		// A value of -1 from getSelectedPalette means no palette is selected yet.
		int selected = it.getSelectedPalette();
		Integer takeIfSelected = selected != -1 ? Integer.valueOf(selected) : null;
		int expected;
		if (takeIfSelected != null) {
			expected = takeIfSelected.intValue();
		} else {
			// With nothing selected, the palette is the highest pallet among the items: pallets 2,
			// 5 and 3 give 5. A selected palette such as 4 wins regardless of the items.
			Iterable items = it.getValue();
			Iterator iterator = items.iterator();
			if (iterator.hasNext()) {
				int accumulator = ((ScannedItem) iterator.next()).getPallet();
				while (iterator.hasNext()) {
					int next = ((ScannedItem) iterator.next()).getPallet();
					if (accumulator < next) {
						accumulator = next;
					}
				}

				expected = accumulator;
			} else {
				expected = 1;
			}
		}

		// The batch is written back only when the value changed: selected -1 with a computed 5
		// sets 5, while a selected 4 leaves the batch untouched.
		if (selected != expected) {
			it.setPalette(expected);
		}

		// Posted in every case, so the title shows the synced palette even when the batch was not
		// changed.
		viewModel.paletteLiveData.postValue(expected);
	}

	private static final void updatePathFlag(DocumentViewModel viewModel, Document doc) {
		// Path mode is on exactly when the document flags contain "path".
		viewModel.setHasPath(doc.getFlags().contains("path"));
	}

	private static final BatchSubject extractBatchSubject(Document doc) {
		return doc.getBatchSubject();
	}

	/**
	 * BatchSubject is itself an Observable of the item list; this only widens its type for
	 * switchMap.
	 */
	private static final Observable toObservable(BatchSubject subject) {
		return subject;
	}

	private static final Boolean isListEmpty(List list) {
		return list.isEmpty();
	}

	/**
	 * Editable documents follow the batch's completeness live, mapped through toColorResource;
	 * read-only ones emit the inactive color once.
	 */
	private static final Observable colorStream(Document doc) {
		Observable observable;
		if (doc.canEdit()) {
			observable = doc.getBatchSubject()
					.observeComplete()
					.onBackpressureLatest()
					.map(DocumentViewModel::toColorResource);
		} else {
			observable = Observable.just(R.color.document_inactive_color);
		}

		return observable;
	}

	private static final Observable<Spannable> codeTextStream(Resources resources, Document doc) {
		// Emits a new label for each list the batch emits; onBackpressureLatest skips intermediate
		// lists when the subscriber falls behind.
		return doc.getBatchSubject().onBackpressureLatest().map(items -> buildCodeText(resources, doc, items));
	}

	/**
	 * Each command here only registers a request; the action reaches actionSubject once a document
	 * is available, and it carries that document.
	 */
	public final void clearDocument() {
		emitMapped(ClearMapper.INSTANCE);
	}

	/**
	 * The item is looked up by id when the document arrives, not at call time.
	 */
	public final void discardItem(long itemId) {
		emitMapped(new DiscardItemMapper(itemId));
	}

	/**
	 * Goes straight to the current batch instead of through actionSubject. Because it is added to
	 * subscriptions, a later emitMapped call does not cancel it.
	 */
	public final void selectPalette(int palette) {
		DocumentViewModel viewModel = this;
		subscriptions.add(
				batchSubject.take(1).subscribe(batch -> applyPalette(palette, viewModel, batch)));
	}

	/**
	 * The resulting action carries the batch's selected palette, which is -1 when none is
	 * selected.
	 */
	public final void requestPalette() {
		emitMapped(PaletteEntryMapper.INSTANCE);
	}

	public final void reload() {
		emitMapped(ReloadMapper.INSTANCE);
	}

	public final void saveItem(ScannedItem item, boolean autoOpen) {
		emitMapped(new SaveItemMapper(item, autoOpen));
	}

	public final void addItem(String code, boolean autoOpen) {
		emitMapped(new AddItemMapper(code, autoOpen));
	}

	public final void showDocumentInfo() {
		emitMapped(ShowInfoMapper.INSTANCE);
	}

	public final void validateItem(ScannedItem item, boolean autoOpen) {
		emitMapped(new ValidateItemMapper(item, autoOpen));
	}

	public final PublishSubject<DocumentAction> getActionSubject() {
		return actionSubject;
	}

	public final BehaviorSubject<Boolean> getEmptySubject() {
		return emptySubject;
	}

	public final BehaviorSubject<Integer> getPaletteSubject() {
		return paletteSubject;
	}

	public final BehaviorSubject<Document> getDocumentSubject() {
		return documentSubject;
	}

	public final boolean getEditEnabled() {
		return editEnabled;
	}

	public final boolean getHasPath() {
		return hasPath;
	}

	public final LiveData<String> getTitle() {
		return titleLiveData;
	}

	public final String getLastCode() {
		return lastCode;
	}

	public final int getScrollPosition() {
		return scrollPosition;
	}

	public final MutableLiveData<Spannable> getCodeText() {
		return codeText;
	}

	public final void setEditEnabled(boolean editEnabled) {
		this.editEnabled = editEnabled;
	}

	public final void setHasPath(boolean hasPath) {
		this.hasPath = hasPath;
	}

	public final void setLastCode(String lastCode) {
		this.lastCode = lastCode;
	}

	public final void setScrollPosition(int scrollPosition) {
		this.scrollPosition = scrollPosition;
	}

	@Override
	protected void onCleared() {
		// Unsubscribes every stream, including any pending emitMapped request held in
		// loadSubscriptions.
		subscriptions.clear();
		super.onCleared();
	}

	/**
	 * Returns a DocumentViewModel for any requested modelClass, built from the resources,
	 * component and intent captured from the activity when the factory was created.
	 */
	public static final class DocumentViewModelFactory implements ViewModelProvider.Factory {
		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			Resources res = this.resources;
			DocumentRepository repository = this.dependencies.getDocumentRepository();
			// A missing "docId" extra yields -1, which is passed to the repository unchanged.
			long documentId = this.intent.getLongExtra("docId", -1L);
			return (T) new DocumentViewModel(res, repository, documentId);
		}

		private final DataComponent dependencies;
		private final Intent intent;
		private final Resources resources;

		public DocumentViewModelFactory(BaseScanDocumentActivity activity) {
			this.resources = activity.getResources();
			this.dependencies = ActivityComponent.from(activity);
			this.intent = activity.getIntent();
		}
	}

	/**
	 * The private constructor keeps every subtype nested here. Each subtype carries the document
	 * current when the request resolved, plus the request's arguments, and compares by value.
	 */
	public static abstract class DocumentAction {
		private DocumentAction() {
		}

		public static final class ValidateAction extends DocumentAction {
			private final Document document;
			private final ScannedItem item;
			private final boolean autoOpen;

			public final Document getDocument() {
				return this.document;
			}

			public final ScannedItem getItem() {
				return this.item;
			}

			public final boolean isAutoOpen() {
				return this.autoOpen;
			}

			public ValidateAction(Document document, ScannedItem item, boolean autoOpen) {
				super();
				this.document = document;
				this.item = item;
				this.autoOpen = autoOpen;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof ValidateAction)) {
					return false;
				}
				ValidateAction other = (ValidateAction) o;
				return Objects.equals(document, other.document)
						&& Objects.equals(item, other.item)
						&& autoOpen == other.autoOpen;
			}

			@Override
			public int hashCode() {
				// A null item contributes 0 here, consistent with the Objects.equals check in
				// equals.
				int result = document.hashCode() * 31 + (item == null ? 0 : item.hashCode());
				return result * 31 + (autoOpen ? 1 : 0);
			}

			@Override
			public String toString() {
				return "Validate(document=" + document + ", item=" + item + ", autoOpen=" + autoOpen + ")";
			}
		}

		public static final class SaveAction extends DocumentAction {
			private final Document document;
			private final ScannedItem item;
			private final boolean autoOpen;

			public final Document getDocument() {
				return this.document;
			}

			public final ScannedItem getItem() {
				return this.item;
			}

			public final boolean isAutoOpen() {
				return this.autoOpen;
			}

			public SaveAction(Document document, ScannedItem item, boolean autoOpen) {
				super();
				this.document = document;
				this.item = item;
				this.autoOpen = autoOpen;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof SaveAction)) {
					return false;
				}
				SaveAction other = (SaveAction) o;
				return Objects.equals(document, other.document)
						&& Objects.equals(item, other.item)
						&& autoOpen == other.autoOpen;
			}

			@Override
			public int hashCode() {
				return (document.hashCode() * 31 + item.hashCode()) * 31 + (autoOpen ? 1 : 0);
			}

			@Override
			public String toString() {
				return "Save(document=" + document + ", item=" + item + ", autoOpen=" + autoOpen + ")";
			}
		}

		public static final class ClearAction extends DocumentAction {
			private final Document document;

			public final Document getDocument() {
				return this.document;
			}

			public ClearAction(Document document) {
				super();
				this.document = document;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof ClearAction)) {
					return false;
				}
				ClearAction other = (ClearAction) o;
				return Objects.equals(document, other.document);
			}

			@Override
			public int hashCode() {
				return document.hashCode();
			}

			@Override
			public String toString() {
				return "Clear(document=" + document + ")";
			}
		}

		public static final class DiscardAction extends DocumentAction {
			private final Document document;
			private final ScannedItem item;

			public final Document getDocument() {
				return this.document;
			}

			public final ScannedItem getItem() {
				return this.item;
			}

			public DiscardAction(Document document, ScannedItem item) {
				super();
				this.document = document;
				this.item = item;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof DiscardAction)) {
					return false;
				}
				DiscardAction other = (DiscardAction) o;
				return Objects.equals(document, other.document)
						&& Objects.equals(item, other.item);
			}

			@Override
			public int hashCode() {
				// A null item, as the lookup in DiscardItemMapper can yield, contributes 0,
				// consistent with equals.
				return document.hashCode() * 31 + (item == null ? 0 : item.hashCode());
			}

			@Override
			public String toString() {
				return "Discard(document=" + document + ", item=" + item + ")";
			}
		}

		public static final class PaletteEntryAction extends DocumentAction {
			/**
			 * The palette number as stored on the batch, or -1 when none is selected.
			 */
			private final int selected;

			public final int getSelected() {
				return this.selected;
			}

			public PaletteEntryAction(int selected) {
				super();
				this.selected = selected;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof PaletteEntryAction)) {
					return false;
				}
				PaletteEntryAction other = (PaletteEntryAction) o;
				return selected == other.selected;
			}

			@Override
			public int hashCode() {
				return selected;
			}

			@Override
			public String toString() {
				return "PaletteEntry(selected=" + selected + ")";
			}
		}

		public static final class ReloadAction extends DocumentAction {
			private final Document document;

			public final Document getDocument() {
				return this.document;
			}

			public ReloadAction(Document document) {
				super();
				this.document = document;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof ReloadAction)) {
					return false;
				}
				ReloadAction other = (ReloadAction) o;
				return Objects.equals(document, other.document);
			}

			@Override
			public int hashCode() {
				return document.hashCode();
			}

			@Override
			public String toString() {
				return "Reload(document=" + document + ")";
			}
		}

		public static final class ShowInfoAction extends DocumentAction {
			private final Document document;

			public final Document getDocument() {
				return this.document;
			}

			public ShowInfoAction(Document document) {
				super();
				this.document = document;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof ShowInfoAction)) {
					return false;
				}
				ShowInfoAction other = (ShowInfoAction) o;
				return Objects.equals(document, other.document);
			}

			@Override
			public int hashCode() {
				return document.hashCode();
			}

			@Override
			public String toString() {
				return "ShowInfo(document=" + document + ")";
			}
		}

		public static final class AddAction extends DocumentAction {
			private final Document document;
			private final String code;
			private final boolean autoOpen;

			public final Document getDocument() {
				return this.document;
			}

			public final String getCode() {
				return this.code;
			}

			public final boolean isAutoOpen() {
				return this.autoOpen;
			}

			public AddAction(Document document, String code, boolean autoOpen) {
				super();
				this.document = document;
				this.code = code;
				this.autoOpen = autoOpen;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) {
					return true;
				}
				if (!(o instanceof AddAction)) {
					return false;
				}
				AddAction other = (AddAction) o;
				return Objects.equals(document, other.document)
						&& Objects.equals(code, other.code)
						&& autoOpen == other.autoOpen;
			}

			@Override
			public int hashCode() {
				return (document.hashCode() * 31 + code.hashCode()) * 31 + (autoOpen ? 1 : 0);
			}

			@Override
			public String toString() {
				return "Add(document=" + document + ", code=" + code + ", autoOpen=" + autoOpen + ")";
			}
		}
	}
}
