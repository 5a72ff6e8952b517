/*
 * Handles a dialog button click for four screens, choosing the action by kind and casting first
 * and second to the objects that action needs. Kind 0 and the default open a vendor
 * permission-editor screen for this package and close the dialog. Kinds 1 and 2 delete a reminder
 * through MainActivity.dbHelper, refresh the next-alarm notification when that setting is on,
 * update the list shown and close the dialog.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.callerInfo.CallerSettingActivity;

import java.util.Iterator;

import alarm.ui.ReminderFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The types of first and second depend on kind: 0 takes an OverlayPermissionActivity and a
     * Dialog, 1 a ReminderActivity and a ReminderListModel, 2 a ReminderFragment and a
     * ReminderListModel, and anything else a CallerSettingActivity and a Dialog. A mismatch throws
     * ClassCastException on click.
     */
    public DialogClickListener(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        switch (this.kind) {

            case 0:

                OverlayPermissionActivity overlayActivity = (OverlayPermissionActivity) this.first;
                Dialog dialog = (Dialog) this.second;

                // The explicit class name targets a component that only some devices have; where
                // it is missing, startActivity throws ActivityNotFoundException, which is caught
                // so the dialog still closes.
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", overlayActivity.getPackageName());
                try {
                    overlayActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                break;

            case 1:

                ReminderActivity reminderActivity = (ReminderActivity) this.first;
                ReminderListModel reminder = (ReminderListModel) this.second;

                HelperUtil.isReminderTriggering(reminderActivity, reminder);
                // The delete returns a row count and only exactly 1 counts as success; 0 leaves
                // the list untouched and shows the not-deleted message.
                int i = MainActivity.dbHelper.deleteReminder(reminder.getId());
                if (i == 1) {
                    if (StartApplication.getInstance().getShowNextAlarm()) {
                        HelperUtil.showNextAlarmNotification(reminderActivity, true);
                    }
                    // Removed from the in-memory list only after the database delete succeeded, so
                    // the list matches the table.
                    reminderActivity.reminderList.remove(reminder);
                    Toast.makeText(reminderActivity, reminderActivity.getResources().getString(R.string._alarm_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(reminderActivity, reminderActivity.getResources().getString(R.string._alarm_not_deleted), Toast.LENGTH_SHORT).show();
                }
                // The adapter is notified in both outcomes; a null adapter is skipped.
                RecyclerView.Adapter adapter = reminderActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // When the last reminder is gone, the list is hidden and the empty view shown; a
                // list that still has items keeps its current visibility.
                if (reminderActivity.reminderList.size() == 0) {
                    ((RecyclerView) reminderActivity.binding.recyclerView).setVisibility(View.GONE);
                    ((ConstraintLayout) reminderActivity.binding.emptyView).setVisibility(View.VISIBLE);
                }
                reminderActivity.dialog.dismiss();
                break;

            case 2:

                ReminderFragment reminderFragment = (ReminderFragment) this.first;
                ReminderListModel reminderModel = (ReminderListModel) this.second;

                // Checks whether this reminder currently has a notification showing
                boolean found;
                // The scan stops at the first matching id with found true; an empty or unmatched
                // set leaves found false.
                Iterator it = StartApplication.nIDs.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (reminderModel.getId() == ((Integer) it.next()).intValue()) {
                            found = true;
                            break;
                        }
                    } else {
                        found = false;
                        break;
                    }
                }

                if (found) {

                    // The dismiss broadcast to AllAlarmReceiver carries the reminder's id as
                    // notification_id with the 15-minute flag false, and it is sent before the row
                    // is deleted.
                    Intent dismissIntent = new Intent(reminderFragment.context, AllAlarmReceiver.class);
                    dismissIntent.setAction(reminderFragment.getString(R.string._dismiss_notification));
                    dismissIntent.putExtra("click", "Dismiss");
                    dismissIntent.putExtra("before_15min_notification", false);
                    dismissIntent.putExtra("notification_id", reminderModel.getId());
                    reminderFragment.context.sendBroadcast(dismissIntent);
                }
                int i2 = MainActivity.dbHelper.deleteReminder(reminderModel.getId());
                if (i2 == 1) {
                    if (StartApplication.getInstance().getShowNextAlarm()) {
                        HelperUtil.showNextAlarmNotification(reminderFragment.context, true);
                    }
                    Toast.makeText(reminderFragment.context, reminderFragment.getResources().getString(R.string._alarm_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(reminderFragment.context, reminderFragment.getResources().getString(R.string._alarm_not_deleted), Toast.LENGTH_SHORT).show();
                }
                // The fragment reloads its list whether or not the delete succeeded.
                reminderFragment.refreshReminders();
                reminderFragment.dialog.dismiss();
                break;

            default:
                CallerSettingActivity callerSettingActivity = (CallerSettingActivity) this.first;
                Dialog dialog2 = (Dialog) this.second;

                Intent intent2 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent2.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent2.putExtra("extra_pkgname", callerSettingActivity.getPackageName());
                try {
                    callerSettingActivity.startActivity(intent2);
                    // Set only when the settings screen actually opened, since a thrown exception
                    // skips this line.
                    callerSettingActivity.returningFromSettings = true;
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
                dialog2.dismiss();
                break;
        }
    }
}
