/*
 * Binds saved reminders into cards showing a category icon, the title, and the date and time in
 * the user's clock format, and fades the ones already past. Each row's holder wraps an
 * ItemReminderListBinding built by hand in onCreateViewHolder. A tap on the card or its more
 * button creates a ReminderMenuClickListener with this adapter and the row's model. Action 0 opens
 * the editor; action 1 shows a popup menu whose host comes from the SwipeAnimationListener
 * callback. With showLimited, the list is cut to its first two reminders.
 */
package app.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.anim.SwipeAnimationListener;

import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.databinding.ItemReminderListBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class ReminderListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList reminders;
    /**
     * Read by ReminderMenuClickListener to find the activity or fragment that builds the popup
     * menu.
     */
    public final SwipeAnimationListener callback;
    /**
     * Set by the constructor, so the false default is always overwritten.
     */
    public boolean showLimited = false;

    public ReminderListAdapter(Context context, ArrayList reminders, SwipeAnimationListener callback, boolean showLimited) {
        this.context = context;
        this.reminders = reminders;
        this.showLimited = showLimited;
        this.callback = callback;
        FirebaseAnalytics.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        // The limited list shows at most two reminders
        if (this.showLimited) {
            // Example: 5 reminders give 2 rows, 1 gives 1, and an empty list gives 0.
            return Math.min(this.reminders.size(), 2);
        }
        return this.reminders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With showLimited, only positions 0 and 1 are bound, so the rows shown are the list's
        // first two entries.
        ReminderListModel data = (ReminderListModel) this.reminders.get(position);
        // The cast holds because onCreateViewHolder only ever returns a ReminderViewHolder.
        ReminderViewHolder holder = (ReminderViewHolder) viewHolder;
        // The category is matched by comparing it with localized strings, so a reminder saved
        // under another locale matches no branch and shows no icon.
        if (data.getReminderCategory().equals(this.context.getString(R.string.medicine))) {
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.reminder_medicine);
        } else if (data.getReminderCategory().equals(this.context.getString(R.string.exercise))) {
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.reminder_exercise);
        } else if (data.getReminderCategory().equals(this.context.getString(R.string.important))) {
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.reminder_important);
        } else if (data.getReminderCategory().equals(this.context.getString(R.string.dates))) {
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.reminder_dates);
        } else if (data.getReminderCategory().equals(this.context.getString(R.string.birthday))) {
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.reminder_birthday);
        } else if (data.getReminderCategory().equals(this.context.getString(R.string.meal))) {
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.reminder_meal);
        } else if (data.getReminderCategory().equals(this.context.getString(R.string.events))) {
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.reminder_events);
        } else {
            ((ImageView) holder.binding.icon).setImageDrawable(null);
        }

        // Rows whose time has passed are faded; upcoming ones get full alpha and the layout's
        // black title back, as a recycled holder may have been faded.
        if (HelperUtil.hasTimePassed(data.getReminderMillis())) {
            ((CardView) holder.binding.cardMain).setAlpha(0.5f);
            ((TextView) holder.binding.tvTitle).setTextColor(this.context.getResources().getColor(R.color.gray1));
        } else {
            ((CardView) holder.binding.cardMain).setAlpha(1f);
            ((TextView) holder.binding.tvTitle).setTextColor(this.context.getResources().getColor(R.color.black));
        }

        ((TextView) holder.binding.tvTitle).setText(data.getReminderName());
        ((TextView) holder.binding.tvTitle).setSelected(true);
        // Reads the app-wide setting on each bind. The 12-hour path converts the stored time and
        // appends the stored AM or PM text; in both paths the time follows the date and a comma.
        if (StartApplication.startApp.get24HourFormat()) {

            ((TextView) holder.binding.tvDateTime).setText(data.getReminderDate() + "," + data.getReminderTime());
        } else {
            ((TextView) holder.binding.tvDateTime).setText(data.getReminderDate() + "," + HelperUtil.convertTo12HourFormat(data.getReminderTime()) + " " + data.getReminderAmPm());

        }
        // The whole card opens the editor, while the more button, with action 1, opens the popup
        // menu.
        holder.binding.getRoot().setOnClickListener(new ReminderMenuClickListener(this, data, 0));

        ((ImageView) holder.binding.btnMore).setOnClickListener(new ReminderMenuClickListener(this, data, 1));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each required child is looked up in turn, and missingId tracks the last ID tried so the
        // exception can name the missing view.
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reminder_list, viewGroup, false);
        int missingId = R.id.btnMore;
        ImageView btnMore = (ImageView) ViewBindings.findChildViewById(row, R.id.btnMore);
        if (btnMore != null) {
            missingId = R.id.card_main;
            CardView cardMain = (CardView) ViewBindings.findChildViewById(row, R.id.card_main);
            if (cardMain != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(row, R.id.icon);
                if (icon != null) {
                    missingId = R.id.tvDateTime;
                    TextView tvDateTime = (TextView) ViewBindings.findChildViewById(row, R.id.tvDateTime);
                    if (tvDateTime != null) {
                        missingId = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(row, R.id.tvTitle);
                        if (tvTitle != null) {
                            // Reached only when all five children exist. The last argument is
                            // passed to the binding unchanged.
                            return new ReminderViewHolder(new ItemReminderListBinding((RelativeLayout) row, btnMore, cardMain, icon, tvDateTime, tvTitle, 6));
                        }
                    }
                }
            }
        }
        // Example: if btnMore and card_main are found but icon is not, missingId is still
        // R.id.icon. The message then ends with the full resource name of icon, in the
        // package:id/icon form.
        throw new NullPointerException("Missing required view with ID: ".concat(row.getResources().getResourceName(missingId)));
    }
}
