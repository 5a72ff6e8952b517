/*
 * Shows a list of images in a RecyclerView, one slider_item per entry. Each list element must be
 * an Integer drawable resource id: binding casts it and sets it on the SliderViewHolder's
 * imageView, so any other element type throws a ClassCastException.
 */
package app.timer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

import java.util.List;

public final class SliderAdapter extends RecyclerView.Adapter {

    public final List images;

    public SliderAdapter(List list) {
        this.images = list;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SliderViewHolder viewHolder = (SliderViewHolder) holder;
        viewHolder.imageView.setImageResource((Integer) images.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        return new SliderViewHolder(view);

    }
}
