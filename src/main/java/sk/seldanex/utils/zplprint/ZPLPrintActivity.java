/*
 * Screen that takes ZPL text and an optional label length from its launch intent, lists discovered
 * printers, and prints to the printer the list reports as chosen. onCreate binds the layout to the
 * view model's live data and then checks Bluetooth and location permissions. When all permissions
 * are granted, it checks the Bluetooth state and may ask the system to enable Bluetooth. Scanning
 * starts from the print button, which stays disabled while any scan runs. Each print ends the
 * activity with RESULT_OK on success or RESULT_CANCELED on error, and pending prints are
 * unsubscribed in onPause.
 */
package sk.seldanex.utils.zplprint;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import databinding.ZplPrintBinding;

import java.util.Arrays;
import java.util.stream.Collectors;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import logging.Logger2;

import app.printer.PrinterAdapter;
import app.printer.PrinterDiscoveryViewModel;
import app.printer.PrinterItem;
import app.printer.ZplPrinter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public final class ZPLPrintActivity extends AppCompatActivity {
    private static final String EXTRA_ZPL_KEY = "ZPL_EXTRA";
    private static final String LABEL_LENGTH_KEY = "LABEL_LENGTH";

    /**
     * These are requested as one set, and discovery setup goes ahead only when every one of them
     * is granted.
     */
    private static final String[] PERMISSIONS = new String[] {
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Holds print subscriptions. onPause clears it, which unsubscribes prints still running so
     * their results never reach the finish handlers.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Resolved on the first getModel call from this activity's ViewModelStore and default factory,
     * so the same view model is kept across configuration changes.
     */
    private final Lazy<PrinterDiscoveryViewModel> viewModel = new ViewModelLazy<>(
        Reflection.getOrCreateKotlinClass(PrinterDiscoveryViewModel.class),
        new ZPLPrintActivityStore(this),
        new ZPLPrintActivityFactory(this)
    );

    /**
     * The adapter calls this with the chosen printer and expects a function that returns Unit.
     */
    private final PrinterAdapter printerAdapter = new PrinterAdapter(device -> {
        printSelected(device);
        return Unit.INSTANCE;
    });
    private final ActivityResultLauncher<String[]> bluetoothPermissionLauncher;
    private final ActivityResultLauncher<Intent> enableBluetoothLauncher;

    private ZplPrintBinding binding;
    private String zpl;
    private Float labelLength;

    public ZPLPrintActivity() {
        // Both launchers are registered in the constructor because registerForActivityResult must
        // be called before the activity is started.
        bluetoothPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> {
                    // An empty result map also counts as all granted, because allMatch returns
                    // true on an empty stream.
                    boolean allGranted = permissions.values().stream().allMatch(isEnabled -> isEnabled);

                    if (allGranted) {
                        startDiscovery();
                    } else {
                        onNoDiscovery();
                    }
                });

        // The result code is read but not used, so every outcome of the enable request goes to
        // onNoDiscovery.
        enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            result.getResultCode();

            onNoDiscovery();
        });
    }

    /**
     * The Boolean result or the error is handled on the main thread, and both handlers finish the
     * activity. labelLength may be null here.
     */
    private void print(PrinterItem device) {
        subscriptions.add(
            ZplPrinter.INSTANCE
                .printZpl(device, zpl, labelLength)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPrintSuccess, this::onPrintError)
        );
    }

    private void printSelected(PrinterItem it) {
        print(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ZplPrintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.printerList.setLayoutManager(new LinearLayoutManager(this));

        // Without the ZPL extra, the activity finishes before any binding or permission check
        // happens.
        String zpl = getIntent().getStringExtra(EXTRA_ZPL_KEY);
        if (zpl == null) {
            Toast.makeText(this, "Cannot print without a ZPL", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        this.zpl = zpl;
        // labelLength stays null when the extra is absent. The -1 default is never used, because
        // the key is checked first.
        if (getIntent().hasExtra(LABEL_LENGTH_KEY)) {
            labelLength = getIntent().getFloatExtra(LABEL_LENGTH_KEY, -1f);
        }

        binding.printerList.setAdapter(printerAdapter);

        // Each status toggles its own progress view, which is visible only while that status
        // equals Searching.
        getModel().getIpStatus().observe(this, print -> binding.searchingIp.setVisibility(PrinterDiscoveryViewModel.ScanStatus.Searching.INSTANCE.equals(print) ? View.VISIBLE : View.GONE));
        getModel().getBluetoothStatus().observe(this, print -> binding.searchingBt.setVisibility(PrinterDiscoveryViewModel.ScanStatus.Searching.INSTANCE.equals(print) ? View.VISIBLE : View.GONE));
        getModel().getBluetoothLeStatus().observe(this, print -> binding.searchingBtle.setVisibility(PrinterDiscoveryViewModel.ScanStatus.Searching.INSTANCE.equals(print) ? View.VISIBLE : View.GONE));
        getModel().getNetworkStatus().observe(this, print -> binding.searchingUsb.setVisibility(PrinterDiscoveryViewModel.ScanStatus.Searching.INSTANCE.equals(print) ? View.VISIBLE : View.GONE));
        getModel().getAnyScanning().observe(this, it -> binding.printButton.setEnabled(!it));
        getModel().getDevices().observe(this, it -> {
            printerAdapter.setDevices(it);
            binding.emptyPrinters.setVisibility(it.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // A null selection hides the last-printer row and clears both of its texts.
        getModel().getSelectedDevice().observe(this, it -> {
            binding.lastPrinter.setVisibility(it != null ? View.VISIBLE : View.GONE);
            binding.lastPrinterName.setText(it == null ? null : it.getName());
            binding.lastPrinterAddress.setText(it == null ? null : it.getAddress());
        });

        binding.printButton.setOnClickListener(view -> getModel().discover(ZPLPrintActivity.this));

        // The text is set before the watcher is attached, so this initial value is not written
        // back to the model.
        binding.ipSubnet.setText(getModel().getSubnet());
        binding.ipSubnet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit stores the raw text in the model without validation.
                getModel().setSubnet(String.valueOf(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        checkPermissions();
    }

    @Override
    protected void onPause() {
        subscriptions.clear();

        super.onPause();
    }

    private void checkPermissions() {
        // Each permission is checked with ContextCompat. The collect-then-stream step does not
        // change the result.
        if (Arrays.stream(PERMISSIONS).map(it -> ContextCompat.checkSelfPermission(ZPLPrintActivity.this, it))
                .collect(Collectors.toList())
                .stream()
                .allMatch(it -> it == PackageManager.PERMISSION_GRANTED)) {
            startDiscovery();
        } else {
            bluetoothPermissionLauncher.launch(PERMISSIONS);
        }
    }

    private void startDiscovery() {
        // Only NotEnabled launches the system enable request. NoAdapter and Enabled go to
        // onNoDiscovery, and any other state does nothing.
        PrinterDiscoveryViewModel.BluetoothState state = getModel().checkBluetoothState();
        if (state instanceof PrinterDiscoveryViewModel.BluetoothState.NotEnabled) {
            enableBluetoothLauncher.launch(((PrinterDiscoveryViewModel.BluetoothState.NotEnabled) state).getIntent());
        } else if (PrinterDiscoveryViewModel.BluetoothState.NoAdapter.INSTANCE.equals(state)
                || PrinterDiscoveryViewModel.BluetoothState.Enabled.INSTANCE.equals(state)) {
            onNoDiscovery();
        }
    }

   // Nothing to do here.
   private void onNoDiscovery() {
   }

    /**
     * The Boolean is only logged, so any emission, true or false, sets RESULT_OK and finishes the
     * activity.
     */
    private void onPrintSuccess(Boolean it) {
        Logger2.debug("Printer result - " + it);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onPrintError(Throwable it) {
        Logger2.error(it, "Printing error");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private PrinterDiscoveryViewModel getModel() {
        return viewModel.getValue();
    }

    /**
     * createIntent puts the label length extra only when it is non-null, which lets onCreate use
     * hasExtra to tell a missing length from a given one.
     */
    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context, String zpl, Float labelLength) {
            Intent intent = new Intent(context, ZPLPrintActivity.class).putExtra(EXTRA_ZPL_KEY, zpl);
            if (labelLength != null) {
                intent.putExtra(LABEL_LENGTH_KEY, labelLength.floatValue());
            }

            return intent;
        }
    }

    public static final Companion Companion = new Companion();
}
