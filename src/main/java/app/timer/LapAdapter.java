/*
 * Turns a list of lap maps into item_lap rows, copying three string values from each map into
 * three TextViews by key. The list is held as given, so later changes to it show only after a
 * notify call or a new adapter.
 */
package app.timer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the stopwatch's lap list, one map of ClockDatabase.getAllLaps() each (newest first):
 * the lap's name ("#n"), its split ("+MM:SS.hh") and the total time ("MM:SS.hh").
 */
public final class LapAdapter extends RecyclerView.Adapter<LapAdapter.LapViewHolder> {
    public final List<HashMap<String, String>> laps;

    public LapAdapter(List<HashMap<String, String>> laps) {
        this.laps = laps;
    }

    @Override
    public int getItemCount() {
        return laps.size();
    }

    @Override
    public LapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to parent itself.
        return new LapViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lap, parent, false));
    }

    @Override
    public void onBindViewHolder(LapViewHolder holder, int position) {
        // lapTime holds the running total, which StopwatchFragment.addLap parses back from the
        // first map to work out the next split; lastTime holds that split.
        HashMap<String, String> lap = laps.get(position);
        holder.lapName.setText(lap.get("lapName"));
        holder.lastTime.setText(lap.get("lastTime"));
        holder.lapTime.setText(lap.get("lapTime"));
    }

    /**
     * Looks up its three TextViews once per inflated row, so rebinding a recycled row only sets
     * text.
     */
    public static final class LapViewHolder extends RecyclerView.ViewHolder {
        public final TextView lapName, lastTime, lapTime;

        public LapViewHolder(View view) {
            super(view);
            lapName = view.findViewById(R.id.lapName);
            lastTime = view.findViewById(R.id.lastTime);
            lapTime = view.findViewById(R.id.lapTime);
        }
    }
}
