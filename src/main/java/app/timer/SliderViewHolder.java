package app.timer;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of SliderAdapter; the row layout slider_item is a single ImageView.
 */
public final class SliderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public SliderViewHolder(View view) {
        super(view);
        // The row view itself is the ImageView. A root of any other type throws ClassCastException
        // here.
        this.imageView = (ImageView) view;
    }
}
