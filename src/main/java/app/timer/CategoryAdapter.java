/*
 * Shows the reminder categories as cards, one row per CategoryListModel. Each row takes its icon,
 * title and card colours from the model and its reminder count from StartApplication by row
 * position. Rows are inflated once and then reused. Every bind attaches an ItemClickListener of
 * type 0 that carries the row position. On a tap, that listener logs the category through this
 * adapter's analytics field and opens ReminderActivity from this adapter's context.
 */
package app.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.CategoryListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class CategoryAdapter extends ArrayAdapter {
    public final Context context;
    public CardView bgCard;
    public ImageView iconView;
    public final FirebaseAnalytics analytics;
    public CardView strokeCard;
    public TextView titleView, reminderCountView;
    /**
     * Holds CategoryListModel items in a raw list, so each read is cast. The row order must match
     * the position checks in getView and in ItemClickListener.
     */
    public final ArrayList categories;

    public CategoryAdapter(MainActivity context, ArrayList categories) {
        super(context, 0, categories);
        this.context = context;
        this.categories = categories;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Only a null convertView is inflated from item_categories; a recycled row is kept and
            // simply rebound below.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_categories, parent, false);
        }
        // These fields are reassigned on every call, so they point at the views of the row bound
        // most recently.
        this.iconView = view.findViewById(R.id.icon);
        this.titleView = view.findViewById(R.id.tvTitle);
        this.reminderCountView = view.findViewById(R.id.tvReminder);
        this.strokeCard = view.findViewById(R.id.cardStroke);
        this.bgCard = view.findViewById(R.id.cardBg);

        this.iconView.setImageResource(((CategoryListModel) this.categories.get(position)).getIcon());
        this.titleView.setText(((CategoryListModel) this.categories.get(position)).getTitle());
        this.strokeCard.setCardBackgroundColor(((CategoryListModel) this.categories.get(position)).getStroke_color());
        this.bgCard.setCardBackgroundColor(((CategoryListModel) this.categories.get(position)).getBg_color());
        // Position picks the counter: 0 medicine, 1 exercise, 2 important, 3 dates, 4 birthday, 5
        // meal, 6 events. For position 3 the dates count is turned into a string and passed to
        // reminder_no. A position above 6 sets no count text.
        if (position == 0) {
            this.reminderCountView.setText(this.context.getString(R.string.reminder_no, "" + StartApplication.getMedicineCount()));
        } else if (position == 1) {
            this.reminderCountView.setText(this.context.getString(R.string.reminder_no, "" + StartApplication.getExerciseCount()));
        } else if (position == 2) {
            this.reminderCountView.setText(this.context.getString(R.string.reminder_no, "" + StartApplication.getImportantCount()));
        } else if (position == 3) {
            this.reminderCountView.setText(this.context.getString(R.string.reminder_no, "" + StartApplication.getDatesCount()));
        } else if (position == 4) {
            this.reminderCountView.setText(this.context.getString(R.string.reminder_no, "" + StartApplication.getBirthdayCount()));
        } else if (position == 5) {
            this.reminderCountView.setText(this.context.getString(R.string.reminder_no, "" + StartApplication.getMealCount()));
        } else if (position == 6) {
            this.reminderCountView.setText(this.context.getString(R.string.reminder_no, "" + StartApplication.getEventCount()));
        }

        view.setOnClickListener(new ItemClickListener(position, 0, this));

        return view;
    }
}
