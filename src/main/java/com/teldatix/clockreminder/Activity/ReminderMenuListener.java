package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import common.QuoteLoader;
import alarm.ui.ReminderFragment;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import dialogs.DeleteDialogViews;

/**
 * Index 0 expects a ReminderActivity and logs under "CategoryWiseList". Any other index expects a
 * ReminderActivity2 and logs under "Reminder".
 */
public final class ReminderMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int index;
    public final Object target;
    public final ReminderListModel model;
    public ReminderMenuListener(Object target, ReminderListModel model, int i) {
        this.index = i;
        this.target = target;
        this.model = model;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.index) {
            case 0: {
                ReminderActivity reminderActivity = (ReminderActivity) this.target;
                int initialIndex = ReminderActivity.initialIndex;
                // Returns true only for preview and delete, so the popup menu can handle any other
                // item.
                int itemId = menuItem.getItemId();
                if (itemId == R.id.preview) {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Preview");
                    reminderActivity.analytics.logEvent(bundle, "CategoryWiseList");
                    // The preview sends a null days array and an empty am_pm. The alarm name is
                    // the category, a colon, and the reminder title.
                    reminderActivity.startActivity(new Intent(reminderActivity, AlarmTriggerActivity.class).addFlags(272629760).putExtra("millis", this.model.getReminderMillis()).putExtra("is_from", "reminder").putExtra("alarm_name", this.model.getReminderCategory() + ":" + reminderActivity.getString(R.string.reminder_title)).putExtra("am_pm", "").putExtra("days", (String[]) null).putExtra("vibrate", this.model.getReminderVibrate()).putExtra("from_activity", "ReminderActivity"));
                } else if (itemId != R.id.delete) {
                    return false;
                } else {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Delete");
                    reminderActivity.analytics.logEvent(bundle, "CategoryWiseList");
                    // The confirmation dialog is stored on the activity, replacing any earlier
                    // one.
                    DeleteDialogViews views = DeleteDialogViews.inflate(reminderActivity.getLayoutInflater());
                    reminderActivity.dialog = new Dialog(reminderActivity, R.style.FullWidthDialog);
                    // Transparent background, then no title, which must be requested before
                    // setContentView.
                    QuoteLoader.setWindowBackground(0, reminderActivity.dialog.getWindow());
                    reminderActivity.dialog.getWindow().requestFeature(1);
                    reminderActivity.dialog.setContentView(views.getRoot());
                    reminderActivity.dialog.show();
                    ((TextView) views.titleText).setText(reminderActivity.getResources().getString(R.string.delete_reminder));
                    ((TextView) views.messageText).setText(reminderActivity.getResources().getString(R.string.delete_reminder_note));
                    ((TextView) views.cancelText).setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(reminderActivity, 4));
                    ((TextView) views.deleteText).setOnClickListener(new DialogClickListener(1, reminderActivity, this.model));
                }
                return true;
            }
            default: {
                // Unlike the first branch, the intent and the dialog use the activity's activity
                // field as their context.
                ReminderFragment reminderActivity2 = (ReminderFragment) target;
                int initialIndex = ReminderFragment.initialIndex;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.preview) {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Preview");
                    reminderActivity2.analytics.logEvent(bundle, "Reminder");
                    reminderActivity2.startActivity(new Intent(reminderActivity2.activity, AlarmTriggerActivity.class).addFlags(272629760).putExtra("millis", this.model.getReminderMillis()).putExtra("alarm_name", this.model.getReminderCategory() + ":" + reminderActivity2.getString(R.string.reminder_title)).putExtra("is_from", "reminder").putExtra("am_pm", "").putExtra("days", (String[]) null).putExtra("vibrate", this.model.getReminderVibrate()).putExtra("from_activity", ReminderFragment.class.getSimpleName()));
                } else if (itemId != R.id.delete) {
                    return false;
                } else {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Delete");
                    reminderActivity2.analytics.logEvent(bundle, "Reminder");
                    DeleteDialogViews views = DeleteDialogViews.inflate(reminderActivity2.getLayoutInflater());
                    reminderActivity2.dialog = new Dialog(reminderActivity2.activity, R.style.FullWidthDialog);
                    QuoteLoader.setWindowBackground(0, reminderActivity2.dialog.getWindow());
                    reminderActivity2.dialog.getWindow().requestFeature(1);
                    reminderActivity2.dialog.setContentView(views.getRoot());
                    reminderActivity2.dialog.show();
                    ((TextView) views.titleText).setText(reminderActivity2.getResources().getString(R.string.delete_reminder));
                    ((TextView) views.messageText).setText(reminderActivity2.getResources().getString(R.string.delete_reminder_note));
                    ((TextView) views.cancelText).setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(reminderActivity2, 8));
                    ((TextView) views.deleteText).setOnClickListener(new DialogClickListener(2, reminderActivity2, this.model));
                }
                return true;
            }
        }
    }
}
