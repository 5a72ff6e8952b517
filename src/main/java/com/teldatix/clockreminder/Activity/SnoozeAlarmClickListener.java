/*
 * Click handler for the snooze settings screen, with the action number choosing the behaviour.
 * Action 0 saves and closes the screen. Action 1 goes back. Action 2 opens a dialog for choosing
 * how many times snooze repeats. Actions 3 to 8 pick 1, 5, 10, 15, 20 or 25 minutes, and every
 * other action picks 30. Each duration click runs the same steps: clear every row, mark the chosen
 * label selected, check its radio button, then pass that button's id to selectSnoozeDuration.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.teldatix.clockreminder.R;

import common.CommonUtil;

public final class SnoozeAlarmClickListener implements View.OnClickListener {
    public final int action;
    public final SnoozeAlarmActivity activity;

    public SnoozeAlarmClickListener(SnoozeAlarmActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.action) {
            // Any action above 8, as well as any unlisted value, lands here and selects 30
            // minutes.
            default: {
                // clearSelection runs first so only one label and radio button stay marked after
                // the click.
                this.activity.clearSelection();
                this.activity.binding.tvMin30.setSelected(true);
                this.activity.binding.rbMin30.setChecked(true);
                this.activity.selectSnoozeDuration(R.id.rbMin30);
                break;
            }
            case 8: {
                this.activity.clearSelection();
                this.activity.binding.tvMin25.setSelected(true);
                this.activity.binding.rbMin25.setChecked(true);
                this.activity.selectSnoozeDuration(R.id.rbMin25);
                break;
            }
            case 7: {
                this.activity.clearSelection();
                this.activity.binding.tvMin20.setSelected(true);
                this.activity.binding.rbMin20.setChecked(true);
                this.activity.selectSnoozeDuration(R.id.rbMin20);
                break;
            }
            case 6: {
                this.activity.clearSelection();
                this.activity.binding.tvMin15.setSelected(true);
                this.activity.binding.rbMin15.setChecked(true);
                this.activity.selectSnoozeDuration(R.id.rbMin15);
                break;
            }
            case 5: {
                this.activity.clearSelection();
                this.activity.binding.tvMin10.setSelected(true);
                this.activity.binding.rbMin10.setChecked(true);
                this.activity.selectSnoozeDuration(R.id.rbMin10);
                break;
            }
            case 4: {
                this.activity.clearSelection();
                this.activity.binding.tvMin5.setSelected(true);
                this.activity.binding.rbMin5.setChecked(true);
                this.activity.selectSnoozeDuration(R.id.rbMin5);
                break;
            }
            // Action 3 is the shortest duration. Actions 4 to 8 step up through 5, 10, 15, 20 and
            // 25 minutes.
            case 3: {
                this.activity.clearSelection();
                this.activity.binding.tvMin1.setSelected(true);
                this.activity.binding.rbMin1.setChecked(true);
                this.activity.selectSnoozeDuration(R.id.rbMin1);
                break;
            }
            case 2: {
                // The layout is inflated with no parent, so it exists only in this dialog and is
                // not attached anywhere else.
                View view = this.activity.getLayoutInflater().inflate(R.layout.snooze_select_time_layout, null, false);
                int missingId = R.id.rbTimes1;
                // Each required view is looked up in turn, and missingId tracks the id being checked so
                // the error below names the first one missing.
                CompoundButton rbTimes1 = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbTimes1);
                if (rbTimes1 != null) {
                    missingId = R.id.rbTimes10;
                    CompoundButton rbTimes10 = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbTimes10);
                    if (rbTimes10 != null) {
                        missingId = R.id.rbTimes2;
                        CompoundButton rbTimes2 = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbTimes2);
                        if (rbTimes2 != null) {
                            missingId = R.id.rbTimes3;
                            CompoundButton rbTimes3 = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbTimes3);
                            if (rbTimes3 != null) {
                                missingId = R.id.rbTimes5;
                                CompoundButton rbTimes5 = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbTimes5);
                                if (rbTimes5 != null) {
                                    missingId = R.id.rbTimesUnlimited;
                                    CompoundButton rbTimesUnlimited = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbTimesUnlimited);
                                    if (rbTimesUnlimited != null) {
                                        missingId = R.id.rgSnoozeTimes;
                                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.rgSnoozeTimes);
                                        if (radioGroup != null) {
                                            // The layout's root must be a RelativeLayout, or this
                                            // cast throws ClassCastException.
                                            RelativeLayout relativeLayout = (RelativeLayout) view;
                                            Dialog dialog = new Dialog(this.activity.context);
                                            if (dialog.getWindow() != null) {
                                                CommonUtil.setWindowBackground(0, dialog.getWindow());
                                            }
                                            // The no-title feature must be
                                            // requested before setContentView or the call throws.
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(relativeLayout);
                                            dialog.show();
                                            // The group listener is attached before the buttons
                                            // are pre-checked, so the setChecked(true) call below
                                            // also reaches SilentDurationCheckListener action 1.
                                            radioGroup.setOnCheckedChangeListener(new SilentDurationCheckListener(this.activity, 1));
                                            // snoozeTimes 0 maps to the unlimited button, and 1,
                                            // 2, 3, 5 and 10 map to their own buttons. Any other
                                            // value, such as 4, leaves every button unchecked.
                                            rbTimesUnlimited.setChecked(this.activity.snoozeTimes == 0);
                                            rbTimes1.setChecked(this.activity.snoozeTimes == 1);
                                            rbTimes2.setChecked(this.activity.snoozeTimes == 2);
                                            rbTimes3.setChecked(this.activity.snoozeTimes == 3);
                                            rbTimes5.setChecked(this.activity.snoozeTimes == 5);
                                            rbTimes10.setChecked(this.activity.snoozeTimes == 10);
                                            // This break leaves the switch after the dialog is
                                            // shown, so the throw below runs only when a lookup
                                            // returned null.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName returns the full "package:type/entry" form of the first id that
                // was not found.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                this.activity.onBackPressed();
                break;
            }
            case 0: {
                // Settings are saved before finish, so they are stored before the screen closes.
                this.activity.saveSnoozeSettings();
                this.activity.finish();
            }
        }
    }
}
