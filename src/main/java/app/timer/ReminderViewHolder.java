/*
 * Holds one reminder row's view binding, whose root is the holder's item view, for
 * ReminderListAdapter to fill.
 */
package app.timer;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.databinding.ItemReminderListBinding;

public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    public final ItemReminderListBinding binding;
    public ReminderViewHolder(ItemReminderListBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
