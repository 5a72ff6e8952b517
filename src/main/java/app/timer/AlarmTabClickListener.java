/*
 * Handles every tap on an alarm row, with an action code chosen where the listener is attached.
 * Code 0 is the row, 1 the three-dots icon, 2 the on/off switch, and 3, 4 and 5 are the popup
 * background, Edit and Delete, which action 1 wires up. Each branch reaches the row's data through
 * holder.adapter, reading and changing the shared alarms list at holder.getAdapterPosition(). The
 * toggle and delete branches write their change through MainActivity.dbHelper before redrawing.
 */
package app.timer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import databinding.ItemAlarmListBinding;

public final class AlarmTabClickListener implements View.OnClickListener {

    public final int action;
    public final AlarmTabViewHolder holder;

    public AlarmTabClickListener(AlarmTabViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // A row tap while the recorded popup is open only closes it; otherwise the alarm opens
            // for editing.
            case 0:
                AlarmAdapter adapter = holder.adapter;
                RelativeLayout layout = adapter.popupLayout;
                if (layout != null && layout.getVisibility() == View.VISIBLE) {
                    adapter.popupLayout.setVisibility(View.GONE);
                    break;
                } else {
                    holder.editAlarm();
                    break;
                }

            // Closes the popup the adapter recorded, then records and shows this row's popup, so
            // opening a popup hides the one opened before; its three listeners are set again on
            // each open.
            case 1:
                AlarmAdapter adapter1 = holder.adapter;
                if (adapter1.popupLayout != null && adapter1.popupLayout.getVisibility() == View.VISIBLE) {
                    adapter1.popupLayout.setVisibility(View.GONE);
                }
                ItemAlarmListBinding binding = holder.binding;
                adapter1.popupLayout = binding.rlPopupMenu;
                binding.rlPopupMenu.setVisibility(View.VISIBLE);

                binding.rlPopupMenu.setOnClickListener(new AlarmTabClickListener(holder, 3));
                binding.tvEdit.setOnClickListener(new AlarmTabClickListener(holder, 4));
                binding.tvDelete.setOnClickListener(new AlarmTabClickListener(holder, 5));

                break;

            case 2:
                boolean noDaySelected = false;
                // Taps on a row with no current position are ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    AlarmAdapter adapter2 = holder.adapter;
                    AlarmListModel alarm = (AlarmListModel) adapter2.alarms.get(holder.getAdapterPosition());
                    ArrayList alarms = adapter2.alarms;
                    // Flips the ON/OFF state. Turning it off broadcasts a dismiss intent to
                    // AllAlarmReceiver with the alarm id as notification_id.
                    alarm.setAlarmOnOff(((AlarmListModel) alarms.get(holder.getAdapterPosition())).getAlarmOnOff().equals("OFF") ? "ON" : "OFF");
                    if (alarm.getAlarmOnOff().equals("OFF")) {
                        Intent intent = new Intent(adapter2.context, AllAlarmReceiver.class);
                        intent.setAction(adapter2.context.getString(R.string._dismiss_notification));
                        intent.putExtra("click", "Dismiss");
                        intent.putExtra("before_15min_notification", false);
                        intent.putExtra("notification_id", alarm.getId());
                        adapter2.context.sendBroadcast(intent);
                    }
                    // A switched-on alarm whose time has already passed is moved forward. The day
                    // flags are read by printing the array and splitting on ", ", so [0, 1, 0, 0,
                    // 0, 0, 0] gives strings whose first "1" sits at index 1.
                    if (alarm.getAlarmTimeInMillis() < System.currentTimeMillis() && alarm.getAlarmOnOff().equals("ON")) {
                        String[] weekDays = Arrays.toString(alarm.getAlarmDays()).replaceAll("[\\[\\]]", "").split(", ");
                        String[] split = HelperUtil.getHrMinFromMillis(alarm.getAlarmTimeInMillis()).split(":");
                        int hr = Integer.parseInt(split[0]);
                        int min = Integer.parseInt(split[1]);
                        Calendar timeToSet = Calendar.getInstance();
                        // Today's date is kept with the alarm's hour and minute.
                        timeToSet.set(Calendar.HOUR_OF_DAY, hr);
                        timeToSet.set(Calendar.MINUTE, min);
                        timeToSet.set(Calendar.SECOND, 0);
                        timeToSet.set(Calendar.MILLISECOND, 0);

                        // noDaySelected ends up true when no weekday is selected
                        int dayIndex = 0;
                        // Stops at the first flag equal to 1; running off the end without finding
                        // one sets noDaySelected.
                        while (true) {
                            if (dayIndex < weekDays.length) {
                                if (Integer.parseInt(weekDays[dayIndex]) == 1) {
                                    break;
                                }
                                dayIndex++;
                            } else {
                                noDaySelected = true;
                                break;
                            }
                        }
                        if (noDaySelected) {
                            // An alarm with no selected day moves
                            // one day past the value getCurrentHrMinMillis returns.
                            alarm.setAlarmTimeInMillis(HelperUtil.getCurrentHrMinMillis(alarm.getAlarmTimeInMillis()) + HelperUtil.ONE_DAY_MILLIS);
                            HelperUtil.toast(adapter2.context, adapter2.context.getString(R.string._alarm_tomorrow));
                        } else {
                            // With a day selected, HelperUtil.getAlarmMillis computes the new time
                            // from today's date at the alarm's hour and minute together with the
                            // day flags.
                            alarm.setAlarmTimeInMillis(HelperUtil.getAlarmMillis(adapter2.context, timeToSet, alarm.getAlarmDays()));

                        }
                    }

                    // A toggle in either direction resets the snooze count to the snooze limit,
                    // saves the alarm, writes it back at its position and redraws the whole list.
                    alarm.setAlarmSnoozeCount(alarm.getAlarmSnoozeLimit());
                    MainActivity.dbHelper.updateAlarm(adapter2.context, alarm);
                    alarms.set(holder.getAdapterPosition(), alarm);
                    adapter2.notifyDataSetChanged();
                }
                break;

            case 3:
                holder.binding.rlPopupMenu.setVisibility(View.GONE);
                break;
            // The Edit entry logs the tap, then takes the same path as a row tap.
            case 4:
            {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Edit Alarm");
                holder.adapter.analytics.logEvent(bundle, "Home");
                holder.editAlarm();
                break;
            }
            // Handles the Delete entry and any action code above 4. It logs the tap, dismisses the
            // alarm's notification if one is shown, and removes the row only when deleteAlarm
            // returns 1.
            default:
            {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Delete Alarm");
                AlarmAdapter adapter3 = holder.adapter;
                adapter3.analytics.logEvent(bundle, "Home");
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    holder.cancelNotification((AlarmListModel) adapter3.alarms.get(holder.getAdapterPosition()));
                    if (MainActivity.dbHelper.deleteAlarm(((AlarmListModel) adapter3.alarms.get(holder.getAdapterPosition())).getId()) == 1) {
                        ArrayList alarms = adapter3.alarms;
                        alarms.remove(alarms.get(holder.getAdapterPosition()));
                        // The holder's position is compared with the shortened list. Deleting the
                        // last of three rows (index 2) leaves size 2, a match, so the host
                        // fragment's onResume runs; deleting any other row triggers
                        // notifyDataSetChanged.
                        if (holder.getAdapterPosition() == alarms.size()) {
                            adapter3.host.onResume();
                        } else {
                            adapter3.notifyDataSetChanged();
                        }
                        // When the show-next-alarm setting is on,
                        // HelperUtil.showNextAlarmNotification is called again after the delete.
                        if (StartApplication.getInstance().getShowNextAlarm()) {
                            HelperUtil.showNextAlarmNotification(adapter3.context, true);
                        }
                    }
                    holder.binding.rlPopupMenu.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }
}
