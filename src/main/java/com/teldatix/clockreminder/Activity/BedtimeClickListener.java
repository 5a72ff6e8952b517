/*
 * Handles every click on the bedtime and wake-up screen, dispatching on an index fixed when the
 * listener is attached. Most branches read or change fields of BedtimeActivity directly (alarm
 * type, on/off and vibrate flags, original hour and minute, dialogs and launchers), then call its
 * saveAlarm. Other branches open the sound list, a before-reminder dialog, the time picker or the
 * overlay permission screen. The sound, reminder and time branches first log an analytics event
 * under "EditAndSetBedTimeAndWake". Turning an active alarm off also broadcasts dismiss requests
 * to AllAlarmReceiver for that alarm's notification ids.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import androidx.viewbinding.ViewBindings;
import binding.BeforeReminderDialogBinding;

public final class BedtimeClickListener implements View.OnClickListener {
    /**
     * Chooses the branch: 0 sound, 1 alarm on/off, 2 vibrate, 3 before-reminder dialog, 4 back, 5
     * edit time, and 6 to 12 Monday to Sunday. Any other value runs the overlay permission flow.
     */
    public final int index;
    public final BedtimeActivity activity;
    public BedtimeClickListener(BedtimeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0: {
                BedtimeActivity bedtimeActivity = this.activity;
                Bundle bundle = new Bundle();
                // The "button" value records which control was used; the reminder and time
                // branches log under the same event name.
                bundle.putString("button", "Sound");
                bedtimeActivity.firebaseAnalytics.logEvent(bundle, "EditAndSetBedTimeAndWake");
                // Opens the sound list with "is_from" set to "BedTime"; unlike the toggles, this
                // branch does not call saveAlarm.
                bedtimeActivity.startActivity(new Intent(bedtimeActivity, AllSoundActivity.class).putExtra("is_from", "BedTime"));
                return;
            }
            case 1: {
                BedtimeActivity bedtimeActivity = this.activity;
                // The database handle is a static field on MainActivity. It is created here only
                // when still null, so later clicks reuse one instance.
                if (MainActivity.clockDatabase == null) {
                    MainActivity.clockDatabase = ClockDatabase.getInstance(bedtimeActivity);
                }
                AlarmListModel storedAlarm;
                // alarmType 0 reads the type-0 record; any other value, not only 1, reads the
                // type-1 record.
                if (bedtimeActivity.alarmType == 0) {
                    storedAlarm = MainActivity.clockDatabase.getBedWakeupAlarmByType(0);
                } else {
                    storedAlarm = MainActivity.clockDatabase.getBedWakeupAlarmByType(1);
                }
                // Dismiss broadcasts are sent only when a stored alarm exists and is "ON". A
                // missing record or an "OFF" one skips straight to the toggle below.
                if (storedAlarm != null && storedAlarm.getAlarmOnOff().equals("ON")) {
                    if (bedtimeActivity.alarmType == 0) {
                        // Also dismiss the early reminder notification of the bedtime alarm
                        Intent intent = new Intent(bedtimeActivity, AllAlarmReceiver.class);
                        intent.setAction(bedtimeActivity.getString(R.string._dismiss_notification));
                        intent.putExtra("click", "Dismiss");
                        intent.putExtra("before_15min_notification", false);
                        // The early notification id is the alarm id plus 15. For alarm id 3 this
                        // broadcast targets notification 18, while the main dismissal below
                        // targets 3.
                        intent.putExtra("notification_id", storedAlarm.getId() + 15);
                        bedtimeActivity.sendBroadcast(intent);
                    }
                    // The loaded model is marked "OFF" only in memory; it is not handed to
                    // saveAlarm, which takes no arguments.
                    storedAlarm.setAlarmOnOff("OFF");
                    Intent dismissIntent = new Intent(bedtimeActivity, AllAlarmReceiver.class);
                    dismissIntent.setAction(bedtimeActivity.getString(R.string._dismiss_notification));
                    dismissIntent.putExtra("click", "Dismiss");
                    dismissIntent.putExtra("before_15min_notification", false);
                    dismissIntent.putExtra("notification_id", storedAlarm.getId());
                    bedtimeActivity.sendBroadcast(dismissIntent);
                }
                // alarmOn flips on every click, even when no stored alarm was found or it was
                // already "OFF". saveAlarm runs after the flip, so it sees the new value.
                bedtimeActivity.alarmOn ^= true;
                bedtimeActivity.saveAlarm();
                return;
            }
            case 2: {
                // Vibrate flips, the switch icon follows the new value, and saveAlarm runs at once
                // with no confirm step.
                boolean vibrate = !this.activity.vibrate;
                this.activity.vibrate = vibrate;
                this.activity.viewBinding.vibrationSwitch.setImageResource(vibrate ? R.drawable.switch_bedtime_on : R.drawable.switch_alarm_off);
                this.activity.saveAlarm();
                return;
            }
            case 3: {
                BedtimeActivity bedtimeActivity = this.activity;
                Bundle bundle = new Bundle();
                bundle.putString("button", "Reminder Notification");
                bedtimeActivity.firebaseAnalytics.logEvent(bundle, "EditAndSetBedTimeAndWake");
                // The layout is inflated with no parent, so it can become the dialog's content
                // below. Each required child is then looked up by id before a binding is built.
                View dialogView = bedtimeActivity.getLayoutInflater().inflate(R.layout.before_reminder_dialog, null, false);
                // missingId tracks the id being looked up, so the exception after the chain names the
                // first view that was not found.
                int missingId = R.id.b4_10Min;
                RadioButton tenMinButton = (RadioButton) ViewBindings.findChildViewById(dialogView, R.id.b4_10Min);
                if (tenMinButton != null) {
                    missingId = R.id.b410MinTV;
                    TextView tenMinTextView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.b410MinTV);
                    if (tenMinTextView != null) {
                        missingId = R.id.b4_15Min;
                        RadioButton fifteenMinButton = (RadioButton) ViewBindings.findChildViewById(dialogView, R.id.b4_15Min);
                        if (fifteenMinButton != null) {
                            missingId = R.id.b415MinTV;
                            TextView fifteenMinTextView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.b415MinTV);
                            if (fifteenMinTextView != null) {
                                missingId = R.id.b4_20Min;
                                RadioButton twentyMinButton = (RadioButton) ViewBindings.findChildViewById(dialogView, R.id.b4_20Min);
                                if (twentyMinButton != null) {
                                    missingId = R.id.b4_30Min;
                                    RadioButton thirtyMinButton = (RadioButton) ViewBindings.findChildViewById(dialogView, R.id.b4_30Min);
                                    if (thirtyMinButton != null) {
                                        missingId = R.id.b430MinTV;
                                        TextView thirtyMinTextView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.b430MinTV);
                                        if (thirtyMinTextView != null) {
                                            missingId = R.id.b460MinTV;
                                            TextView sixtyMinTextView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.b460MinTV);
                                            if (sixtyMinTextView != null) {
                                                LinearLayout rootLayout = (LinearLayout) dialogView;
                                                missingId = R.id.rg;
                                                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(dialogView, R.id.rg);
                                                if (radioGroup != null) {
                                                    // rootLayout goes in twice, as rootView and as
                                                    // mainLayout, so the click listener later set on
                                                    // mainLayout sits on the dialog's whole content.
                                                    BeforeReminderDialogBinding binding = new BeforeReminderDialogBinding(rootLayout, tenMinButton, tenMinTextView, fifteenMinButton, fifteenMinTextView, twentyMinButton, thirtyMinButton, thirtyMinTextView, sixtyMinTextView, rootLayout, radioGroup);
                                                    // A new dialog is built on every click; here, only
                                                    // the listeners created below keep a reference to
                                                    // it.
                                                    Dialog dialog = new Dialog(bedtimeActivity, R.style.FullWidthDialog);
                                                    // The window background is made fully
                                                    // transparent. requestFeature must run before
                                                    // setContentView, or the framework throws.
                                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView((LinearLayout) binding.rootView);
                                                    // After show, the four labels get their text. The
                                                    // radio matching StartApplication's beforeTime of
                                                    // 10, 15, 20 or 30 is checked, and none is checked
                                                    // for any other value. Tapping a label checks its
                                                    // radio, and the group's change listener gets the
                                                    // activity and this dialog.
                                                    dialog.show();
                                                    ((TextView) binding.tenMinText).setText(bedtimeActivity.getString(R.string._10_before_min, ""));
                                                    ((TextView) binding.fifteenMinText).setText(bedtimeActivity.getString(R.string._15_before_min, ""));
                                                    ((TextView) binding.twentyMinText).setText(bedtimeActivity.getString(R.string._20_before_min, ""));
                                                    ((TextView) binding.thirtyMinText).setText(bedtimeActivity.getString(R.string._30_before_min, ""));
                                                    ((LinearLayout) binding.mainLayout).setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(dialog, 2));
                                                    ((RadioButton) binding.tenMinRadio).setChecked(StartApplication.getInstance().getBeforeTime() == 10);
                                                    ((RadioButton) binding.fifteenMinRadio).setChecked(StartApplication.getInstance().getBeforeTime() == 15);
                                                    ((RadioButton) binding.twentyMinRadio).setChecked(StartApplication.getInstance().getBeforeTime() == 20);
                                                    ((RadioButton) binding.thirtyMinRadio).setChecked(StartApplication.getInstance().getBeforeTime() == 30);
                                                    ((TextView) binding.tenMinText).setOnClickListener(new RadioSelectListener(binding, 0));
                                                    ((TextView) binding.fifteenMinText).setOnClickListener(new RadioSelectListener(binding, 1));
                                                    ((TextView) binding.twentyMinText).setOnClickListener(new RadioSelectListener(binding, 2));
                                                    ((TextView) binding.thirtyMinText).setOnClickListener(new RadioSelectListener(binding, 3));
                                                    ((RadioGroup) binding.radioGroup).setOnCheckedChangeListener(new CheckedChangeListener(bedtimeActivity, dialog, 0));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a view in the chain above is absent. The message resolves the
                // id held in missingId to its resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
            }
            case 4: {
                // Back goes through the activity's own onBackPressed, so any override there also
                // applies to this button.
                this.activity.onBackPressed();
                return;
            }
            case 5: {
                BedtimeActivity bedtimeActivity = this.activity;
                Bundle bundle = new Bundle();
                bundle.putString("button", "Edit Time");
                bedtimeActivity.firebaseAnalytics.logEvent(bundle, "EditAndSetBedTimeAndWake");
                // The picker opens at originalHour and originalMinute and follows the app's
                // 24-hour setting. TimeSetListener index 0 overwrites both with each chosen time
                // and then saves.
                TimePickerDialog timePickerDialog = new TimePickerDialog(bedtimeActivity, R.style.time_picker, new TimeSetListener(bedtimeActivity, 0), bedtimeActivity.originalHour, bedtimeActivity.originalMinute, StartApplication.startApp.get24HourFormat());
                // Cancelling only dismisses the picker, leaving the time fields and the alarm
                // unchanged.
                timePickerDialog.setOnCancelListener(new DialogCancelListener());
                timePickerDialog.show();
                return;
            }
            case 6: {
                // Each day button passes its text view, true, and a day index from 0 for Monday to
                // 6 for Sunday. All seven branches pass true as the second argument.
                this.activity.updateDayView(this.activity.viewBinding.monTV, true, 0);
                return;
            }
            case 7: {
                this.activity.updateDayView(this.activity.viewBinding.tueTV, true, 1);
                return;
            }
            case 8: {
                this.activity.updateDayView(this.activity.viewBinding.wedTV, true, 2);
                return;
            }
            case 9: {
                this.activity.updateDayView(this.activity.viewBinding.thuTV, true, 3);
                return;
            }
            case 10: {
                this.activity.updateDayView(this.activity.viewBinding.friTV, true, 4);
                return;
            }
            case 11: {
                this.activity.updateDayView(this.activity.viewBinding.satTV, true, 5);
                return;
            }
            case 12: {
                this.activity.updateDayView(this.activity.viewBinding.sunTV, true, 6);
                return;
            }
            default: {
                BedtimeActivity bedtimeActivity = this.activity;
                // In the overlay permission flow, three manufacturer names go to a vendor
                // permission editor and every other device goes to the platform overlay settings.
                String manufacturer = Build.MANUFACTURER;
                // The non-short-circuit | evaluates both comparisons, which has no side effect
                // here; any single match selects the vendor path.
                boolean isXiaomi = manufacturer.equals("Xiaomi") | manufacturer.equals("Redmi");
                if (manufacturer.equals("POCO") | isXiaomi) {
                    // MIUI devices grant this permission in their own permission editor
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", bedtimeActivity.getPackageName());
                    // If the vendor editor is absent, the exception is only printed and the
                    // overlay dialog is still dismissed.
                    try {
                        bedtimeActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    bedtimeActivity.overlayDialog.dismiss();
                    return;
                }
                // The watcher is registered on the system alert window op before the settings
                // screen opens, so a change made there is reported to it. It is kept in the
                // activity's overlayPermissionWatcher field.
                AppOpsManager appOpsManager = (AppOpsManager) bedtimeActivity.getSystemService(Context.APP_OPS_SERVICE);
                bedtimeActivity.overlayPermissionWatcher = new OverlayPermissionWatcher(bedtimeActivity, appOpsManager, 1);
                appOpsManager.startWatchingMode("android:system_alert_window", bedtimeActivity.getPackageName(), bedtimeActivity.overlayPermissionWatcher);
                // If building or launching the intent throws, the exception is printed and the
                // overlay dialog stays open. No delayed task is posted, and the watcher stays
                // registered.
                try {
                    Intent intent = new Intent(HelperUtil.overLayPermission, Uri.parse("package:" + bedtimeActivity.getPackageName()));
                    bedtimeActivity.activityResultLauncher.launch(intent);
                    bedtimeActivity.overlayDialog.dismiss();
                    // The follow-up task runs 500 ms after the settings screen is requested, on
                    // this thread's looper, which is the UI thread for a click.
                    new Handler(Looper.myLooper()).postDelayed(new DelayedScreenRunnable(bedtimeActivity, 24), 500L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
