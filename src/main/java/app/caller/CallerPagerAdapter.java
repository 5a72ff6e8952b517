/*
 * Supplies the four pages of a ViewPager2 for one contact: an alarms page, a message page, a
 * reminder page and an actions page. createFragment copies contactNumber, contactName and
 * contactId as they stand when each page is built. Callers set the name and id themselves, so they
 * must be assigned before the pager creates its pages. An empty number or the text "null" makes
 * both the constructor and the message page post a delayed task.
 */
package app.caller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.callback.BackCallerCallback;
import app.callertabs.CallerActionsFragment;
import app.callertabs.CallerReminderFragment;
import app.callertabs.CallerMessageFragment;

public final class CallerPagerAdapter extends FragmentStateAdapter {
    public final BackCallerCallback callback;
    public String contactNumber;
    public String contactName;
    public String contactId;

    public final FragmentActivity fragmentActivity;

    public CallerPagerAdapter(FragmentActivity fragmentActivity, String contactNumber, BackCallerCallback backCallerCallback) {
        super(fragmentActivity);
        this.contactNumber = contactNumber;
        this.fragmentActivity = fragmentActivity;
        this.callback = backCallerCallback;
        // equals is called before any check, so the number must be non-null here; the text "null"
        // counts the same as an empty number.
        if (contactNumber.equals("null") || this.contactNumber.isEmpty()) {
            // Runs the task with code 11 on this adapter one second later, on the main looper,
            // whatever thread built the adapter.
            new Handler(Looper.getMainLooper()).postDelayed(new com.teldatix.clockreminder.Utils.PostedTaskRunnable(this, 11), 1000L);
        }
    }

    @Override
    public final int getItemCount() {
        return 4;
    }

    @Override
    public final Fragment createFragment(int position) {
        FragmentActivity holderActivity = this.fragmentActivity;
        // Position 0 builds CallerAlarmsFragment through the activity's fragment factory. Note that
        // the id goes under the key "contactID", not "contactId".
        if (position == 0) {
            FragmentFactory factory = holderActivity.getSupportFragmentManager().getFragmentFactory();
            Class<?> cls = CallerAlarmsFragment.class;
            Fragment fragment = factory.instantiate(holderActivity.getClassLoader(), cls.getName());
            Bundle bundle = new Bundle();
            bundle.putString("contactNumber", this.contactNumber);
            bundle.putString("contactName", this.contactName);
            bundle.putString("contactID", this.contactId);
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 1) {
            // A null number is replaced by an empty string so the isEmpty call below cannot throw.
            // An empty or "null" number then schedules task 19 on the new fragment one second
            // later.
            String number = this.contactNumber;
            CallerMessageFragment messageFragment = new CallerMessageFragment();
            messageFragment.number = number;
            if (number == null) {
                messageFragment.number = "";
            }
            if (messageFragment.number.isEmpty() || messageFragment.number.equals("null")) {
                new Handler(Looper.getMainLooper()).postDelayed(new com.teldatix.clockreminder.Utils.PostedTaskRunnable(messageFragment, 19), 1000L);
            }
            return messageFragment;
        } else if (position == 2) {
            String name = this.contactName;
            String number = this.contactNumber;
            // Name and number are set as plain fields, not a Bundle; the name stays null unless a
            // caller set contactName first.
            CallerReminderFragment reminderFragment = new CallerReminderFragment();
            reminderFragment.contactName = name;
            reminderFragment.contactNumber = number;
            return reminderFragment;
        } else if (position != 3) {
            FragmentFactory factory = holderActivity.getSupportFragmentManager().getFragmentFactory();
            Class<?> cls = CallerAlarmsFragment.class;
            Fragment fragment = factory.instantiate(holderActivity.getClassLoader(), cls.getName());
            Bundle bundle = new Bundle();
            bundle.putString("contactNumber", this.contactNumber);
            bundle.putString("contactName", this.contactName);
            bundle.putString("contactID", this.contactId);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            FragmentFactory factory = holderActivity.getSupportFragmentManager().getFragmentFactory();
            // The cast needs the factory to return a CallerActionsFragment for this class name.
            // Only this page gets the back callback, set as a field beside the same three
            // arguments as the alarms page.
            CallerActionsFragment actionsFragment = (CallerActionsFragment)factory.instantiate(holderActivity.getClassLoader(), CallerActionsFragment.class.getName());
            actionsFragment.callback = callback;
            Bundle bundle = new Bundle();
            bundle.putString("contactNumber", this.contactNumber);
            bundle.putString("contactName", this.contactName);
            bundle.putString("contactID", this.contactId);
            actionsFragment.setArguments(bundle);
            return actionsFragment;
        }
    }
}
