/*
 * Handles activity results for the alarm-add screen, with the action given at construction
 * choosing the branch. Action 0 applies the result of the repeat-day picker: it copies the
 * returned day values into the activity, marks each day view, and sets the repeat label from the
 * returned repeat type. Every other action is used after the overlay-permission screen and
 * unregisters the activity's app-op watcher once drawing over other apps is allowed. All state it
 * changes lives on the AlarmAddActivity it holds.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;

import java.util.Arrays;

public final class AlarmAddResultListener implements ActivityResultCallback {
    public final int action;
    public final AlarmAddActivity activity;

    public AlarmAddResultListener(AlarmAddActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object output) {
        switch (this.action) {
            default: {
                // The watcher is stopped only when the API level is at least M and both overlay
                // checks pass. If either check fails, onOpChangedListener stays registered and
                // keeps receiving changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && HelperUtil.isSystemAlertWindowEnabled(this.activity.context) && Settings.canDrawOverlays(this.activity.context)) {
                    ((AppOpsManager) this.activity.getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(this.activity.onOpChangedListener);
                }
                break;
            }
            case 0: {
                // For action 0 the output must be an ActivityResult, so a launcher registered for
                // another contract would throw here. A null result leaves the screen unchanged.
                ActivityResult result = (ActivityResult) output;
                if (result == null) break;
                Intent intent = result.getData();
                // Only intents whose action equals "repeat", ignoring case, are applied. A
                // cancelled picker or any other action leaves days, the day views and the label as
                // they were.
                if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("repeat")) break;
                int[] days = intent.getIntArrayExtra("days");
                Log.d(AlarmAddActivity.TAG, "onActivityResult:days = " + Arrays.toString(days));
                // The activity's days array is replaced even when the extra is missing, so it can
                // become null. The day views are then not touched.
                this.activity.days = days;
                if (days != null) {
                    // Index i selects the view for the i-th day, from firstDayView at 0 to
                    // seventhDayView at 6. The view is kept in activity.view and passed with its
                    // index to setSelectedDayValue.
                    for (int i = 0; i < this.activity.days.length; ++i) {
                        if (i == 0) {
                            this.activity.view = this.activity.binding.firstDayView;
                        }
                        if (i == 1) {
                            this.activity.view = this.activity.binding.secondDayView;
                        }
                        if (i == 2) {
                            this.activity.view = this.activity.binding.thirdDayView;
                        }
                        if (i == 3) {
                            this.activity.view = this.activity.binding.fourthDayView;
                        }
                        if (i == 4) {
                            this.activity.view = this.activity.binding.fifthDayView;
                        }
                        if (i == 5) {
                            this.activity.view = this.activity.binding.sixthDayView;
                        }
                        if (i == 6) {
                            this.activity.view = this.activity.binding.seventhDayView;
                        }
                        this.activity.setSelectedDayValue(this.activity.view, i);
                    }
                }
                AlarmAddActivity addActivity = this.activity;
                // The fallback repeat type comes from the alarm being edited, or 0 for a new
                // alarm. For example, editing an alarm stored with type 2 whose result lacks
                // "repeat" keeps type 2 and shows the _mon_to_fri label.
                int defaultRepeat = addActivity.alarmListModel != null ? addActivity.alarmListModel.getAlarmRepeatType() : 0;
                addActivity.repeatDayType = intent.getIntExtra("repeat", defaultRepeat);
                // Types 0 to 4 each map to one label. Any other value leaves repeatText unchanged.
                if (this.activity.repeatDayType == 0) {
                    this.activity.binding.repeatText.setText(this.activity.getString(R.string._once));
                } else if (this.activity.repeatDayType == 1) {
                    this.activity.binding.repeatText.setText(this.activity.getString(R.string._everyday));
                } else if (this.activity.repeatDayType == 2) {
                    this.activity.binding.repeatText.setText(this.activity.getString(R.string._mon_to_fri));
                } else if (this.activity.repeatDayType == 3) {
                    // Type 3 shows the activity's selectedDate formatted by getDate instead of a
                    // fixed string resource.
                    this.activity.binding.repeatText.setText(this.activity.getDate(this.activity.selectedDate));
                } else if (this.activity.repeatDayType == 4) {
                    this.activity.binding.repeatText.setText(this.activity.getString(R.string._custom));
                }
                break;
            }
        }
    }
}
