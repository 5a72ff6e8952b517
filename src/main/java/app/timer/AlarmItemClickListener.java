/*
 * Handles taps on an alarm row and on its button. Action 0 looks up the row's AlarmListModel and,
 * when the model's id is in StartApplication.nIDs, sends a dismiss broadcast to AllAlarmReceiver.
 * It then opens MainActivity and AlarmAddActivity with the model. Any other action code simulates
 * a click on the row root, which AlarmViewHolder wires to action 0, so both taps end on the same
 * path.
 */
package app.timer;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teldatix.clockreminder.Activity.AlarmAddActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.StartApplication;

public final class AlarmItemClickListener implements View.OnClickListener {
    public final int action;
    public final AlarmViewHolder holder;

    public AlarmItemClickListener(AlarmViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        // Arrow-form cases do not fall through, so case 0 never also runs the default branch.
        switch (this.action){
            case 0 -> {

                AlarmListAdapter adapter = this.holder.adapter;
                AlarmListModel model = (AlarmListModel) adapter.models.get(this.holder.getAdapterPosition());
                boolean alarmOn = false;
                // Linear scan that stops at the first match, so duplicate ids in nIDs still send
                // only one broadcast.
                for (int id : StartApplication.nIDs) {
                    if (model.getId() == id) {
                        alarmOn = true;
                        break;
                    }
                }
                Context context = adapter.context;
                if (alarmOn) {
                    Intent intent = new Intent(context, AllAlarmReceiver.class);
                    intent.setAction(context.getString(R.string._dismiss_notification));
                    intent.putExtra("click", "Dismiss");
                    intent.putExtra("before_15min_notification", false);
                    intent.putExtra("notification_id", model.getId());
                    context.sendBroadcast(intent);
                }
                context.startActivity(new Intent(context, MainActivity.class).putExtra("isFromCaller1", true));
                // The editor is started after MainActivity and receives the tapped model as the
                // "alarm_model" extra.
                context.startActivity(new Intent(context, AlarmAddActivity.class).putExtra("alarm_model", model));

            }
            // The button's listener is built with action 1 and lands here; clicking the root
            // re-enters this listener with action 0.
            default -> holder.rowBinding.getRoot().performClick();
        }

    }
}
