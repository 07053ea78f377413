/*
 * Screen where the user collects SSCC barcodes, sees decoded info for them and returns the joined
 * result to the caller. Each scan from the base activity goes to the view model. In onCreate the
 * view model's live data for barcodes, info rows, submit state and product name are observed and
 * redrawn into the bound layout. Confirming reads the joined barcodes and, if they are non-empty,
 * returns them under the BARCODE extra. The nested BarcodeIntents helper builds the launch intent
 * and reads that extra back.
 */
package sk.seldanex.sklad.batch.sscc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.binding.SsccAiEntryBinding;
import app.binding.SsccEntryBinding;
import app.binding.ViewSsccBarcodeEntryBinding;
import app.extensions.ActivityComponent;
import app.extensions.ContextUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.sscc.SSCCEntryViewModel;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.SSCCFormatter;
import sk.seldanex.sklad.ui.Dropdown;

import android.text.TextUtils;

public final class SSCCEntryActivity extends BaseSkladActivity {
	/**
	 * Shared helper instance that callers use to build the launch intent and to read the result
	 * extra.
	 */
	public static final BarcodeIntents Companion = new BarcodeIntents(null);
	/**
	 * Lazy holder for SSCCEntryViewModel; the store and factory lambdas run only when getValue is
	 * first called.
	 */
	private final Lazy viewModel;
	/**
	 * Set in onCreate; the observers and click handlers read it, so they must not run before
	 * onCreate.
	 */
	private SsccEntryBinding binding;

	public SSCCEntryActivity() {
		// Supplies the view model factory lazily, once the activity exists
		final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
			FactoryProducer() {
				super(0);
			}

			@Override
			public final ViewModelProvider.Factory invoke() {
				return new SSCCEntryViewModel.Factory(SSCCEntryActivity.this);
			}
		}
		FactoryProducer factoryProducer = new FactoryProducer();
		// Only the lambdas are stored here; neither the store nor the factory is touched while the
		// constructor runs.
		this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SSCCEntryViewModel.class), new SSCCEntryActivity$ViewModelStoreProvider(this), factoryProducer);
	}

	/**
	 * Lets the nested formatter listener reach the private getViewModel.
	 */
	public static final SSCCEntryViewModel access$getViewModel(SSCCEntryActivity activity) {
		return activity.getViewModel();
	}

	private final SSCCEntryViewModel getViewModel() {
		return (SSCCEntryViewModel)this.viewModel.getValue();
	}

	private static final void onConfirmClick(SSCCEntryActivity this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.finishWithResult();
	}

	private static final void onCancelClick(SSCCEntryActivity this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.finish();
	}

	private static final void onScanButtonClick(SSCCEntryActivity this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.requestCameraPermission();
	}

	/**
	 * Driven by canSubmit, so the submit button's enabled state mirrors the view model.
	 */
	private static final void onConfirmEnabledChanged(SSCCEntryActivity this$0, Boolean enabled) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		SsccEntryBinding binding = this$0.binding;

		binding.submitButton.setEnabled(enabled.booleanValue());
	}

	/**
	 * Shows the product name pushed by the view model's productName live data.
	 */
	private static final void onCodeChanged(SSCCEntryActivity this$0, String productName) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		SsccEntryBinding binding = this$0.binding;

		binding.productName.setText(productName);
	}

	/**
	 * Rebuilds the barcode chips from scratch on each update: old views are removed, one chip per
	 * code is inflated, then all are added.
	 */
	private final void renderBarcodes(List<String> codes) {
		SsccEntryBinding binding = this.binding;

		binding.codes.removeAllViews();
		// Sized from the list, falling back to 10 only when the count cannot be known.
		ArrayList<ViewSsccBarcodeEntryBinding> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codes, 10));

		for (String code : codes) {
			LayoutInflater inflater = LayoutInflater.from(this.binding.codes.getContext());
			// Inflated with attachToParent false so each view is added exactly once, in the loop
			// below.
			ViewSsccBarcodeEntryBinding entry = ViewSsccBarcodeEntryBinding.inflate(inflater, this.binding.codes, false);
			// Each chip's listener captures its own code, so closing one chip asks the view model
			// to drop exactly that barcode.
			entry.getRoot().setOnCloseIconClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					onBarcodeRemoveClick(SSCCEntryActivity.this, code, view);
				}
			});
			entry.getRoot().setText(code);
			entries.add(entry);
		}

		for (ViewSsccBarcodeEntryBinding entry : entries) {
			this.binding.codes.addView(entry.getRoot());
		}

	}

	private static final void onBarcodeRemoveClick(SSCCEntryActivity this$0, String $barcode, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter($barcode, "$barcode");
		this$0.getViewModel().removeBarcode($barcode);
	}

	/**
	 * Rebuilds the info table the same way as renderBarcodes; each row gets a label resource, a
	 * value and a text colour.
	 */
	private final void renderSsccItems(List<SSCCEntryViewModel.Info> items) {
		SsccEntryBinding binding = this.binding;

		binding.aiTable.removeAllViews();
		ArrayList<SsccAiEntryBinding> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

		for (SSCCEntryViewModel.Info info : items) {
			int label = info.getLabel();
			String value = info.getValue();
			Integer color = info.getColor();
			LayoutInflater inflater = LayoutInflater.from(this.binding.aiTable.getContext());
			SsccAiEntryBinding entry = SsccAiEntryBinding.inflate(inflater, this.binding.aiTable, false);
			entry.aiLabel.setText(label);
			entry.aiValue.setText(value);
			TextView aiValue = entry.aiValue;
			Context context = aiValue.getContext();
			Intrinsics.checkNotNullExpressionValue(context, "aiValue.context");
			// A null colour falls back to R.color.font_color_primary; otherwise the row's colour
			// id is resolved through the theme.
			aiValue.setTextColor(ContextUtilsKt.getThemeColor(context, color == null ? R.color.font_color_primary : color.intValue()));
			entries.add(entry);
		}

		for (SsccAiEntryBinding entry : entries) {
			this.binding.aiTable.addView(entry.getRoot());
		}

	}

	/**
	 * Example: with no barcodes the joined string is empty, so a toast is shown and the screen
	 * stays open; otherwise RESULT_OK and the intent are set before finish.
	 */
	private final void finishWithResult() {
		String barcodes = this.getViewModel().getJoinedBarcodes();
		if (TextUtils.isEmpty(barcodes)) {
			Toast.makeText(this, R.string.scan_empty_code, Toast.LENGTH_SHORT).show();
		} else {
			this.setResult(RESULT_OK, BarcodeIntents.access$toResultIntent(Companion, barcodes));
			this.finish();
		}

	}

	@Override
	protected void onCameraReady() {
		Toast.makeText(this, "Not available yet", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onScanReceived2(String barcode) {
		Intrinsics.checkNotNullParameter(barcode, "code");
		// Each scan is handed to the view model together with this activity.
		this.getViewModel().addBarcode((BaseSkladActivity)this, barcode);
	}

	@Override
	protected void injectDependencies() {
		ActivityComponent.from(this).inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SsccEntryBinding inflated = SsccEntryBinding.inflate(this.getLayoutInflater());
		Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
		this.binding = inflated;

		// The layout must be set before the listeners and observers below refer to its views.
		this.setContentView((View)this.binding.getRoot());
		this.setHomeButtonEnabled(true);

		this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				onConfirmClick(SSCCEntryActivity.this, view);
			}
		});

		this.binding.dismissButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				onCancelClick(SSCCEntryActivity.this, view);
			}
		});

		View scanButton = this.binding.scanButton;

		// The scan button stays gone, so it cannot be pressed even though a click listener is
		// attached below.
		scanButton.setVisibility(View.GONE);

		this.binding.scanButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				onScanButtonClick(SSCCEntryActivity.this, view);
			}
		});
		// Observers are tied to this activity's lifecycle, so they stop when it is destroyed and
		// redraw from the latest values when it becomes active again.
		this.getViewModel().getBarcodes().observe(this, codes -> this.renderBarcodes(codes));
		this.getViewModel().getInfos().observe(this, items -> this.renderSsccItems(items));
		this.getViewModel().getCanSubmit().observe(this, canSubmit -> onConfirmEnabledChanged(this, canSubmit));
		this.getViewModel().getProductName().observe(this, productName -> onCodeChanged(this, productName));

		View formatterView = this.binding.ssccFormatter;

		// The dropdown appears only when at least one formatter exists.
		formatterView.setVisibility(!this.getViewModel().getFormatters().isEmpty() ? View.VISIBLE : View.GONE);
		// Example: with two formatters the dropdown gets three items, with the null default first,
		// each labelled by FormatterNameMapper.
		if (!this.getViewModel().getFormatters().isEmpty()) {
			// A null entry stands for the default formatter
			List formatters = CollectionsKt.plus(CollectionsKt.listOf(null), this.getViewModel().getFormatters());

			Dropdown formatterDropdown = this.binding.ssccFormatter;

			final class FormatterSelectionListener extends Lambda implements Function1 {
				FormatterSelectionListener() {
					super(1);
				}

				/**
				 * Picking an item passes it to the view model; the default entry passes null.
				 */
				public final void onFormatterSelected(SSCCFormatter formatter) {
					SSCCEntryActivity.access$getViewModel(SSCCEntryActivity.this).selectFormatter(formatter);
				}

				@Override
				public Object invoke(Object o) {
					onFormatterSelected((SSCCFormatter) o);
					return Unit.INSTANCE;
				}
			}
			Dropdown.setItems$default(formatterDropdown, formatters, SSCCEntryActivity$FormatterNameMapper.INSTANCE, 0, new FormatterSelectionListener(), 4, null);
		}

	}

	/**
	 * Helper for callers of this screen: createIntent starts it, and getBarcodeResult reads the
	 * string it returns under the BARCODE extra.
	 */
	public static final class BarcodeIntents {
		private BarcodeIntents() {
		}

		public BarcodeIntents(DefaultConstructorMarker marker) {
			this();
		}

		public static final Intent access$toResultIntent(BarcodeIntents companion, String barcode) {
			return companion.toResultIntent(barcode);
		}

		private final Intent toResultIntent(String barcode) {
			Intent intent = new Intent().putExtra("BARCODE", barcode);
			Intrinsics.checkNotNullExpressionValue(intent, "Intent().putExtra(EXTRA_BARCODE, barcode)");
			return intent;
		}

		public final Intent createIntent(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			return new Intent(context, SSCCEntryActivity.class);
		}

		/**
		 * Throws IllegalArgumentException when the intent lacks the BARCODE extra, for example a
		 * result not produced by finishWithResult.
		 */
		public final String getBarcodeResult(Intent data) {
			Intrinsics.checkNotNullParameter(data, "data");
			String barcode = data.getStringExtra("BARCODE");
			if (barcode == null) {
				throw new IllegalArgumentException("SSCC barcode result not found".toString());
			}
			return barcode;
		}
	}
}
