/*
 * Lists languages as rows, each with a flag, a name and a second line of text, and marks one row
 * with a checked radio icon. The marked row is the one whose adapter position equals the static
 * selectedPosition. Row taps are handed to a DismissOrSelectClickListener with tag 6.
 */
package app.timer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.teldatix.clockreminder.Activity.ActivityResultHolder;

import com.bumptech.glide.Glide;

import com.teldatix.clockreminder.Activity.LanguageActivity;
import com.teldatix.clockreminder.Model.ItemInfo;
import com.teldatix.clockreminder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * Static, so one selection is shared by every instance and outlives the adapter. Until
     * something assigns it, it is 0 and the first row shows checked.
     */
    public static int selectedPosition;
    public final Context context;
    public final int layoutRes;
    public final ActivityResultHolder host;
    public final List items;

    public LanguageAdapter(LanguageActivity context, ArrayList items, ActivityResultHolder host) {
        this.context = context;
        this.items = items;
        this.host = host;
        this.layoutRes = R.layout.item_language;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        ItemInfo model = (ItemInfo) this.items.get(i);
        // NO_POSITION (-1) unchecks every row. The stored position is compared with
        // getAdapterPosition, not with the bind index i.
        if (LanguageAdapter.selectedPosition == RecyclerView.NO_POSITION) {
            holder.selectionIcon.setImageDrawable(holder.adapter.context.getResources().getDrawable(R.drawable.ic_radio_unchecked));
        } else if (LanguageAdapter.selectedPosition == holder.getAdapterPosition()) {
            holder.selectionIcon.setImageDrawable(holder.adapter.context.getResources().getDrawable(R.drawable.ic_radio_checked));
        } else {
            holder.selectionIcon.setImageDrawable(holder.adapter.context.getResources().getDrawable(R.drawable.ic_radio_unchecked));
        }
        // The flag resource also serves as the placeholder, so the flag shows while Glide loads
        // it.
        Glide.with(holder.adapter.context).load(model.flagResId).placeholder(model.flagResId).into(holder.countryFlag);
        holder.languageName.setText(model.title);
        holder.languageNameInText.setText(model.subtitle);
        holder.itemView.setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(holder, 6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false));
    }
}
