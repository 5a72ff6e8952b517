/*
 * Handles the preview and delete items of a reminder's popup menu, shown either from a category
 * list activity (index 0) or from the reminder fragment (any other index). Both branches first log
 * the button to analytics. Preview starts AlarmTriggerActivity with the reminder's time, name and
 * vibrate setting as extras. Delete shows a transparent full-width confirmation dialog whose
 * delete action receives the reminder model. That dialog is stored in the owner's dialog field,
 * replacing any earlier one.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

import common.CommonUtil;
import alarm.ui.ReminderFragment;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import dialogs.DeleteDialogViews;

/**
 * Index 0 expects a ReminderActivity and logs under "CategoryWiseList". Any other index expects a
 * ReminderFragment and logs under "Reminder".
 */
public final class ReminderMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int index;
    /**
     * Cast according to index at click time, so a wrong type throws ClassCastException then, not
     * at construction.
     */
    public final Object target;
    /**
     * The reminder the menu was opened for. Its millis, category and vibrate values feed the
     * preview, and it is handed to the delete listener.
     */
    public final ReminderListModel model;
    public ReminderMenuListener(Object target, ReminderListModel model, int index) {
        this.index = index;
        this.target = target;
        this.model = model;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.index) {
            case 0: {
                ReminderActivity reminderActivity = (ReminderActivity) this.target;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.preview) {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Preview");
                    reminderActivity.analytics.logEvent(bundle, "CategoryWiseList");
                    // The preview starts in a new task. alarm_name is the category, a colon and
                    // the reminder title string; am_pm is empty, days is an explicit null array,
                    // and from_activity names the caller.
                    reminderActivity.startActivity(new Intent(reminderActivity, AlarmTriggerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).putExtra("millis", this.model.getReminderMillis()).putExtra("is_from", "reminder").putExtra("alarm_name", this.model.getReminderCategory() + ":" + reminderActivity.getString(R.string.reminder_title)).putExtra("am_pm", "").putExtra("days", (String[]) null).putExtra("vibrate", this.model.getReminderVibrate()).putExtra("from_activity", "ReminderActivity"));
                } else if (itemId != R.id.delete) {
                    // Returning false leaves any other menu item unconsumed.
                    return false;
                } else {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Delete");
                    reminderActivity.analytics.logEvent(bundle, "CategoryWiseList");
                    // The delete confirmation reuses the delete dialog layout with
                    // reminder-specific title and message. A new Dialog replaces whatever
                    // reminderActivity.dialog held.
                    DeleteDialogViews views = DeleteDialogViews.inflate(reminderActivity.getLayoutInflater());
                    reminderActivity.dialog = new Dialog(reminderActivity, R.style.FullWidthDialog);
                    CommonUtil.setWindowBackground(Color.TRANSPARENT, reminderActivity.dialog.getWindow());
                    reminderActivity.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    reminderActivity.dialog.setContentView(views.getRoot());
                    reminderActivity.dialog.show();
                    views.titleText.setText(reminderActivity.getResources().getString(R.string.delete_reminder));
                    views.messageText.setText(reminderActivity.getResources().getString(R.string.delete_reminder_note));
                    // Cancel and delete listeners take different indices (4 and 1 here, 8 and 2 in
                    // the fragment branch) to pick per-caller behaviour; the delete listener also
                    // receives the model.
                    views.cancelText.setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(reminderActivity, 4));
                    views.deleteText.setOnClickListener(new DialogClickListener(1, reminderActivity, this.model));
                }
                // True marks preview and delete as consumed.
                return true;
            }
            default: {
                // Unlike the first branch, the intent and the dialog use the fragment's activity
                // field as their context.
                ReminderFragment reminderFragment = (ReminderFragment) target;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.preview) {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Preview");
                    reminderFragment.analytics.logEvent(bundle, "Reminder");
                    // Same extras as the activity branch, except from_activity is the fragment's
                    // simple class name.
                    reminderFragment.startActivity(new Intent(reminderFragment.activity, AlarmTriggerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).putExtra("millis", this.model.getReminderMillis()).putExtra("alarm_name", this.model.getReminderCategory() + ":" + reminderFragment.getString(R.string.reminder_title)).putExtra("is_from", "reminder").putExtra("am_pm", "").putExtra("days", (String[]) null).putExtra("vibrate", this.model.getReminderVibrate()).putExtra("from_activity", ReminderFragment.class.getSimpleName()));
                } else if (itemId != R.id.delete) {
                    return false;
                } else {
                    Bundle bundle = CommonHelpers.bundleOf("Button", "Delete");
                    reminderFragment.analytics.logEvent(bundle, "Reminder");
                    DeleteDialogViews views = DeleteDialogViews.inflate(reminderFragment.getLayoutInflater());
                    reminderFragment.dialog = new Dialog(reminderFragment.activity, R.style.FullWidthDialog);
                    CommonUtil.setWindowBackground(Color.TRANSPARENT, reminderFragment.dialog.getWindow());
                    reminderFragment.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    reminderFragment.dialog.setContentView(views.getRoot());
                    reminderFragment.dialog.show();
                    views.titleText.setText(reminderFragment.getResources().getString(R.string.delete_reminder));
                    views.messageText.setText(reminderFragment.getResources().getString(R.string.delete_reminder_note));
                    views.cancelText.setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(reminderFragment, 8));
                    views.deleteText.setOnClickListener(new DialogClickListener(2, reminderFragment, this.model));
                }
                return true;
            }
        }
    }
}
