/*
 * Row holder for the places list that keeps the inflated binding, whose root becomes the row's
 * itemView.
 */
package place.help;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewWpdataBinding;

public final class PlaceHelpViewHolder extends RecyclerView.ViewHolder {
    private final ViewWpdataBinding binding;

    public PlaceHelpViewHolder(ViewWpdataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final ViewWpdataBinding getBinding() {
        return this.binding;
    }
}
