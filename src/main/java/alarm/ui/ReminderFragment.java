/*
 * Shows the reminder screen: a grid of seven fixed reminder categories and a list of upcoming
 * reminders read from the shared ClockDatabase. onCreateView inflates the layout and wraps its
 * three required children in a binding. Each onResume logs a page view, rebuilds the category list
 * and then calls refreshReminders. refreshReminders reloads every reminder, recounts them per
 * category into static counters on StartApplication, and lists only those whose time has not
 * passed, ordered by ReminderTimeComparator. It needs binding and categories to be set first, so
 * it should only run once the view exists.
 */
package alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.timer.CategoryAdapter;
import app.timer.ReminderListAdapter;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.CategoryListModel;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.anim.SwipeAnimationListener;
import comparator.ReminderTimeComparator;
import androidx.viewbinding.ViewBindings;
import databinding.ReminderFragmentBinding;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Must be hosted by a MainActivity, because onCreate casts the host to it. refreshReminders also
 * reads the static MainActivity.clockDatabase and may set it.
 */
public class ReminderFragment extends Fragment {
    public ReminderFragmentBinding binding;
    /**
     * Holds every reminder from the last refreshReminders call, past ones included, as a raw list
     * of ReminderListModel entries.
     */
    public ArrayList reminders;
    /**
     * Start index for both loops in refreshReminders.
     */
    public static final int initialIndex = 0;
    /**
     * Rebuilt with seven entries on each onResume; its order is the order given to
     * CategoryAdapter.
     */
    public ArrayList categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public ReminderListAdapter reminderAdapter;
    public MainActivity activity;
    public Context context;
    public Dialog dialog;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a MainActivity; context then
        // refers to the same object.
        this.activity = (MainActivity) getActivity();
        this.context = this.activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment framework
        // attaches the returned root itself.
        View view = inflater.inflate(R.layout.reminder_fragment, container, false);
        int missingId = R.id.gridView;
        // missingId always holds the ID being looked up, so the exception below names the first missing
        // child. Keep each assignment ahead of its lookup.
        GridView gridView = (GridView) ViewBindings.findChildViewById(view, R.id.gridView);
        // The lookups are nested, so a later one runs only when the earlier view exists; any null
        // falls through to the throw at the end.
        if (gridView != null) {
            missingId = R.id.rlReminder;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rlReminder);
            if (recyclerView != null) {
                missingId = R.id.tvTitle;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (titleView != null) {
                    // refreshReminders casts binding.categoryGrid to GridView and
                    // binding.reminderList to RecyclerView, so those casts must match the order of
                    // the views passed here.
                    this.binding = new ReminderFragmentBinding((RelativeLayout) view, gridView, recyclerView, titleView, 7);
                    // Fetched again in onResume before each event is logged.
                    this.analytics = FirebaseAnalytics.getInstance(getActivity());
                    ReminderFragmentBinding layoutBinding = this.binding;
                    RelativeLayout root;
                    // Both branches return the same root view, so the result does not depend on
                    // type.
                    switch (layoutBinding.type) {
                        case 6:
                            root = (RelativeLayout) layoutBinding.root;
                            break;
                        default:
                            root = (RelativeLayout) layoutBinding.root;
                            break;
                    }
                    return root;
                }
            }
        }
        // Reached only when one of the three children is absent; getResourceName turns missingId
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.e("888", "reminder on resume");
        this.analytics = FirebaseAnalytics.getInstance(getActivity());
        // Records a page view on every resume, so each return to this screen is logged again.
        Bundle pageView = CommonHelpers.bundleOf("Page", "Reminder");
        this.analytics.logEvent(pageView, "PageView");
        // A new list replaces the old one, so repeated resumes do not pile up duplicate
        // categories. The seven entries below go in grid order: medicine, exercise, important,
        // dates, birthday, meal, events.
        this.categories = new ArrayList();
        ArrayList arrayList = this.categories;
        // Each entry pairs an icon with a label string and a stroke and background color. The
        // label strings are the same ones refreshReminders compares reminder categories against.
        CategoryListModel category = new CategoryListModel(R.drawable.reminder_medicine,
                getResources().getString(R.string.medicine),
                getResources().getColor(R.color.grid_stroke_color1),
                getResources().getColor(R.color.grid_bg_color1));
        arrayList.add(category);
        ArrayList arrayList2 = this.categories;
        CategoryListModel category2 = new CategoryListModel(R.drawable.reminder_exercise,
                getResources().getString(R.string.exercise),
                getResources().getColor(R.color.grid_stroke_color2),
                getResources().getColor(R.color.grid_bg_color2));
        arrayList2.add(category2);
        ArrayList arrayList3 = this.categories;
        CategoryListModel category3 = new CategoryListModel(R.drawable.reminder_important,
                getResources().getString(R.string.important),
                getResources().getColor(R.color.grid_stroke_color3),
                getResources().getColor(R.color.grid_bg_color3));
        arrayList3.add(category3);
        ArrayList arrayList4 = this.categories;
        CategoryListModel category4 = new CategoryListModel(R.drawable.reminder_dates,
                getResources().getString(R.string.dates),
                getResources().getColor(R.color.grid_stroke_color4),
                getResources().getColor(R.color.grid_bg_color4));
        arrayList4.add(category4);
        ArrayList arrayList5 = this.categories;
        CategoryListModel category5 = new CategoryListModel(R.drawable.reminder_birthday,
                getResources().getString(R.string.birthday),
                getResources().getColor(R.color.grid_stroke_color5),
                getResources().getColor(R.color.grid_bg_color5));
        arrayList5.add(category5);
        ArrayList arrayList6 = this.categories;
        CategoryListModel category6 = new CategoryListModel(R.drawable.reminder_meal,
                getResources().getString(R.string.meal),
                getResources().getColor(R.color.grid_stroke_color6),
                getResources().getColor(R.color.grid_bg_color6));
        arrayList6.add(category6);
        ArrayList arrayList7 = this.categories;
        CategoryListModel category7 = new CategoryListModel(R.drawable.reminder_events,
                getResources().getString(R.string.events),
                getResources().getColor(R.color.grid_stroke_color7),
                getResources().getColor(R.color.grid_bg_color7));
        arrayList7.add(category7);
        // Runs after categories is rebuilt, because refreshReminders hands that list to a new
        // CategoryAdapter.
        refreshReminders();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void refreshReminders() {
        // Opens the shared database lazily if MainActivity has not set it yet.
        if (MainActivity.clockDatabase == null) {
            MainActivity.clockDatabase = ClockDatabase.getInstance(this.activity);
        }
        this.reminders = new ArrayList();
        this.reminders = MainActivity.clockDatabase.getAllReminders();
        // A fresh adapter is built on each call around the current categories list.
        this.categoryAdapter = new CategoryAdapter(this.activity, this.categories);
        ((GridView) this.binding.categoryGrid).setAdapter(this.categoryAdapter);
        // The counters are static, so they are zeroed before recounting; otherwise each refresh
        // would add to the previous totals.
        StartApplication.setMedicineCount(0);
        StartApplication.setExerciseCount(0);
        StartApplication.setImportantCount(0);
        StartApplication.setDatesCount(0);
        StartApplication.setBirthdayCount(0);
        StartApplication.setMealCount(0);
        StartApplication.setEventCount(0);

        for (int i = initialIndex; i < this.reminders.size(); i++) {
            // A reminder adds one to the first category whose localized label equals its category
            // string; a reminder matching none is counted nowhere. For example, reminders in
            // medicine, medicine and meal give a medicine count of 2, a meal count of 1 and 0 for
            // the rest.
            if (((ReminderListModel) this.reminders.get(i)).getReminderCategory().equals(getResources().getString(R.string.medicine))) {
                StartApplication.setMedicineCount(StartApplication.getMedicineCount() + 1);
            } else if (((ReminderListModel) this.reminders.get(i)).getReminderCategory().equals(getResources().getString(R.string.exercise))) {
                StartApplication.setExerciseCount(StartApplication.getExerciseCount() + 1);
            } else if (((ReminderListModel) this.reminders.get(i)).getReminderCategory().equals(getResources().getString(R.string.important))) {
                StartApplication.setImportantCount(StartApplication.getImportantCount() + 1);
            } else if (((ReminderListModel) this.reminders.get(i)).getReminderCategory().equals(getResources().getString(R.string.dates))) {
                StartApplication.setDatesCount(StartApplication.getDatesCount() + 1);
            } else if (((ReminderListModel) this.reminders.get(i)).getReminderCategory().equals(getResources().getString(R.string.birthday))) {
                StartApplication.setBirthdayCount(StartApplication.getBirthdayCount() + 1);
            } else if (((ReminderListModel) this.reminders.get(i)).getReminderCategory().equals(getResources().getString(R.string.meal))) {
                StartApplication.setMealCount(StartApplication.getMealCount() + 1);
            } else if (((ReminderListModel) this.reminders.get(i)).getReminderCategory().equals(getResources().getString(R.string.events))) {
                StartApplication.setEventCount(StartApplication.getEventCount() + 1);
            }
        }
        // Notified only after every counter has been set for this pass.
        this.categoryAdapter.notifyDataSetChanged();
        // Only reminders whose time is still ahead are listed
        ArrayList<ReminderListModel> upcomingReminders = new ArrayList();
        for (int i = initialIndex; i < this.reminders.size(); i++) {
            // Keeps a reminder only while hasTimePassed returns false for its millis; past
            // reminders were still counted toward the category totals above.
            if (!HelperUtil.hasTimePassed(((ReminderListModel) this.reminders.get(i)).getReminderMillis())) {
                upcomingReminders.add((ReminderListModel) this.reminders.get(i));
            }
        }
        // Sorts only the upcoming reminders, in the order ReminderTimeComparator defines.
        Collections.sort(upcomingReminders, new ReminderTimeComparator(this, 3));
        // The list adapter receives the filtered, sorted list rather than this.reminders, so past
        // reminders never appear in it.
        this.reminderAdapter = new ReminderListAdapter(this.activity, upcomingReminders, new SwipeAnimationListener(this, 8), true);
        ((RecyclerView) this.binding.reminderList).setAdapter(this.reminderAdapter);
        this.reminderAdapter.notifyDataSetChanged();
    }
}
