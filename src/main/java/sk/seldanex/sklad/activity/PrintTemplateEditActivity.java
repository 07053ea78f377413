/*
 * Lets a user scan a product code, by camera or by a scanner broadcast, check and edit the decoded
 * label fields, and send them to a print screen. Every scan goes through handleScannedCode. A code
 * that Gs1Codec can parse goes straight into fillForm. A plain code is first looked up as a
 * product and rebuilt into barcode data. fillForm copies the values into the form and into the
 * four date fields, which the date pickers and printLabel also use, and printLabel reads the form
 * back into a Gs1DataBuilder and launches PrintActivity. Printing stays disabled and the form
 * stays hidden until the first scan fills it.
 */
package sk.seldanex.sklad.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;
import app.barcode.Gs1DataBuilder;
import app.document.ProductRepository;
import app.binding.PrintTemplateEditActivityBinding;
import app.date.DateCalendar;
import alert.AlertBuilder;
import app.extensions.ActivityComponent;
import app.extensions.ContextUtilsKt;
import app.extensions.DialogExtensionsKt;
import app.extensions.FieldText;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import logging.Logger2;

import app.product.ProductDataSource;

import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.scanner.ScanActivity;

import app.util2.LocaleFormatter;
import app.util2.ScanResultExtractor;
import app.util2.TextChangeWatcher;

public final class PrintTemplateEditActivity extends AppCompatActivity {

    /**
     * Cleared in onPause, so any subscription held here ends when the screen leaves the
     * foreground.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private PrintTemplateEditActivityBinding binding;

    /**
     * Set by injection in onCreate and read through getAlertBuilder, which throws while it is
     * still null.
     */
    public AlertBuilder alertBuilder;

    /**
     * Created on the first resume and reused after that. It is registered on each resume and
     * unregistered on each pause, so it only receives broadcasts while the screen is in front.
     */
    private BroadcastReceiver scanReceiver;

    /**
     * Set by injection and read through getProductRepository, which throws while it is null. It
     * serves the lookups that turn a scanned code into products.
     */
    public ProductDataSource productRepository;

    /**
     * Dates behind the four date fields, where null means the field is empty. fillForm, the
     * pickers and the clear buttons write them, and printLabel reads them.
     */
    private DateCalendar prodDate;
    private DateCalendar expDate;
    private DateCalendar packDate;
    private DateCalendar dmtDate;

    /**
     * Scanner broadcasts with this action reach onScanBroadcast, but only while the screen is
     * resumed.
     */
    private static final IntentFilter scanFilter = new IntentFilter("seldanex.intent.action.SCAN");

    public PrintTemplateEditActivity() {
        // Both launchers are registered in the constructor because AndroidX requires registration
        // before the activity is started.
        printLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // the outcome of printing is not handled
        });
        // A cancelled scan does nothing. An OK result must carry data, because the scanned code is
        // read from it.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String code = ScanActivity.factory.getScannedCode(data);
                    handleScannedCode(code);
                } else {
                    // An OK result with no data raises an exception instead of being quietly
                    // skipped.
                    throw new IllegalArgumentException("Result data missing for scanned code");
                }
            }
        });
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Taken once when the class loads and never refreshed; an empty date picker takes the current
     * day when it opens instead.
     */
    private static final DateCalendar todayCalendar = DateCalendar.newInstance();

    /**
     * Set by injection and used only in fillForm, to find a product's display name from its
     * material code.
     */
    public ProductRepository productProvider;

    private final ActivityResultLauncher<Intent> printLauncher;
    private final ActivityResultLauncher<Intent> scanLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PrintTemplateEditActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection has to happen here, before any click can reach a getter, because each getter
        // throws on a field that was never injected.
        ActivityComponent.from(this).inject(this);

        // Camera scanning is offered only on devices with a camera. Broadcast scanning, set up in
        // onResume, works either way.
        binding.scanBtn.setVisibility(ContextUtilsKt.hasCamera(this) ? View.VISIBLE : View.GONE);
        binding.scanBtn.setOnClickListener(v -> scanLauncher.launch(ScanActivity.factory.createIntent(this)));
        binding.printButton.setOnClickListener(v -> printLabel());

        // Each of the four date fields is wired the same way. Tapping opens a picker seeded from
        // the stored date, the field cannot take focus so no keyboard appears, and a clear button
        // shows only while the field has text.
        final AppCompatEditText printTemplateExpdate = binding.printTemplateExpdate;

        final Companion companion = Companion;
        // The provider reads expDate at tap time, so the picker opens on whatever a later scan or
        // pick stored. The init runs only when a date is actually picked.
        companion.bindDatePicker(printTemplateExpdate, new ExpDateProvider(), new ExpDateInit());
        printTemplateExpdate.setFocusable(false);
        final AppCompatEditText expdate = binding.printTemplateExpdate;
        companion.bindClearButton(expdate, binding.printTemplateExpdateClearbtn);
        // Clearing drops both the stored date and the text. The empty text then reaches
        // ClearButtonWatcher, which hides this button, and printLabel passes null for this date.
        binding.printTemplateExpdateClearbtn.setOnClickListener(v -> {
            expDate = null;
            binding.printTemplateExpdate.setText(null);
        });
        // Hidden at start because the field starts empty, and the text watcher only reacts to
        // later changes.
        binding.printTemplateExpdateClearbtn.setVisibility(View.GONE);

        final AppCompatEditText printTemplatePackdate = binding.printTemplatePackdate;
        companion.bindDatePicker(printTemplatePackdate, new PackDateProvider(), new PackDateInit());
        printTemplatePackdate.setFocusable(false);
        final AppCompatEditText packdate = binding.printTemplatePackdate;
        companion.bindClearButton(packdate, binding.printTemplatePackdateClearbtn);
        binding.printTemplatePackdateClearbtn.setOnClickListener(v -> {
            packDate = null;
            binding.printTemplatePackdate.setText(null);
        });
        binding.printTemplatePackdateClearbtn.setVisibility(View.GONE);

        final AppCompatEditText printTemplateDmt = binding.printTemplateDmt;
        companion.bindDatePicker(printTemplateDmt, new DmtDateProvider(), new DmtDateInit());
        printTemplateDmt.setFocusable(false);
        final AppCompatEditText dmt = binding.printTemplateDmt;
        companion.bindClearButton(dmt, binding.printTemplateDmtClearbtn);
        binding.printTemplateDmtClearbtn.setOnClickListener(v -> {
            dmtDate = null;
            binding.printTemplateDmt.setText(null);
        });
        binding.printTemplateDmtClearbtn.setVisibility(View.GONE);

        final AppCompatEditText printTemplateProddate = binding.printTemplateProddate;
        companion.bindDatePicker(printTemplateProddate, new ProdDateProvider(), new ProdDateInit());
        printTemplateProddate.setFocusable(false);
        final AppCompatEditText xproddate = binding.printTemplateProddate;
        companion.bindClearButton(xproddate, binding.printTemplateProddateClearbtn);
        binding.printTemplateProddateClearbtn.setOnClickListener(v -> {
            prodDate = null;
            binding.printTemplateProddate.setText(null);
        });
        binding.printTemplateProddateClearbtn.setVisibility(View.GONE);

        final PrintTemplateEditActivityBinding printTemplateEditActivityBinding = binding;

        // Until a scan fills the form, printing is disabled and only the empty state shows.
        // fillForm reverses all three.
        printTemplateEditActivityBinding.printButton.setEnabled(false);
        final PrintTemplateEditActivityBinding templateEditActivityBinding = binding;
        templateEditActivityBinding.emptyState.setVisibility(View.VISIBLE);

        final PrintTemplateEditActivityBinding editActivityBinding = this.binding;
        editActivityBinding.contentScroll.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // The receiver exists only after the first resume, so a pause before any resume must skip
        // unregistering.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }

        subscriptions.clear();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (scanReceiver == null) {
            scanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    onScanBroadcast(intent);
                }
            };
        }
        // Registered again on every resume because onPause unregisters it each time.
        registerReceiver(scanReceiver, scanFilter);
    }

    /**
     * Entry point for every scan, whether from the camera result or from a broadcast. A null or
     * blank code is only logged. A code that Gs1Codec parses fills the form directly. Anything
     * else is treated as a plain product code and looked up.
     */
    private final void handleScannedCode(String str) {
        boolean mz = str == null || StringsKt.isBlank(str);

        if (mz) {
            Logger2.debug("PrintTemplate:scanned:empty");
        } else {
            ExtendedBarcode data = Gs1Codec.parse(str);
            if (data == null) {
                Logger2.debug("PrintTemplate:scanned:simple");

                // The lambda gives ScannedItem a way to search the injected product repository for
                // products matching the item.
                final ScannedItem scannedItem = new ScannedItem(str, (item) -> resolveScannedItems(PrintTemplateEditActivity.this, item));

                if (scannedItem.getProduct() != null) {
                    Logger2.debug("item:valid:%s", str);

                    // A plain code that matched a product is rebuilt as barcode data. Its material
                    // goes in as supplier, the scanned amount as weight and the unit as comment,
                    // so it can take the same fillForm path as a parsed code.
                    final Gs1DataBuilder comment = new Gs1DataBuilder().withSupplier(scannedItem.getMat())
                            .withWeight(scannedItem.getBCAmount()).withComment(scannedItem.getUnit());

                    fillForm(comment.getData());
                } else {
                    Logger2.warn("item:invalid:%s", str);

                    // The message is two resource strings on separate lines. Arrays.copyOf only
                    // copies the two-element array for the varargs call.
                    final String format = String.format("%s\n%s", Arrays.copyOf(new Object[]{
                            getString(sk.seldanex.sklad.R.string.print__ean_error),
                            getString(sk.seldanex.sklad.R.string.vp_product_code_invalid)}, 2));

                    // 0 and mask 4 leave the last argument at its default
                    DialogExtensionsKt.showPositiveButton$default(getAlertBuilder().builder(this).setMessage(format),
                            sk.seldanex.sklad.R.string.ok, NoOpAction.INSTANCE, 0, 4, null
                    ).show();
                }
            } else {
                Logger2.debug(Intrinsics.stringPlus("PrintTemplate:scanned:extended:", data));

                fillForm(data);
            }
        }
    }

    /**
     * Replaces the whole form with the data from one scan. Every field is overwritten, including
     * dates the barcode lacks, which become null with an empty field, so earlier edits and picks
     * are lost.
     */
    private final void fillForm(ExtendedBarcode gs1Data) {
        String productProvider;
        Product first;
        String txt;

        final PrintTemplateEditActivityBinding printTemplateEditActivityBinding = binding;

        // Any scan that reaches here unlocks printing and swaps the empty state for the form.
        printTemplateEditActivityBinding.printButton.setEnabled(true);

        final PrintTemplateEditActivityBinding templateEditActivityBinding = this.binding;
        templateEditActivityBinding.emptyState.setVisibility(View.GONE);

        final PrintTemplateEditActivityBinding editActivityBinding = this.binding;
        editActivityBinding.contentScroll.setVisibility(View.VISIBLE);

        // The material may come from the barcode itself or from a product lookup by EAN. A null
        // result leaves both the material field and the product name empty.
        String resolveMaterial = resolveMaterial(gs1Data);

        final PrintTemplateEditActivityBinding binding25 = this.binding;

        TextView textView = binding25.productName;
        // The name is shown only when a material is known and a product with that material exists.
        // Otherwise the name view is cleared.
        if (resolveMaterial != null && (first = getProductProvider().findProductByMat(resolveMaterial)) != null) {
            productProvider = first.getName();
        } else {
            productProvider = null;
        }
        textView.setText(productProvider);

        AppCompatEditText printTemplateMat = binding.printTemplateMat;
        printTemplateMat.setText(resolveMaterial);

        AppCompatEditText printTemplateEanmj = binding.printTemplateEanmj;
        printTemplateEanmj.setText(gs1Data.getEan());

        AppCompatEditText printTemplateLot = binding.printTemplateLot;
        printTemplateLot.setText(gs1Data.getLot());

        AppCompatEditText printTemplateUnit = binding.printTemplateUnit;
        printTemplateUnit.setText(gs1Data.getMjCode());

        // Each date is stored as well as shown, so the picker opens on it and printLabel sends it.
        // A missing date empties the field, and that hides its clear button.
        EditText prodDateField = binding.printTemplateProddate;
        DateCalendar productionDate = gs1Data.getProductionDate();
        prodDate = productionDate;
        if (productionDate != null) {
            txt = LocaleFormatter.formatDate(productionDate);
        } else {
            txt = null;
        }
        prodDateField.setText(txt);

        EditText packDateField = binding.printTemplatePackdate;
        DateCalendar packDate = gs1Data.getPackDate();
        this.packDate = packDate;
        packDateField.setText(packDate != null ? LocaleFormatter.formatDate(packDate) : null);

        EditText expDateField = binding.printTemplateExpdate;
        DateCalendar expirationDate = gs1Data.getExpirationDate();
        this.expDate = expirationDate;
        expDateField.setText(expirationDate != null ? LocaleFormatter.formatDate(expirationDate) : null);

        EditText dmtField = binding.printTemplateDmt;
        DateCalendar dmtDate = gs1Data.getDmtDate();
        this.dmtDate = dmtDate;
        dmtField.setText(dmtDate != null ? LocaleFormatter.formatDate(dmtDate) : null);

        AppCompatEditText printTemplateAmount = binding.printTemplateAmount;
        // The amount comes from the barcode's item count, not from a weight.
        FieldText.setNumber(printTemplateAmount, gs1Data.getItemCount());
    }

    /**
     * Lookup used for plain scanned codes. It asks the injected repository for products matching
     * the item, and it throws if injection has not happened yet.
     */
    private final List<Product> resolveScannedItems(final PrintTemplateEditActivity $this, final ScannedItem si) {
        ProductDataSource repository = $this.getProductRepository();
        Intrinsics.checkNotNullExpressionValue(si, "si");

        return repository.findProductsByScannedItem(si);
    }

    /**
     * Repository lookup that resolveMaterial hands to ScannedItem when the material has to be
     * found from an EAN.
     */
    private static final List<Product> resolveLookupItems(final PrintTemplateEditActivity $this, final ScannedItem si) {
        ProductDataSource repository = $this.getProductRepository();
        Intrinsics.checkNotNullExpressionValue(si, "si");

        return repository.findProductsByScannedItem(si);
    }

    /**
     * Finds the material code for a barcode. A material carried by the barcode wins. Failing that,
     * an EAN leads to a lookup: the barcode is encoded back into a code string, wrapped in a
     * ScannedItem, and the found product's material is used. With neither, or with no product
     * found, the result is null.
     */
    private final String resolveMaterial(ExtendedBarcode gs1Data) {
        String str;

        String material = gs1Data.getMaterial();
        if (material != null) {
            str = gs1Data.getMaterial();
        } else if (gs1Data.getEan() != null) {
            Logger2.debug(Intrinsics.stringPlus("PrintTemplate:lookup:byEan:", gs1Data.getEan()));
            String transform = Gs1Codec.encode(gs1Data);

            ScannedItem item = new ScannedItem(transform, (item2) -> resolveLookupItems(PrintTemplateEditActivity.this, item2));

            Logger2.debug(Intrinsics.stringPlus("PrintTemplate:lookup:found:", item.getProduct()));

            Product item3 = item.getProduct();
            if (item3 != null) {
                str = item3.getMat();
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        return str;
    }

    /**
     * Reads the edited form back into a Gs1DataBuilder and launches PrintActivity with the built
     * data. The text fields go in as typed: material as supplier, EAN as batch, lot as serial and
     * unit as comment. The four stored dates go to withDate, withQuantity, withExpiry and
     * withPrice in that order, so changing this chain changes what the print screen receives.
     */
    private final void printLabel() {
        final Gs1DataBuilder gs1DataBuilder = new Gs1DataBuilder();

        final PrintTemplateEditActivityBinding printTemplateEditActivityBinding = this.binding;
        AppCompatEditText printTemplateMat = printTemplateEditActivityBinding.printTemplateMat;
        final Gs1DataBuilder supplier = gs1DataBuilder.withSupplier(FieldText.getText(printTemplateMat));

        PrintTemplateEditActivityBinding templateEditActivityBinding = this.binding;
        AppCompatEditText printTemplateEanmj = templateEditActivityBinding.printTemplateEanmj;
        final Gs1DataBuilder batch = supplier.withBatch(FieldText.getText(printTemplateEanmj));

        PrintTemplateEditActivityBinding editActivityBinding = this.binding;
        AppCompatEditText printTemplateLot = editActivityBinding.printTemplateLot;
        final Gs1DataBuilder serial = batch.withSerial(FieldText.getText(printTemplateLot));

        final PrintTemplateEditActivityBinding binding1 = this.binding;
        AppCompatEditText printTemplateUnit = binding1.printTemplateUnit;
        final Gs1DataBuilder p1 = serial.withComment(FieldText.getText(printTemplateUnit)).withDate(this.dmtDate).withQuantity(this.packDate).withExpiry(this.expDate).withPrice(this.prodDate);

        final PrintTemplateEditActivityBinding binding2 = this.binding;
        AppCompatEditText printTemplateAmount = binding2.printTemplateAmount;
        String bsText = FieldText.getText(printTemplateAmount);
        // An empty amount leaves the weight unset. Any other text that does not parse as a number
        // is flagged on the field and nothing is printed.
        if (bsText.length() > 0) {
            try {
                // Every comma becomes a dot before parsing. "2,5" becomes "2.5" and is sent as
                // weight 2.5, while "1,2,3" becomes "1.2.3", which fails to parse and sets the
                // error.
                p1.withWeight(Double.parseDouble(bsText.replace(',', '.')));
            } catch (NumberFormatException e) {
                printTemplateAmount.setError("Invalid amount");
                printTemplateAmount.requestFocus();
                // Returning here skips the print launch, so the user can correct the amount and
                // tap print again.
                return;
            }
        }
        ExtendedBarcode p2 = p1.getData();

        Intent printIntent = PrintActivity.INTENT_FACTORY.createIntent(this, p2);
        // The print launcher ignores its result, so the form stays as it is after printing.
        printLauncher.launch(printIntent);
    }

    /**
     * Broadcast scans follow the same path as camera scans once the code string has been pulled
     * from the intent.
     */
    private final void onScanBroadcast(Intent data) {
        final String extractScanString = ScanResultExtractor.extractScanString(data);

        Logger2.debug("[%s]SCAN:Broadcast:%s", "PrintTemplateEditActivity", extractScanString);

        handleScannedCode(extractScanString);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Tapping the field opens a date picker. With a stored date, the picker starts on it and a
         * pick changes that same object in place. With no date, the picker starts on today and
         * only a confirmed pick calls initAction to create and store a date, so cancelling leaves
         * the field empty.
         */
        private void bindDatePicker(final TextView textView, Function0<? extends DateCalendar> dateProvider, Function0<? extends DateCalendar> initAction) {
            textView.setOnClickListener(v -> {

                final DateCalendar dateCalendar = dateProvider.invoke();
                if (dateCalendar == null) {
                    // no date yet: open the picker on today and create the date only once one is picked
                    final DateCalendar today = DateCalendar.newInstance();
                    // DatePickerDialog counts months from zero, as Calendar.MONTH does, and the
                    // picked month is passed to set unchanged, so March arrives as 2.
                    new DatePickerDialog(textView.getContext(), (picker, year, month, day) -> {
                        pickIntoProvidedDate(initAction, textView, picker, year, month, day);
                    }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                } else {
                    new DatePickerDialog(textView.getContext(), (picker, year, month, day) -> {
                        pickIntoDate(dateCalendar, textView, picker, year, month, day);
                    }, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        }

        /**
         * initAction both creates the date and stores it in the activity, so the stored field is
         * set here, on pick, and not when the dialog opens.
         */
        private void pickIntoProvidedDate(Function0<? extends DateCalendar> initAction, TextView textView, DatePicker picker, int year, int month, int day) {
            DateCalendar invoke = initAction.invoke();
            invoke.set(year, month, day);
            textView.setText(LocaleFormatter.formatDate(invoke));
        }

        /**
         * Changes the stored date object itself, so the activity field sees the new day without
         * being reassigned.
         */
        private void pickIntoDate(final DateCalendar dateCalendar, final TextView textView, DatePicker picker, int year, int month, int day) {
            dateCalendar.set(year, month, day);
            textView.setText(LocaleFormatter.formatDate(dateCalendar));
        }

        /**
         * Starts this screen with no extras, since all of its data comes from scans.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intentPrintTemplateEditActivity = new Intent(context, PrintTemplateEditActivity.class);
            return intentPrintTemplateEditActivity;
        }

        /**
         * Wraps ClearButtonWatcher in TextChangeWatcher so the given button is shown only while
         * the field has text.
         */
        public final void bindClearButton(TextView $this$bindClearButton, View view) {
            Intrinsics.checkNotNullParameter($this$bindClearButton, "<this>");
            Intrinsics.checkNotNullParameter(view, "view");
            $this$bindClearButton.addTextChangedListener(new TextChangeWatcher(new ClearButtonWatcher(view)));
        }
    }

    /**
     * Reads expDate on each call, so the picker sees the current value rather than the one that
     * existed when the listener was bound.
     */
    final class ExpDateProvider extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        ExpDateProvider() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            final PrintTemplateEditActivity itself = PrintTemplateEditActivity.this;
            PrintTemplateEditActivity expDate = itself;
            return expDate.expDate;
        }
    }
    /**
     * Creates a new date, stores it as expDate and returns it for the picker to set.
     */
    final class ExpDateInit extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        ExpDateInit() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            DateCalendar it = DateCalendar.newInstance();
            PrintTemplateEditActivity expDate = PrintTemplateEditActivity.this;
            expDate.expDate = it;
            Intrinsics.checkNotNullExpressionValue(it, "getInstance().apply { expDate = this }");
            return it;
        }
    }
    /**
     * Reads packDate on each call, for the same reason as ExpDateProvider.
     */
    final class PackDateProvider extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        PackDateProvider() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            final PrintTemplateEditActivity itself = PrintTemplateEditActivity.this;
            PrintTemplateEditActivity packDate = itself;
            return packDate.packDate;
        }
    }
    /**
     * Creates a new date, stores it as packDate and returns it for the picker to set.
     */
    final class PackDateInit extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        PackDateInit() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            DateCalendar it = DateCalendar.newInstance();
            PrintTemplateEditActivity packDate = PrintTemplateEditActivity.this;
            packDate.packDate = it;
            Intrinsics.checkNotNullExpressionValue(it, "getInstance().apply { packDate = this }");
            return it;
        }
    }
    /**
     * Reads dmtDate on each call, for the same reason as ExpDateProvider.
     */
    final class DmtDateProvider extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        DmtDateProvider() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            final PrintTemplateEditActivity itself = PrintTemplateEditActivity.this;
            PrintTemplateEditActivity dmtDate = itself;
            return dmtDate.dmtDate;
        }

    }
    /**
     * Creates a new date, stores it as dmtDate and returns it for the picker to set.
     */
    final class DmtDateInit extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        DmtDateInit() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            DateCalendar it = DateCalendar.newInstance();
            PrintTemplateEditActivity dmtDate = PrintTemplateEditActivity.this;
            dmtDate.dmtDate = it;
            Intrinsics.checkNotNullExpressionValue(it, "getInstance().apply { dmtDate = this }");
            return it;
        }
    }
    /**
     * Reads prodDate on each call, for the same reason as ExpDateProvider.
     */
    final class ProdDateProvider extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        ProdDateProvider() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            final PrintTemplateEditActivity itself = PrintTemplateEditActivity.this;
            PrintTemplateEditActivity prodDate = itself;
            return prodDate.prodDate;
        }
    }
    /**
     * Creates a new date, stores it as prodDate and returns it for the picker to set.
     */
    final class ProdDateInit extends Lambda<DateCalendar> implements Function0<DateCalendar> {

        ProdDateInit() {
            super(0);
        }

        @Override
        public final DateCalendar invoke() {
            DateCalendar it = DateCalendar.newInstance();
            PrintTemplateEditActivity prodDate = PrintTemplateEditActivity.this;
            prodDate.prodDate = it;
            Intrinsics.checkNotNullExpressionValue(it, "getInstance().apply { prodDate = this }");
            return it;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when injection has not set the field, so the
     * return after the throw is never reached. The two getters below follow the same rule.
     */
    public final ProductDataSource getProductRepository() {
        ProductDataSource productDataSource = productRepository;
        if (productDataSource != null) {
            return productDataSource;
        }
        Intrinsics.throwUninitializedPropertyAccessException("productRepository");
        return null;
    }
    public final ProductRepository getProductProvider() {
        ProductRepository productRepository = productProvider;
        if (productRepository != null) {
            return productRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("productProvider");
        return null;
    }

    public final AlertBuilder getAlertBuilder() {
        AlertBuilder alertBuilder = this.alertBuilder;
        if (alertBuilder != null) {
            return alertBuilder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alertBuilder");
        return null;
    }

    /**
     * These static accessors let code outside the class read and write the private date fields
     * without going through the form, so the text shown in a field is not updated with them.
     */
    public static final DateCalendar getProdDate(PrintTemplateEditActivity printTemplateEditActivity) {
        return printTemplateEditActivity.prodDate;
    }

    public static final DateCalendar getExpDate(PrintTemplateEditActivity printTemplateEditActivity) {
        return printTemplateEditActivity.expDate;
    }

    public static final DateCalendar getPackDate(PrintTemplateEditActivity printTemplateEditActivity) {
        return printTemplateEditActivity.packDate;
    }

    public static final DateCalendar getDmtDate(PrintTemplateEditActivity printTemplateEditActivity) {
        return printTemplateEditActivity.dmtDate;
    }

    /**
     * Lets outside code feed a scan intent through the same path that scanner broadcasts take.
     */
    public static final void handleScanIntent(PrintTemplateEditActivity printTemplateEditActivity, Intent intent) {
        printTemplateEditActivity.onScanBroadcast(intent);
    }

    public static final void setDmtDate(PrintTemplateEditActivity printTemplateEditActivity, DateCalendar dateCalendar) {
        printTemplateEditActivity.dmtDate = dateCalendar;
    }

    public static final void setProdDate(PrintTemplateEditActivity printTemplateEditActivity, DateCalendar dateCalendar) {
        printTemplateEditActivity.prodDate = dateCalendar;
    }

    public static final void setExpDate(PrintTemplateEditActivity printTemplateEditActivity, DateCalendar dateCalendar) {
        printTemplateEditActivity.expDate = dateCalendar;
    }

    public static final void setPackDate(PrintTemplateEditActivity printTemplateEditActivity, DateCalendar dateCalendar) {
        printTemplateEditActivity.packDate = dateCalendar;
    }

    public static final DateCalendar getTodayCalendar() {
        return todayCalendar;
    }

}
