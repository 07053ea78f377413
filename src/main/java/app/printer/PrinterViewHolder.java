/*
 * Holds one inflated printer row and keeps its view binding, so the adapter can set the title,
 * subtitle and click listener when it binds the row.
 */
package app.printer;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PrinterItemBinding;

public final class PrinterViewHolder extends RecyclerView.ViewHolder {
    private final PrinterItemBinding binding;

    public PrinterViewHolder(PrinterItemBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public final PrinterItemBinding getBinding() {
        return this.binding;
    }
}
