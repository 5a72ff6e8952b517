/*
 * Shows the alarm list in a RecyclerView. onCreateViewHolder inflates item_alarm_list and wraps
 * its child views in an ItemAlarmListBinding held by an AlarmTabViewHolder. onBindViewHolder then
 * fills that row from the AlarmListModel at the same index of the alarms list. The list is shared
 * with AlarmTabClickListener, which edits, toggles and removes entries in it and then asks this
 * adapter to redraw. The popupLayout field records the row popup menu opened last, so a later tap
 * can close it.
 */
package app.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import alarm.ui.AlarmFragment;
import androidx.viewbinding.ViewBindings;
import databinding.ItemAlarmListBinding;

public final class AlarmAdapter extends RecyclerView.Adapter {

    public final FirebaseAnalytics analytics;
    /**
     * Raw list of AlarmListModel entries whose indexes are the adapter positions; click handlers
     * replace or remove entries in place before calling notifyDataSetChanged.
     */
    public final ArrayList alarms;
    public final Context context;
    public final AlarmFragment host;
    /**
     * The popup of the row whose three-dots icon was tapped last; it is null until the first such
     * tap and is shared by every holder, so opening one popup can hide the previous one.
     */
    public RelativeLayout popupLayout;

    public AlarmAdapter(FragmentActivity context, AlarmFragment host, ArrayList alarms) {

        this.context = context;
        this.host = host;
        this.alarms = alarms;
        // Used by the click listener to log edit and delete taps.
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return this.alarms.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlarmTabViewHolder viewHolder = (AlarmTabViewHolder) holder;
        AlarmListModel alarm = (AlarmListModel) this.alarms.get(position);
        Context context = this.context;
        String[] weekNames = context.getResources().getStringArray(R.array.weekNames);
        // Rows are recycled, so a popup left open by an earlier binding is hidden here.
        viewHolder.binding.rlPopupMenu.setVisibility(View.GONE);
        StringBuilder dayNames = new StringBuilder();
        // Starts at seven and loses one for each flag that is not 1, so it stays seven only when
        // every flag is set or the flag array is empty. Each flag equal to 1 adds the weekday name
        // at the same index, followed by spaces.
        int selectedDayCount = 7;
        for (int i = 0; i < alarm.getAlarmDays().length; i++) {
            if (alarm.getAlarmDays()[i] == 1) {
                dayNames.append(weekNames[i]).append("     ");
            } else {
                selectedDayCount--;
            }
        }

        // There are three outcomes. When every day is set, the everyday text is shown. When no day
        // is set, repeat type 0 shows the once text and any other type shows the trigger date as
        // weekday, day, month name and year. A partial set shows the collected day names.
        if (selectedDayCount == 7) {
            ((TextView) viewHolder.binding.weekDays).setText(context.getString(R.string._everyday));
        } else if (dayNames.length() == 0) {
            if (alarm.getAlarmRepeatType() == 0) {
                ((TextView) viewHolder.binding.weekDays).setText(context.getString(R.string._once));
            } else {
                TextView daysView = (TextView) viewHolder.binding.weekDays;
                Date triggerDate = new Date(alarm.getAlarmTimeInMillis());
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
                daysView.setText(dateFormat.format(triggerDate));
            }
        } else {
            ((TextView) viewHolder.binding.weekDays).setText(dayNames.toString());
        }

        ((TextView) viewHolder.binding.alarmTitle).setText(alarm.getAlarmOfName());
        // The stored time becomes an hour and a minute by splitting HelperUtil's text on ":". In
        // 12-hour mode the hour is folded into 1..12, so 0 with the am label becomes 12 and 14
        // becomes 2.
        String[] timeParts = HelperUtil.getHrMinFromMillis(alarm.getAlarmTimeInMillis()).split(":");
        int hours = Integer.parseInt(timeParts[0]);
        int minutes = Integer.parseInt(timeParts[1]);
        if (!StartApplication.startApp.get24HourFormat()) {
            if (alarm.getAlarmAmPM().equals(context.getString(R.string.am))) {
                if (hours == 0) {
                    hours = 12;
                }
                if (hours > 12) {
                    hours -= 12;
                }
            } else {
                if (hours > 12) {
                    hours -= 12;
                }
            }
        } else {
            // In 24-hour mode, only an hour above 12 that carries the am label is reduced by 12;
            // every other hour prints as stored.
            if (alarm.getAlarmAmPM().equals(context.getString(R.string.am)) && hours > 12) {
                hours -= 12;
            }
        }
        // Values under 10 go to CommonHelpers.concat with a "0", so 7 and 5 print as 07:05.
        String hourText = hours < 10 ? CommonHelpers.concat("0", hours) : String.valueOf(hours);
        String minuteText = minutes < 10 ? CommonHelpers.concat("0", minutes) : String.valueOf(minutes);
        ((TextView) viewHolder.binding.time).setText(String.format(Locale.US, "%s:%s", hourText, minuteText));
        ((TextView) viewHolder.binding.amPM).setText(alarm.getAlarmAmPM());
        // An OFF alarm gets the white background and the off switch. An ON alarm whose label
        // equals the am or pm string gets the selected background and the on switch, and a label
        // matching neither leaves both views as the last binding set them.
        if (alarm.getAlarmOnOff().equals("OFF")) {
            ((RelativeLayout) viewHolder.binding.alarmLayout).setBackground(context.getResources().getDrawable(R.drawable.shadow_background_white));
            ((ImageView) viewHolder.binding.alarmOnOffSwitch).setImageResource(R.drawable.switch_alarm_off);
        } else if (alarm.getAlarmAmPM().equals(context.getString(R.string.am))) {
            ((RelativeLayout) viewHolder.binding.alarmLayout).setBackground(context.getResources().getDrawable(R.drawable.shadow_background_selected));
            ((ImageView) viewHolder.binding.alarmOnOffSwitch).setImageResource(R.drawable.switch_alarm_on);
        } else if (alarm.getAlarmAmPM().equals(context.getString(R.string.pm))) {
            ((RelativeLayout) viewHolder.binding.alarmLayout).setBackground(context.getResources().getDrawable(R.drawable.shadow_background_selected));
            ((ImageView) viewHolder.binding.alarmOnOffSwitch).setImageResource(R.drawable.switch_alarm_on);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_list, parent, false);
        // id of the view looked up last, reported if it is missing
        int missingId = R.id.alarmOnOffSwitch;
        // Children are looked up one by one, and missingId is moved to each id just before its
        // lookup, so the exception below names the first view the layout lacks.
        ImageView alarmOnOffSwitch = (ImageView) ViewBindings.findChildViewById(itemView, R.id.alarmOnOffSwitch);
        if (alarmOnOffSwitch != null) {
            missingId = R.id.alarmTitle;
            TextView alarmTitle = (TextView) ViewBindings.findChildViewById(itemView, R.id.alarmTitle);
            if (alarmTitle != null) {
                missingId = R.id.amPM;
                TextView amPM = (TextView) ViewBindings.findChildViewById(itemView, R.id.amPM);
                if (amPM != null) {
                    RelativeLayout rootLayout = (RelativeLayout) itemView;
                    missingId = R.id.rlPopupMenu;
                    RelativeLayout rlPopupMenu = (RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.rlPopupMenu);
                    if (rlPopupMenu != null) {
                        missingId = R.id.threeDots;
                        ImageView threeDots = (ImageView) ViewBindings.findChildViewById(itemView, R.id.threeDots);
                        if (threeDots != null) {
                            missingId = R.id.time;
                            TextView time = (TextView) ViewBindings.findChildViewById(itemView, R.id.time);
                            if (time != null) {
                                missingId = R.id.tvDelete;
                                TextView tvDelete = (TextView) ViewBindings.findChildViewById(itemView, R.id.tvDelete);
                                if (tvDelete != null) {
                                    missingId = R.id.tvEdit;
                                    TextView tvEdit = (TextView) ViewBindings.findChildViewById(itemView, R.id.tvEdit);
                                    if (tvEdit != null) {
                                        missingId = R.id.weekDays;
                                        TextView weekDays = (TextView) ViewBindings.findChildViewById(itemView, R.id.weekDays);
                                        if (weekDays != null) {

                                            // The root RelativeLayout is passed twice, once as the
                                            // binding's root and once as its alarmLayout.
                                            ItemAlarmListBinding reminderBinding = new ItemAlarmListBinding(rootLayout, alarmOnOffSwitch, alarmTitle, amPM, rootLayout, rlPopupMenu, threeDots, time, tvDelete, tvEdit, weekDays);
                                            return new AlarmTabViewHolder(this, reminderBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the recorded id into a
        // readable name for the message.
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

}
