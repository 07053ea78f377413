/*
 * Document card for a list. bind fills in the static text and decides which buttons are visible.
 * onNext starts a background watch on the document's batch that recomputes an ItemState (card
 * colour, loader, "scanned/total" text) and applies it on the main thread. unsubscribe cancels
 * every watch started so far. Clicks on the card and on its three buttons are merged into one
 * stream of ViewEventType values.
 */
package sk.seldanex.sklad.view;

import static kotlin.LazyKt.lazy;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.jakewharton.rxbinding.view.RxView;

import app.list.EventSource;
import app.list.ObserverSink;
import logging.Logger2;
import app.registry.AnalyticsManager;
import app.util2.LocaleFormatter;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Document;

public final class DocumentView extends RelativeLayout implements EventSource<Document>, ObserverSink<Document> {

	/**
	 * These are the values emitted by getObservableEvent: Edit for a tap on the card body, and one
	 * value for each of the accept, delete and reverse buttons.
	 */
	public enum ViewEventType {
		Accept,
		Edit,
		Delete,
		Reverse
	}

	/**
	 * Each onNext call adds one watch here, and the watches stay active until unsubscribe clears
	 * them all.
	 */
	private final CompositeSubscription subscriptions = new CompositeSubscription();
	private final Lazy sendBtn = lazy(() -> DocumentView.this.findViewById(R.id.item_accept));
	private final Lazy deleteBtn = lazy(() -> DocumentView.this.findViewById(R.id.item_delete));
	private final Lazy reverseBtn = lazy(() -> DocumentView.this.findViewById(R.id.item_reverse));
	private final Lazy dateText = lazy(() -> DocumentView.this.findViewById(R.id.item_date));
	private final Lazy barcodeText = lazy(() -> DocumentView.this.findViewById(R.id.item_barcode));
	private final Lazy card = lazy(() -> DocumentView.this.findViewById(R.id.document_card));
	private final Lazy nameText = lazy(() -> DocumentView.this.findViewById(R.id.item_name));
	private final Lazy stateText = lazy(() -> DocumentView.this.findViewById(R.id.item_state));
	private final Lazy loader = lazy(() -> DocumentView.this.findViewById(R.id.item_state_loader));
	/**
	 * Static, so every DocumentView shares one cached pool, which starts threads on demand and
	 * reuses idle ones.
	 */
	private static final Scheduler scheduler = Schedulers.from(Executors.newCachedThreadPool());

	public DocumentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private MaterialCardView getCard() {
		return (MaterialCardView) card.getValue();
	}

	private TextView getDateText() {
		return (TextView) dateText.getValue();
	}

	private TextView getBarcodeText() {
		return (TextView) barcodeText.getValue();
	}

	private TextView getNameText() {
		return (TextView) nameText.getValue();
	}
	
	private TextView getStateText() {
		return (TextView) stateText.getValue();
	}
	
	private View getLoader() {
		return (View) loader.getValue();
	}

	private ImageView getSendBtn() {
		return (ImageView) sendBtn.getValue();
	}

	private ImageView getDeleteBtn() {
		return (ImageView) deleteBtn.getValue();
	}

	private ImageView getReverseBtn() {
		return (ImageView) reverseBtn.getValue();
	}

	@Override
	public Observable<Object> getObservableEvent() {
		return Observable.merge(
				RxView.clicks(this).map(ignore -> ViewEventType.Edit),
				RxView.clicks(getSendBtn()).map(ignore -> ViewEventType.Accept),
				RxView.clicks(getDeleteBtn()).map(ignore -> ViewEventType.Delete),
				RxView.clicks(getReverseBtn()).map(ignore -> ViewEventType.Reverse)
		);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// SRC_IN replaces the icon's colour with black_87 while keeping its alpha. The tint is
		// applied once, after the children have been inflated.
		getDeleteBtn().setColorFilter(ContextCompat.getColor(getContext(), R.color.black_87), PorterDuff.Mode.SRC_IN);
	}

	@NonNull
	private ItemState buildState(@NonNull Document document) {
		final BatchSubject batchSubject = document.getBatchSubject();
		final boolean editable = document.canEdit();

		final boolean loaded = batchSubject.getBatch().getLoadType() == Batch.LoadType.Loaded;
		final boolean complete = batchSubject.isComplete();
		batchSubject.getGroupsValid();
		final int scannedGroup = batchSubject.getScannedGroupCount();
		final int groupCount = batchSubject.getProtectedCount();
		
		document.getBatch().getId();
		document.getId();
		
		// The checks run in priority order. A batch that is not loaded always gets the skeleton
		// colour, even when the document is not editable. A loaded, non-editable document is
		// inactive. An editable one is incomplete until the batch subject reports complete.
		final int colorRes = !loaded
				? R.color.document_skeleton_color
				: !editable
					? R.color.document_inactive_color
					: !complete
						? R.color.document_incomplete_color
						: R.color.document_complete_color;

		// For loaded=false and editable=true, the loader shows and the count is hidden. Once
		// loaded, the loader hides and the count appears. A non-editable document shows neither.
		final boolean showLoading = !loaded && editable;
		final boolean stateVisible = loaded && editable;
		
		// Locale.ENGLISH fixes the digit format, so 3 scanned groups out of 5 always reads "3/5".
		final String statusText = String.format(Locale.ENGLISH, "%d/%d", scannedGroup, groupCount);

		return new ItemState(showLoading, stateVisible, statusText, colorRes);
	}

	@Override
	public void bind(@NonNull Document item) {

		boolean editable = item.canEdit();

		// The direction badge is built only for multi-type documents whose batch has a direction;
		// every other document shows the plain code.
		String validDirection = item.isMultiType() && item.getBatch().getDirection() != null
				? getResources().getString(item.getBatch().getDirection().getResource())
				: null;

		setBarcode(item.getCode(), validDirection);
		
		getNameText().setText(item.getDescription());
		// Only the right padding changes: 0 when the document is editable, R.dimen.padding
		// otherwise. Left, top and bottom padding are kept as they are.
		getNameText().setPadding(
				getNameText().getPaddingLeft(),
				getNameText().getPaddingTop(),
				editable ? 0 : getResources().getDimensionPixelSize(R.dimen.padding),
				getNameText().getPaddingBottom());

		if (!editable) {
			// Only non-editable documents show the batch timestamp. Passing null both clears and
			// hides the date line.
			setDate(LocaleFormatter.formatDateTime(item.getBatch().getTimeStamp()));
		} else {
			setDate(null);
		}

		getSendBtn().setVisibility(editable ? VISIBLE : GONE);
		getDeleteBtn().setVisibility(editable ? VISIBLE : GONE);
		// Accept and delete appear only for editable documents. Reverse appears only when the
		// document is not editable and its status equals 2.
		getReverseBtn().setVisibility(!editable && item.getStatus() == 2 ? VISIBLE : GONE);
	}

	private void setBarcode(@NonNull String barcode, String direction) {
		// TextUtils.isEmpty treats null and "" the same way. "ABC" with direction "X" gives "ABC
		// [X]", and with null gives just "ABC".
		boolean badge = !TextUtils.isEmpty(direction);
		getBarcodeText().setText(badge ? barcode + " [" + direction + "]" : barcode);
	}

	private void setDate(String date) {
		getDateText().setText(date);
		getDateText().setVisibility(date != null ? VISIBLE : GONE);
	}

	@Override
	public void onNext(@NonNull Document item) {
		// Subscription starts on the shared pool, each state is delivered on the main thread for
		// setState, and any error is logged rather than propagated.
		subscriptions.add(Observable.just(item)
				.subscribeOn(scheduler)
				.switchMap(this::loadState)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::setState, DocumentView::logError));
	}

	// Recomputes the state on every batch change, at most once per 300 ms
	@NonNull
	private Observable<ItemState> loadState(@NonNull Document doc) {
		// startWith emits once right away, so a first state is built without waiting for a batch
		// change. The batch value itself is dropped because buildState reads the document
		// directly. debounce emits on its own timer thread, so observeOn moves buildState back
		// onto the shared pool.
		return doc
				.getBatchSubject()
				.map(ignore -> Unit.INSTANCE)
				.debounce(300L, TimeUnit.MILLISECONDS)
				.startWith(Unit.INSTANCE)
				.observeOn(scheduler)
				.map(ignore -> buildState(doc));
	}

	private static void logError(@NonNull Throwable t) {
		Logger2.log(t, "Error watching item");
		AnalyticsManager.logException(t);
	}

	private void setState(@NonNull ItemState state) {
		// The colour resource is resolved here on the main thread, so ItemState carries only the
		// resource id.
		this.getCard().setCardBackgroundColor(ContextCompat.getColor(getContext(), state.getColorRes()));
		
		getStateText().setText(state.getStateText());
		getLoader().setVisibility(state.isLoading() ? VISIBLE : GONE);
		getStateText().setVisibility(state.isStateVisible() ? VISIBLE : GONE);
	}

	@Override
	public String toString() {
		return "DocumentView{" +
				"}";
	}

	@Override
	public void unsubscribe() {
		// In RxJava 1, clear unsubscribes every watch but leaves the composite usable, so a later
		// onNext can start a new one.
		subscriptions.clear();
	} 
	
	/**
	 * An immutable snapshot built on the background pool and read on the main thread.
	 */
	private static final class ItemState {
		private final boolean showLoader;
		private final boolean showState;
		private final String stateText;
		private final int colorRes;

		public ItemState(boolean showLoader, boolean showState, @NonNull String stateText, int colorRes) {
			this.showLoader = showLoader;
			this.showState = showState;
			this.stateText = stateText;
			this.colorRes = colorRes;
		}

		public boolean isLoading() {
			return showLoader;
		}

		public boolean isStateVisible() {
			return showState;
		}

		public int getColorRes() {
			return colorRes;
		}

		@NonNull
		public String getStateText() {
			return stateText;
		}
	}
}
