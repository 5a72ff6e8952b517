/*
 * Supplies the dialog's colour choices to a RecyclerView. Each row is inflated from
 * item_reminder_color and tinted with one entry of the dialog's colors array. A row shows its
 * selection frame only when its position equals the dialog's selectedColor. Both values are read
 * from the dialog on every bind, so rows must be rebound before a changed selection appears.
 */
package reminder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

public final class ColorAdapter extends RecyclerView.Adapter {
    public final SetReminderDialog dialog;
    public final Context context;

    public ColorAdapter(SetReminderDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        // colors stays null until the dialog's onCreate loads it, so until then the list reports
        // no rows.
        if (this.dialog.colors != null) {
            return this.dialog.colors.length;
        } else {
            return 0;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;

        colorHolder.colorView.setImageTintList(ColorStateList.valueOf(this.dialog.colors[position]));

        if (position == this.dialog.selectedColor) {
            colorHolder.selectedBack.setVisibility(View.VISIBLE);
        } else {
            colorHolder.selectedBack.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_reminder_color, parent, false);
        return new ColorViewHolder(this, view);
    }
}
