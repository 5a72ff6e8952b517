/*
 * Reacts to a change in a watched app-op by relaunching the screen that registered the watcher,
 * chosen by operation. Each branch first stops watching, so one registration yields one relaunch.
 * It then restarts the activity's own intent with task-clearing flags and no transition. The
 * CallerSettingActivity branch also stores whether overlay permission is now held and sets its
 * switch from that stored value.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.teldatix.clockreminder.callerInfo.CallerSettingActivity;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class OverlayPermissionWatcher implements AppOpsManager.OnOpChangedListener {
    /**
     * Selects the screen: 0 is AlarmAddActivity, 1 BedtimeActivity, 2 OverlayPermissionActivity, 3
     * ReminderEditActivity, and 4 or any other value CallerSettingActivity.
     */
    public final int operation;
    public final AppCompatActivity activity;
    /**
     * The manager this listener was registered with, kept so the listener can unregister itself.
     */
    public final AppOpsManager appOps;

    public OverlayPermissionWatcher(AppCompatActivity activity, AppOpsManager appOps, int operation) {
        this.operation = operation;
        this.activity = activity;
        this.appOps = appOps;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        switch (operation) {
            case 0:
                this.appOps.stopWatchingMode(this);
                AlarmAddActivity alarmAddActivity = (AlarmAddActivity) activity;
                Intent intent = alarmAddActivity.getIntent();
                // The relaunch reuses the intent that started this screen, so its extras carry
                // over. setFlags replaces whatever flags that intent had.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                alarmAddActivity.overridePendingTransition(0, 0);
                alarmAddActivity.startActivity(intent);
                return;
            case 1:
                this.appOps.stopWatchingMode(this);
                BedtimeActivity bedtimeActivity=(BedtimeActivity) activity;
                Intent bedtimeIntent=bedtimeActivity.getIntent();
                bedtimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                bedtimeActivity.overridePendingTransition(0, 0);
                bedtimeActivity.startActivity(bedtimeIntent);
                return;
            case 2:
                this.appOps.stopWatchingMode(this);
                OverlayPermissionActivity overlayPermissionActivity=(OverlayPermissionActivity) activity;
                Intent overlayIntent=overlayPermissionActivity.getIntent();
                // This branch finishes the screen before starting it again. It adds NEW_TASK,
                // which CLEAR_TASK needs in order to take effect, and NO_ANIMATION.
                overlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                overlayPermissionActivity.finish();
                overlayPermissionActivity.overridePendingTransition(0, 0);
                overlayPermissionActivity.startActivity(overlayIntent);
                return;
            case 3:
                this.appOps.stopWatchingMode(this);
                ReminderEditActivity reminderEditActivity=(ReminderEditActivity) activity;
                Intent reminderIntent=reminderEditActivity.getIntent();
                // NO_HISTORY drops the relaunched editor from the back stack once the user leaves
                // it.
                reminderIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                reminderEditActivity.overridePendingTransition(0, 0);
                reminderEditActivity.startActivity(reminderIntent);
                return;
            case 4:
            default:
                this.appOps.stopWatchingMode(this);
                CallerSettingActivity callerSettingActivity=(CallerSettingActivity) activity;
                Intent callerIntent=callerSettingActivity.getIntent();
                callerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                callerSettingActivity.overridePendingTransition(0, 0);
                callerSettingActivity.startActivity(callerIntent);
                // The preference follows the current overlay permission, true or false. The switch
                // is then set from the stored value, so the two match.
                if (callerSettingActivity.hasOverlayPermission()) {
                    PreferenceStore.getInstance(callerSettingActivity).put("CALLER_INFO_SHOW", Boolean.TRUE);
                    callerSettingActivity.showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(callerSettingActivity).getBoolean("CALLER_INFO_SHOW", false));
                    return;
                } else {
                    PreferenceStore.getInstance(callerSettingActivity).put("CALLER_INFO_SHOW", Boolean.FALSE);
                    callerSettingActivity.showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(callerSettingActivity).getBoolean("CALLER_INFO_SHOW", false));
                    return;
                }
        }
    }
}
