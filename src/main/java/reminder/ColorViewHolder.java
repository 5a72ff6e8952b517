/*
 * Holds the views of one colour row, keeps its owning adapter, and wires the row's outer frame to
 * a click listener built with this holder and the value 10.
 */
package reminder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

    public static final int defaultIndex = 0;
    public final ColorAdapter adapter;
    public final FrameLayout mainFrame;
    public final ImageView colorView;
    public final FrameLayout selectedBack;

    public ColorViewHolder(ColorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The three views are looked up once here, so binding only has to set a tint and a
        // visibility.
        mainFrame = itemView.findViewById(R.id.frameMain);
        colorView = itemView.findViewById(R.id.frame_color_item);
        selectedBack = itemView.findViewById(R.id.frame_selected_back);
        mainFrame.setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(this, 10));
    }
}
