/*
 * Shows PrinterItem entries in a RecyclerView. Each row shows the item's title and type name, and
 * a tap passes the item to the onClick function given at construction. setDevices replaces the
 * list and applies a DiffUtil result, so only the changed rows are updated.
 */
package app.printer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import databinding.PrinterItemBinding;

public final class PrinterAdapter extends RecyclerView.Adapter<PrinterViewHolder> {

    private final Function1<PrinterItem, Unit> onClick;
    private final List<PrinterItem> devices;

    public PrinterAdapter(Function1<? super PrinterItem, Unit> onClick) {
        super();

        this.onClick = (Function1<PrinterItem, Unit>) onClick;
        this.devices = new ArrayList<>();
    }

    private static final void dispatchClick(PrinterAdapter adapter, PrinterItem printer, View view) {
        adapter.onClick.invoke(printer);
    }

    @Override
    public void onBindViewHolder(PrinterViewHolder holder, int position) {
        final PrinterItem printer = this.devices.get(position);
        holder.getBinding().title.setText(printer.getTitle());
        holder.getBinding().subtitle.setText(printer.getTypeName());
        // Captures the item bound at this moment, so a recycled row gets a listener for its new
        // item.
        holder.getBinding().getRoot().setOnClickListener(view -> dispatchClick(this, printer, view));
    }

    @Override
    public PrinterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PrinterItemBinding binding = PrinterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PrinterViewHolder(binding);
    }

    /**
     * The diff must be computed before clear(), because the callback reads this.devices itself,
     * not a copy. Updates are dispatched after addAll, so getItemCount already matches the new
     * list.
     */
    public final void setDevices(List<? extends PrinterItem> data) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DeviceDiffCallback(this.devices, data));
        this.devices.clear();
        this.devices.addAll(data);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

}
