/*
 * Receives broadcasts for the alarm trigger screen in two modes picked by kind. Kind 0 loads a
 * native ad when the ad SDK reports ready. Any other kind handles two actions. A snooze countdown
 * update is handed to the UI thread. A view update reads the snooze count and switches the alarm
 * layout between the swipe control and the after-snooze controls.
 */
package com.teldatix.clockreminder.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.teldatix.clockreminder.R;

import layouts.AlarmTriggerBinding;

public final class TriggerUpdateReceiver extends BroadcastReceiver {
    public final int kind;

    public TriggerUpdateReceiver(AlarmTriggerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final AlarmTriggerActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                Log.e("0000", "applovin ready broadcast");

                this.activity.loadAppLovinNativeAd();

                break;
            default:
                // An intent with no action, or with any other action, is ignored.
                if (intent.getAction() != null) {
                if ("UPDATE_SNOOZE_COUNTDOWN".equals(intent.getAction())) {
                    AlarmTriggerActivity alarmTriggerActivity = this.activity;
                    // The countdown update runs on the activity's UI thread and receives this
                    // receiver and the intent.
                    alarmTriggerActivity.runOnUiThread(new app.events.SnoozeCountdownUpdater(21, this, intent));
                } else if ("UPDATE_VIEWS_TA".equals(intent.getAction())) {
                    AlarmTriggerActivity alarmTriggerActivity = this.activity;
                    // A missing snooze_count extra reads as 0. A value of -1 hides the swipe
                    // control and the snooze timer views and shows the after-snooze layout with
                    // the dismiss button; every other value resets the swipe, restarts its hint
                    // animation and hides the after-snooze layout.
                    int snoozeCount = intent.getIntExtra("snooze_count", 0);
                    alarmTriggerActivity.snoozeCount = snoozeCount;
                    if (snoozeCount == -1) {
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).swipeBtn.setVisibility(View.GONE);
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).afterSnoozeLayout.setVisibility(View.VISIBLE);
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).snoozeTimer.setVisibility(View.GONE);
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).snoozeTimeMin.setVisibility(View.GONE);
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).dismissBtn.setVisibility(View.VISIBLE);
                    } else {
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).swipeBtn.resetSwipe();
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).swipeBtn.startHintAnimation();
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).swipeBtn.setVisibility(View.VISIBLE);
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).afterSnoozeLayout.setVisibility(View.GONE);
                    }
                    // The label is written only when snoozeTimes is non-zero. A count of 0 shows
                    // the unlimited text and any other count shows its number, so a snooze_count
                    // of 3 fills the _snooze_times string with "3".
                    if (alarmTriggerActivity.snoozeTimes != 0) {
                        int count = alarmTriggerActivity.snoozeCount;
                        if (count == 0) {
                            ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).snoozeTimeMin.setText(alarmTriggerActivity.getString(R.string._snooze_times, alarmTriggerActivity.getString(R.string.repeat_unlimited)));
                        } else {
                            ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).snoozeTimeMin.setText(alarmTriggerActivity.getString(R.string._snooze_times, String.valueOf(count)));
                        }
                    }
                }
            }
                break;
        }
    }
}
