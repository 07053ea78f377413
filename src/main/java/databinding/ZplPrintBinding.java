/*
 * Holds the eleven child views of the printer-selection layout. inflate inflates it and passes its
 * root to bind, which finds each child by ID in a fixed order and builds the binding, or throws
 * naming the first child missing. The views fall into a last-printer block of three views, a
 * subnet text field, four progress bars, an empty-list text, the printer list and a print button.
 * This class only holds them and sets no visibility, text or listeners.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;

/**
 * Binding for activity_zpl_print: the last printer, the discovery state and the list of printers found.
 */
public final class ZplPrintBinding implements ViewBinding {
    /**
     * The root after bind's cast to LinearLayout; returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout found by its own ID, held apart from the name and address text views, which
     * are looked up separately.
     */
    @NonNull
    public final LinearLayout lastPrinter;

    @NonNull
    public final TextView lastPrinterName;

    @NonNull
    public final TextView lastPrinterAddress;

    /**
     * An AppCompatEditText; the binding reads nothing from it, so any parsing of what is typed is
     * done by the caller.
     */
    @NonNull
    public final AppCompatEditText ipSubnet;

    /**
     * Four separate progress bars, each with its own ID and field, so each can be shown or hidden
     * on its own.
     */
    @NonNull
    public final ProgressBar searchingBt;

    @NonNull
    public final ProgressBar searchingBtle;

    @NonNull
    public final ProgressBar searchingIp;

    @NonNull
    public final ProgressBar searchingUsb;

    @NonNull
    public final TextView emptyPrinters;

    @NonNull
    public final RecyclerView printerList;

    @NonNull
    public final MaterialButton printButton;

    /**
     * Takes the views in the same order bind finds them; every argument is non-null because bind
     * only reaches this call when every lookup succeeded.
     */
    private ZplPrintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lastPrinter, @NonNull TextView lastPrinterName, @NonNull TextView lastPrinterAddress, @NonNull AppCompatEditText ipSubnet, @NonNull ProgressBar searchingBt, @NonNull ProgressBar searchingBtle, @NonNull ProgressBar searchingIp, @NonNull ProgressBar searchingUsb, @NonNull TextView emptyPrinters, @NonNull RecyclerView printerList, @NonNull MaterialButton printButton) {
        this.rootView = rootView;
        this.lastPrinter = lastPrinter;
        this.lastPrinterName = lastPrinterName;
        this.lastPrinterAddress = lastPrinterAddress;
        this.ipSubnet = ipSubnet;
        this.searchingBt = searchingBt;
        this.searchingBtle = searchingBtle;
        this.searchingIp = searchingIp;
        this.searchingUsb = searchingUsb;
        this.emptyPrinters = emptyPrinters;
        this.printerList = printerList;
        this.printButton = printButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZplPrintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ZplPrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against the parent without attaching, so the root gets layout params of the
        // parent's type.
        View root = inflater.inflate(R.layout.activity_zpl_print, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZplPrintBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // With eleven lookups, the order here decides which ID a layout missing several views
            // reports: last_printer first, print_button last.
            id = R.id.last_printer;
            LinearLayout lastPrinter = ViewBindings.findChildViewById(rootView, id);
            if (lastPrinter == null) {
                break missingId;
            }

            id = R.id.last_printer_name;
            TextView lastPrinterName = ViewBindings.findChildViewById(rootView, id);
            if (lastPrinterName == null) {
                break missingId;
            }

            id = R.id.last_printer_address;
            TextView lastPrinterAddress = ViewBindings.findChildViewById(rootView, id);
            if (lastPrinterAddress == null) {
                break missingId;
            }

            id = R.id.ip_subnet;
            // The lookup result is cast to AppCompatEditText on assignment, so a view of another
            // type at ip_subnet throws ClassCastException instead of the missing-view error.
            AppCompatEditText ipSubnet = ViewBindings.findChildViewById(rootView, id);
            if (ipSubnet == null) {
                break missingId;
            }

            id = R.id.searching_bt;
            ProgressBar searchingBt = ViewBindings.findChildViewById(rootView, id);
            if (searchingBt == null) {
                break missingId;
            }

            id = R.id.searching_btle;
            ProgressBar searchingBtle = ViewBindings.findChildViewById(rootView, id);
            if (searchingBtle == null) {
                break missingId;
            }

            id = R.id.searching_ip;
            ProgressBar searchingIp = ViewBindings.findChildViewById(rootView, id);
            if (searchingIp == null) {
                break missingId;
            }

            id = R.id.searching_usb;
            ProgressBar searchingUsb = ViewBindings.findChildViewById(rootView, id);
            if (searchingUsb == null) {
                break missingId;
            }

            id = R.id.empty_printers;
            TextView emptyPrinters = ViewBindings.findChildViewById(rootView, id);
            if (emptyPrinters == null) {
                break missingId;
            }

            id = R.id.printer_list;
            RecyclerView printerList = ViewBindings.findChildViewById(rootView, id);
            if (printerList == null) {
                break missingId;
            }

            id = R.id.print_button;
            MaterialButton printButton = ViewBindings.findChildViewById(rootView, id);
            if (printButton == null) {
                break missingId;
            }

            return new ZplPrintBinding((LinearLayout) rootView, lastPrinter, lastPrinterName, lastPrinterAddress, ipSubnet, searchingBt, searchingBtle, searchingIp, searchingUsb, emptyPrinters, printerList, printButton);
        }
        // The name comes from the last id set before the break, e.g. one ending in id/printer_list
        // when every earlier lookup succeeded and that one failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
