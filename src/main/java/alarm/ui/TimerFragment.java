package alarm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.TimerAddActivity;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.ArrayList;

import app.events.MultiReceiver;
import app.timer.TimerAdapter;
import app.timer.TimerViewHolder;
import databinding.FragmentTimerBinding;

/**
 * The Timer tab (page 3 of MainActivity): the preset timers, the list of saved timers and the add
 * button. The rows keep their state in TimerAdapter's static arrays, which are saved to the
 * preferences "millisLeft", "timerRunning" and "endTime" and read back here whenever the list is
 * rebuilt.
 */
public class TimerFragment extends Fragment {
    public FragmentTimerBinding binding;
    public Context context;
    public TimerAdapter adapter;
    /**
     * Rows of TIMER_TABLE; their count bounds how much saved row state is read back.
     */
    public ArrayList timers;
    /**
     * A copy taken in loadTimers, so later changes to TimerAdapter's array do not show here.
     */
    public long[] remainingMillis;
    public int clickedPosition = RecyclerView.NO_POSITION;
    public ActivityResultLauncher<Intent> editLauncher;
    /**
     * Lets other screens start or pause a row (HelperUtil.START_TIMER_IN_ADAPTER,
     * STOP_TIMER_IN_ADAPTER); registered in onCreateView, unregistered in onDestroyView.
     */
    public final MultiReceiver timerReceiver = new MultiReceiver(this, 10);

    /**
     * Splits a saved Arrays.toString text such as "[0, 5000]" back into its items; a missing
     * preference gives no items.
     */
    public static String[] readSavedArray(String key) {
        String text = StartApplication.sharedPreferences.getString(key, "").replaceAll("[\\[\\]]", "");
        // The separator must be exactly ", ", as Arrays.toString writes it, or the items keep
        // stray spaces.
        return text.isEmpty() ? new String[0] : text.split(", ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registered in onCreate because a result launcher has to be registered before the
        // fragment is created. The binding check covers a result that arrives while there is no
        // view.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The list itself is reloaded in onResume; the edited row is brought into view.
            if (result.getResultCode() == Activity.RESULT_OK && binding != null && clickedPosition != RecyclerView.NO_POSITION) {
                binding.recyclerView.scrollToPosition(clickedPosition);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTimerBinding.inflate(inflater, container);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TextView[] presets = {binding.presetOne, binding.presetTwo, binding.presetThree};
        for (int i = 0; i < presets.length; i++) {
            // Read once per view, so a changed preset shows only after the view is re-created;
            // each click listener keeps its own time.
            String time = StartApplication.getInstance().getPresetTimer(i);
            presets[i].setText(time);
            presets[i].setOnClickListener(v -> startActivity(new Intent(context, TimerAddActivity.class)
                    .putExtra("from_activity", TimerFragment.class.getSimpleName())
                    .putExtra("preset_time", time)));
        }
        binding.addTimer.setOnClickListener(v -> startActivity(new Intent(context, TimerAddActivity.class)
                .putExtra("from_activity", TimerFragment.class.getSimpleName())));
        IntentFilter filter = new IntentFilter();
        filter.addAction(HelperUtil.START_TIMER_IN_ADAPTER);
        filter.addAction(HelperUtil.STOP_TIMER_IN_ADAPTER);
        // STOP_HANDLERS is delivered to timerReceiver as well.
        filter.addAction(HelperUtil.STOP_HANDLERS);
        LocalBroadcastManager.getInstance(context).registerReceiver(timerReceiver, filter);
        return binding.root;
    }

    /**
     * Rebuilds the list from TIMER_TABLE and the saved row state; also called directly after a
     * row is deleted.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTimers();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(timerReceiver);
        // Rows are stopped before super so their view holders can still be reached through the
        // binding.
        stopRows();
        super.onDestroyView();
    }

    public void loadTimers() {
        // The old rows' timers and handlers are stopped first; otherwise they would keep running
        // beside the new rows on the same static arrays.
        stopRows();
        timers = ClockDatabase.getInstance(context).getAllTimers();
        adapter = new TimerAdapter(this, timers);
        String[] millisLeft = readSavedArray("millisLeft");
        String[] running = readSavedArray("timerRunning");
        String[] endTimes = readSavedArray("endTime");
        // Only the first timers.size() saved entries are read back. Entries past that are ignored,
        // and rows past a saved array's end are not set here.
        for (int i = 0; i < timers.size(); i++) {
            if (i < millisLeft.length) TimerAdapter.remainingMillis[i] = Long.parseLong(millisLeft[i]);
            if (i < running.length) TimerAdapter.running[i] = Boolean.parseBoolean(running[i]);
            if (i < endTimes.length) TimerAdapter.endTimes[i] = Long.parseLong(endTimes[i]);
        }
        remainingMillis = TimerAdapter.remainingMillis.clone();
        binding.recyclerView.setAdapter(adapter);

        // The flag is cleared at once, so the jump to the newest row happens only once per added
        // timer.
        if (StartApplication.isNewTimerAdded) {
            StartApplication.isNewTimerAdded = false;
            binding.recyclerView.scrollToPosition(timers.size() - 1);
        } else if (getActivity() != null && getActivity().getIntent().getBooleanExtra(HelperUtil.IS_FROM_TIMER, false)) {
            binding.recyclerView.scrollToPosition(getActivity().getIntent().getIntExtra("position", 0));
        }
        // Screen-on is only switched off here; onTimerStarted switches it on.
        if (!isAnyRunning()) {
            binding.root.setKeepScreenOn(false);
        }
    }

    /** Called by a row when a timer starts from its full length. */
    public void onTimerStarted() {
        if (StartApplication.getInstance().keepTimerScreenOn()) {
            binding.root.setKeepScreenOn(true);
        }
    }

    private boolean isAnyRunning() {
        for (boolean running : TimerAdapter.running) {
            if (running) return true;
        }
        return false;
    }

    /**
     * Stops the countdowns and the tick and blink loops of the rows being replaced; the new rows
     * start their own from the saved end times.
     */
    private void stopRows() {
        if (TimerAdapter.timers != null) {
            for (CountDownTimer timer : TimerAdapter.timers) {
                if (timer != null) timer.cancel();
            }
        }
        // Without a view there are no rows to clear, but the countdowns above have still been
        // cancelled.
        if (binding == null) return;
        RecyclerView list = binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is taken to be a TimerViewHolder.
            TimerViewHolder holder = (TimerViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.tickHandler != null) holder.tickHandler.removeCallbacks(holder.tickRunnable);
            if (holder.blinkHandler != null) holder.blinkHandler.removeCallbacks(holder.blinkRunnable);
        }
    }
}
