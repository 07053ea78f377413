/*
 * Drives a two-scan flow that files a production-receipt entry. The first scan fixes a batch, the
 * second a product item, and once both are present the item is added to that batch's subject in
 * the batch repository. State is exposed through batch and item LiveData plus two derived
 * "missing" booleans, while one-off outcomes go out on a PublishSubject of ViewEvent: Accepted,
 * Error with a string resource, cleared events and EntryCreated. The factory builds it from the
 * activity's component and an optional "code" intent extra, which is handled as the first scan.
 * Every state change uses LiveData.setValue, so these methods must be called on the main thread.
 */
package batch.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.subjects.BatchSubject;
import rx.subjects.PublishSubject;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.manufacturelist.ScanManufactureActivity;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;

import app.batch3.BatchRepository;

import app.extensions.ActivityComponent;
import app.extensions.BatchSubjectsKt;
import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;
import app.component.AppComponent;
import app.product.ProductDataSource;
import app.registry.SettingsRepository;
import app.util2.NameExtractorKt;
import logging.Logger2;
import kotlin.text.StringsKt;

public class ScanManufactureViewModel extends ViewModel {
	/**
	 * Captures the activity's component and intent when constructed, so create later reads the
	 * intent the activity had at that moment.
	 */
	public static final class ScanManufactureViewModelFactory implements ViewModelProvider.Factory {
		public ScanManufactureViewModelFactory(@NotNull ScanManufactureActivity activity) {
			Intrinsics.checkNotNullParameter(activity, "activity");
			session = ActivityComponent.from(activity);
			intent = activity.getIntent();
		}
		@Override
		@NotNull
		public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
			Intrinsics.checkNotNullParameter(modelClass, "modelClass");
			// Builds a ScanManufactureViewModel whatever modelClass is requested, taking its
			// dependencies from the component and its initial code from the "code" extra, which
			// may be absent and then arrives as null.
			ScanManufactureViewModel viewModel = new ScanManufactureViewModel(session.getSession(),
			session.getBatchRepository(), session.getProductDataSource(), intent.getStringExtra("code"));
			return (T)viewModel;
		}
		/**
		 * Bundle factory method
		 */
		public static final class Args {
			private Args() {
			}

			public Args(DefaultConstructorMarker $constructor_marker) {
				this();
			}

			/**
			 * Writes under "code", the same key the factory's create reads back from the intent.
			 */
			public final Bundle toBundle(String code) {
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				return bundle;
			}
		}

		public static final Args args;
		private final Intent intent;
		private final AppComponent session;

		static {
			args = new Args((DefaultConstructorMarker)null);
		}
	}

	/**
	 * The private constructor, reachable only through the marker constructor, means only the
	 * nested classes can extend this. The stateless events are shared singletons, and Error is the
	 * only case that carries data.
	 */
	public abstract static class ViewEvent {
		private ViewEvent() {
			super();
		}

		public static final class BatchCleared extends ViewEvent {
			public static final BatchCleared instance = new BatchCleared();
			private BatchCleared() {
				super((DefaultConstructorMarker)null);
			}
		}

		public static final class Accepted extends ViewEvent {
			public static final Accepted instance = new Accepted();
			private Accepted() {
				super((DefaultConstructorMarker)null);
			}
		}

		public static final class EntryCreated extends ViewEvent {
			public static final EntryCreated instance = new EntryCreated();
			private EntryCreated() {
				super((DefaultConstructorMarker)null);
			}
		}

		/**
		 * Carries an Android string resource id; two errors are equal exactly when their ids
		 * match.
		 */
		public static final class Error extends ViewEvent {
			public final int getMessageRes() {
				return messageRes;
			}

			@NotNull
			public String toString() {
				return "Error(msg=" + this.messageRes + ")";
			}

			public int hashCode() {
				return Integer.hashCode(this.messageRes);
			}

			public boolean equals(@Nullable Object o) {
				if (this != o) {
					if (o instanceof ScanManufactureViewModel.ViewEvent.Error) {
						ScanManufactureViewModel.ViewEvent.Error other = (ScanManufactureViewModel.ViewEvent.Error)o;
						if (this.messageRes == other.messageRes) {
							return true;
						}
					}

					return false;
				} else {
					return true;
				}
			}

			public Error(int messageRes) {
				super((DefaultConstructorMarker)null);
				this.messageRes = messageRes;
			}

			private final int messageRes;
		}

		public static final class ItemCleared extends ViewEvent {
			public static final ItemCleared instance = new ItemCleared();
			private ItemCleared() {
				super((DefaultConstructorMarker)null);
			}
		}

		public ViewEvent(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}
	/**
	 * Delivers only to subscribers present at the moment of emission, so an event is not replayed
	 * to later observers the way the LiveData state is.
	 */
	@NotNull
	private final PublishSubject<ScanManufactureViewModel.ViewEvent> events;
	@NotNull
	private MutableLiveData<Batch> batchLive;
	@NotNull
	private MutableLiveData<ScannedItem> itemLive;
	/**
	 * Maps batchLive through BatchNullMapper, so it is true while no batch is set; itemMissing
	 * does the same for itemLive.
	 */
	@NotNull
	private LiveData<Boolean> batchMissing;
	@NotNull
	private LiveData<Boolean> itemMissing;
	private final SettingsRepository session;
	private final BatchRepository batchRepository;
	private final ProductDataSource productRepository;

	@NotNull
	public final PublishSubject<ScanManufactureViewModel.ViewEvent> getEvents() {
		return this.events;
	}

	@NotNull
	public final MutableLiveData<Batch> getBatchLive() {
		return this.batchLive;
	}

	@NotNull
	public final LiveData<Boolean> getBatchMissing() {
		return this.batchMissing;
	}

	@NotNull
	public final MutableLiveData<ScannedItem> getItemLive() {
		return this.itemLive;
	}

	@NotNull
	public final LiveData<Boolean> getItemMissing() {
		return this.itemMissing;
	}

	protected final String getSessionUser() {
		return NameExtractorKt.extractName((session));
	}

	/**
	 * A blank code is rejected with empty_code and changes nothing. Otherwise the code is run
	 * through the GS1 parser to choose the batch name.
	 */
	public final void setBatch(@NotNull String code) {
		Intrinsics.checkNotNullParameter(code, "code");
		Logger2.d("SMVM:setBatch:dispatch '" + code + '\'');
		if (!StringsKt.isBlank(code)) {
			ExtendedBarcode barcode = Gs1Codec.parse(code);
			// A code that parses as GS1 but has a null or blank production order is rejected
			// outright, leaving the batch unset.
			if (barcode != null) {
				String prodOrder = barcode.getProdOrder();
				if (prodOrder == null || StringsKt.isBlank(prodOrder)) {
					Logger2.w("SMVM:setBatch:invalid code=%s", code);
					this.events.onNext(new ScanManufactureViewModel.ViewEvent.Error(R.string.vp__error__po_invalid));
					return;
				}
			}

			String po = null;
			if (barcode != null) {
				String prodOrder = barcode.getProdOrder();
				if (prodOrder != null && !StringsKt.isBlank(prodOrder)) {
					po = prodOrder;
				}
			}

			// a parsed barcode names the batch by its production order and is then reused as the item code
			String batchName = po == null ? code : po;
			boolean autoSetItem = po != null;
			Batch batch = this.newBatch(batchName);
			// The lookup result only decides which log line is written; the new batch is set and
			// Accepted is emitted whether or not a matching subject already exists.
			BatchSubject existBatch = this.batchRepository.toSubject(batch);
			if (existBatch == null) {
				Logger2.d("SMVM:batch:created name=%s", batchName);
			} else {
				Logger2.w("SMVM:batch:duplicate name=%s", batchName);
			}
			this.batchLive.setValue(batch);
			this.events.onNext(ViewEvent.Accepted.instance);
			// Example: a GS1 code whose production order is "PO1" yields batch "PO1", then the
			// same full code goes to setItem, which on success emits a second Accepted and files
			// the entry at once. A code that does not parse as GS1 becomes the batch name and
			// waits for a separate item scan.
			if (autoSetItem) {
				setItem(code);
			}
		} else {
			Logger2.w("SMVM:setBatch:blank code=%s", code);
			this.events.onNext(new ScanManufactureViewModel.ViewEvent.Error(R.string.vp__error__empty_code));
		}
	}

	/**
	 * Gets or creates the repository subject for the batch, appends the item, then announces
	 * EntryCreated; batch and item stay set afterwards.
	 */
	private final void createEntry(Batch batch, ScannedItem item) {
		Logger2.d("SMVM:create");
		BatchSubject subject = BatchSubjectsKt.getOrCreateSubject(this.batchRepository, batch);
		batchRepository.addItem(subject, item);
		this.events.onNext(ViewEvent.EntryCreated.instance);
	}

	/**
	 * Files the entry when both batch and item are set. With only a batch, a non-blank itemCode is
	 * tried as the item first, and with no batch it reports empty_code.
	 */
	public final void submitEntry(@NotNull String itemCode) {
		Intrinsics.checkNotNullParameter(itemCode, "itemCode");
		StringBuilder message = new StringBuilder();
		message.append("SMVM:createEntry '");
		message.append(itemCode);
		message.append('\'');
		Logger2.d(message.toString());
		Batch batch = this.batchLive.getValue();
		ScannedItem item = this.itemLive.getValue();
		if (batch != null && item != null) {
			this.createEntry(batch, item);
		} else if (batch != null) {
			// If setItem rejects the code it has already emitted code_invalid, and the check below
			// then adds empty_item, so a rejected code produces two errors.
			if (!StringsKt.isBlank(itemCode)) {
				this.setItem(itemCode);
				// On success setItem has already submitted the entry.
				ScannedItem scannedItem = this.itemLive.getValue();
				if (scannedItem == null) {
					Logger2.w("SMVM:createEntry:emptyItem:cannotSet:%s", itemCode);
					this.events.onNext(new ScanManufactureViewModel.ViewEvent.Error(R.string.vp__error__empty_item));
				}
			} else {
				Logger2.w("SMVM:createEntry:emptyItem");
				this.events.onNext(new ScanManufactureViewModel.ViewEvent.Error(R.string.vp__error__empty_item));
			}
		} else {
			Logger2.w("SMVM:createEntry:invalid [batch=%s,item=%s]", this.batchLive.getValue(), this.itemLive.getValue());
			this.events.onNext(new ScanManufactureViewModel.ViewEvent.Error(R.string.vp__error__empty_code));
		}
	}

	/**
	 * Routes a scan to the first empty slot, batch before item. With both filled, the scan is only
	 * logged and no event is emitted, so after an entry is filed a caller must clear the item or
	 * batch before further scans take effect.
	 */
	public final void onBarcodeScanned(@NotNull String code) {
		Intrinsics.checkNotNullParameter(code, "code");
		if (this.batchLive.getValue() == null) {
			this.setBatch(code);
		} else if (this.itemLive.getValue() == null) {
			this.setItem(code);
		} else {
			Logger2.e("SMVM:" + "Both batch and scannedItem are defined, but another barcode was scanned");
		}
	}

	public final void setItem(@NotNull String code) {
		Intrinsics.checkNotNullParameter(code, "code");
		StringBuilder message = new StringBuilder();
		message.append("SMVM:setItem:dispatch '");
		message.append(code);
		message.append('\'');
		Logger2.d(message.toString());
		if (StringsKt.isBlank(code)) {
			Logger2.w("SMVM:setItem:blank code=%s", code);
			this.events.onNext(new ScanManufactureViewModel.ViewEvent.Error(R.string.vp__error__empty_item));
		} else {
			// The item is accepted only if it resolves a product, using the lookup passed in here,
			// which goes through productRepository.
			ScannedItem item = new ScannedItem(code, it -> unitsFor(this, it));
			if (item.getProduct() != null) {
				Logger2.d("SMVM:item:valid code=%s", code);
				this.itemLive.setValue(item);

				this.events.onNext(ScanManufactureViewModel.ViewEvent.Accepted.instance);
				// Passing an empty code makes submitEntry take the branch where both values are
				// set and file the entry. If no batch is set yet, it reports empty_code instead.
				this.submitEntry("");
			} else {
				Logger2.w("SMVM:item:invalid code=%s", code);
				this.events.onNext(new ScanManufactureViewModel.ViewEvent.Error(R.string.vp__error__code_invalid));
			}
		}
	}

	/**
	 * After [clearBatch] there should be no need to clearItem separately
	 */
	public final void clearBatch() {
		Logger2.d("SMVM:batch:clear");
		this.batchLive.setValue(null);
		this.events.onNext(ScanManufactureViewModel.ViewEvent.BatchCleared.instance);
		this.clearItem();
	}

	/**
	 * Clears only the item, so the batch stays set for the next item scan.
	 */
	public final void clearItem() {
		Logger2.d("SMVM:item:clear");
		this.itemLive.setValue(null);
		this.events.onNext(ScanManufactureViewModel.ViewEvent.ItemCleared.instance);
	}

	/**
	 * setBatch builds every batch here, as an incoming manufacture-receipt document attributed to
	 * the session user.
	 */
	@NotNull
	public Batch newBatch(@NotNull String batchName) {
		Intrinsics.checkNotNullParameter(batchName, "batchName");
		return new Batch(batchName, EBatchDirection.IN, EDocType.PrijemZVyroby, -1, -1, this.getSessionUser());
	}

	/**
	 * Static body of the lambda given to ScannedItem, looking products up by the scanned item
	 * through the product repository.
	 */
	private static final List unitsFor(
	ScanManufactureViewModel this$0,
	ScannedItem it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
		return this$0.productRepository.findProductsByScannedItem(it);
	}

	public ScanManufactureViewModel(@NotNull SettingsRepository session,
	                                @NotNull BatchRepository batchRepository,
	                                @NotNull ProductDataSource productRepository,
	                                @Nullable String code) {
		super();
		Intrinsics.checkNotNullParameter(session, "session");
		Intrinsics.checkNotNullParameter(batchRepository, "batchRepository");
		Intrinsics.checkNotNullParameter(productRepository, "productRepository");
		this.session = session;
		this.batchRepository = batchRepository;
		this.productRepository = productRepository;
		PublishSubject<ScanManufactureViewModel.ViewEvent> created = PublishSubject.create();
		Intrinsics.checkNotNullExpressionValue(created, "create()");
		this.events = created;
		this.batchLive = new MutableLiveData<>();
		this.itemLive = new MutableLiveData<>();
		// Both derived flags are built before any value is set, so they follow every later
		// setValue.
		MutableLiveData source = this.batchLive;
		LiveData mapped = Transformations.map(source, new BatchNullMapper());
		Intrinsics.checkNotNullExpressionValue(mapped, "Transformations.map(this) { transform(it) }");
		this.batchMissing = mapped;
		source = this.itemLive;
		mapped = Transformations.map(source, new ScannedItemNullMapper());
		Intrinsics.checkNotNullExpressionValue(mapped, "Transformations.map(this) { transform(it) }");
		this.itemMissing = mapped;
		// A new MutableLiveData holds no value, so the map functions would never run; setting null
		// gives both sources a value, and observers of batchMissing and itemMissing receive true
		// at once.
		this.batchLive.setValue(null);
		this.itemLive.setValue(null);
		// Handled as an ordinary first scan. Any ViewEvents it emits happen inside the
		// constructor, before anything can have subscribed to events, so only the resulting
		// LiveData state is seen later.
		if (code != null) {
			this.onBarcodeScanned(code);
		}

	}
}
