/*
 * Handles both taps on a reminder row from ReminderListAdapter. Action 0 opens
 * ReminderEditActivity for the row's reminder. Any other action shows popup_menu on the tapped
 * view, with a ReminderMenuListener handling the chosen item. The host that owns the popup is read
 * from the adapter's SwipeAnimationListener callback.
 */
package app.timer;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import alarm.ui.ReminderFragment;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.ReminderActivity;
import com.teldatix.clockreminder.Activity.ReminderEditActivity;
import com.teldatix.clockreminder.Activity.ReminderMenuListener;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;

public final class ReminderMenuClickListener implements View.OnClickListener {
    public final ReminderListAdapter adapter;
    public final ReminderListModel model;
    public final int action;

    public ReminderMenuClickListener(ReminderListAdapter adapter, ReminderListModel model, int action) {
        this.action = action;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ReminderListAdapter reminderListAdapter = this.adapter;
                // Passes the category name as a string together with the model itself. Putting the
                // model in an extra requires ReminderListModel to be Serializable or Parcelable.
                reminderListAdapter.context.startActivity(new Intent(reminderListAdapter.context, ReminderEditActivity.class).putExtra("reminder_categories", this.model.getReminderCategory()).putExtra("reminder_model", this.model));
                return;

            default:
                app.anim.SwipeAnimationListener callback = this.adapter.callback;
                // The callback's tag chooses the host. Tag 6 means a ReminderActivity, and any
                // other tag means a ReminderFragment whose menu is built on its MainActivity.
                int tag = callback.kind;
                // Cast below without a check, so the target's type must agree with the tag.
                Object host = callback.target;
                switch (tag) {
                    case 6:
                        ReminderActivity reminderActivity = (ReminderActivity) host;
                        PopupMenu popupMenu = new PopupMenu(reminderActivity, view, R.style.CustomPopup_menu);
                        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                        // The listener gets the activity with mode 0, while the fragment branch
                        // below passes mode 1.
                        popupMenu.setOnMenuItemClickListener(new ReminderMenuListener(reminderActivity, this.model, 0));
                        popupMenu.show();
                        return;
                    default:
                        ReminderFragment reminderFragment = (ReminderFragment) host;
                        // The fragment's MainActivity supplies the popup's context, so that field
                        // must be set before a tap arrives.
                        MainActivity mainActivity = reminderFragment.activity;
                        PopupMenu popupMenu2 = new PopupMenu(mainActivity, view, R.style.CustomPopup_menu);
                        popupMenu2.getMenuInflater().inflate(R.menu.popup_menu, popupMenu2.getMenu());
                        popupMenu2.setOnMenuItemClickListener(new ReminderMenuListener(reminderFragment, this.model, 1));
                        popupMenu2.show();
                        return;
                }
        }
    }
}
