/*
 * Shows an add button that opens SetReminderDialog for the caller, and hosts
 * ReminderHistoryFragment as a child inside reminderHistoryContainer.
 */
package app.callertabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teldatix.clockreminder.R;

import fragments.ReminderHistoryFragment;
import reminder.SetReminderDialog;

/**
 * After-call page 2, opened by the popup's reminder button: sets a reminder for the caller and
 * lists the saved caller reminders.
 */
public class CallerReminderFragment extends Fragment {
    /**
     * Both fields are read when the add button is tapped, so values set after the view is built
     * still reach the dialog.
     */
    public String contactName;
    public String contactNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caller_reminder, container, false);
        view.findViewById(R.id.addReminder).setOnClickListener(v ->
                new SetReminderDialog(requireActivity(), contactName, contactNumber).show());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After re-creation the child fragment manager restores the history fragment by itself;
        // replacing only on a fresh start keeps a second instance from being added.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.reminderHistoryContainer, new ReminderHistoryFragment())
                    .commit();
        }
    }
}
