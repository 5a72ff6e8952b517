/*
 * Builds the caller-reminder list each time the view is created. It opens the database, loads
 * every row, hands the rows and the database to the adapter, then shows either the list or the
 * empty message. The static instance lets other code reach the live fragment until its view is
 * destroyed.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

import java.util.ArrayList;

import app.history.ReminderHistoryAdapter;
import model.Reminder;
import support.CallerReminderDatabase;

/**
 * The list of saved caller reminders. SetReminderDialog's save path adds new rows through
 * instance, and shows contentView or emptyView by the row count.
 */
public class ReminderHistoryFragment extends Fragment {
    /**
     * Set in onCreateView. It is cleared in onDestroyView only while it still points at this
     * fragment, so a newer fragment's reference is not wiped.
     */
    public static ReminderHistoryFragment instance;
    public ReminderHistoryAdapter adapter;
    /**
     * Replaced by the loaded list in onCreateView. addAll copies its rows into adapter.items, so
     * the two are separate lists afterwards.
     */
    public ArrayList<Reminder> reminders = new ArrayList<>();
    public CallerReminderDatabase database;
    public View contentView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder_history, container, false);
        instance = this;
        contentView = view.findViewById(R.id.reminderHistoryList);
        emptyView = view.findViewById(R.id.noReminderFound);
        // A new helper is made on each view creation, and its constructor opens the writable
        // database at once.
        database = new CallerReminderDatabase(requireContext());
        reminders = database.getAllReminders();
        adapter = new ReminderHistoryAdapter(requireContext());
        adapter.database = database;
        adapter.items.addAll(reminders);
        RecyclerView list = (RecyclerView) contentView;
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // Goes by the loaded count. With zero rows the list is GONE and the empty view shown; with
        // one or more rows it is the reverse.
        contentView.setVisibility(reminders.size() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(reminders.size() > 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) {
            instance = null;
        }
    }
}
