package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

/**
 * Holds the views of one reminder history row, looked up once per inflated row. The lookups fail if
 * the layout's view types differ.
 */
public final class ReminderHolder extends RecyclerView.ViewHolder {
    public final ImageView colorView;
    public final TextView dayView;
    public final ImageView deleteView;
    public final TextView timeView;
    public final TextView titleView;

    public ReminderHolder(View view) {
        super(view);
        this.colorView = view.findViewById(R.id.mImgColor);
        this.titleView = view.findViewById(R.id.mTvReminderTitle);
        this.timeView = view.findViewById(R.id.mTvTime);
        this.dayView = view.findViewById(R.id.mTvDay);
        this.deleteView = view.findViewById(R.id.mLlDelete);
    }
}
