package app.timer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding whose root view becomes the row's item view.
 */
public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    public final t7.b_2 binding;
    public ReminderViewHolder(t7.b_2 binding) {
        super(binding.i());
        this.binding = binding;
    }
}
