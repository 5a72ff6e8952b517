/*
 * Inflates activity_snooze_alarm and resolves its views by id in the private constructor, which
 * only inflate reaches. Besides the back image, snooze switch, snooze-times text and save text, it
 * holds seven snooze choices for 1, 5, 10, 15, 20, 25 and 30 minutes. Each choice is a row layout,
 * a label and a radio button whose ids share the minute suffix. Selecting one choice among the
 * seven radio buttons is left to the caller; nothing here links them.
 */
package com.teldatix.clockreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.teldatix.clockreminder.R;

/** Views of activity_snooze_alarm. */
public final class ActivitySnoozeAlarmBinding {
    public final View root;
    public final ImageView ivBack;
    public final SwitchCompat switchSnooze;
    /**
     * Layout the caller can show or hide as one unit for the minute choices. It is looked up
     * separately from the rows below.
     */
    public final LinearLayout llSnoozeOptions;
    /**
     * Each choice is a triple with one suffix: an llMinN row, a tvMinN label and an rbMinN radio
     * button. Adding or removing a choice means keeping all three fields and their three
     * constructor lookups in step.
     */
    public final LinearLayout llMin1;
    public final TextView tvMin1;
    public final RadioButton rbMin1;
    public final LinearLayout llMin5;
    public final TextView tvMin5;
    public final RadioButton rbMin5;
    public final LinearLayout llMin10;
    public final TextView tvMin10;
    public final RadioButton rbMin10;
    public final LinearLayout llMin15;
    public final TextView tvMin15;
    public final RadioButton rbMin15;
    public final LinearLayout llMin20;
    public final TextView tvMin20;
    public final RadioButton rbMin20;
    public final LinearLayout llMin25;
    public final TextView tvMin25;
    public final RadioButton rbMin25;
    public final LinearLayout llMin30;
    public final TextView tvMin30;
    public final RadioButton rbMin30;
    public final TextView tvSnoozeTimes;
    public final TextView tvSave;

    /**
     * Lookups run once per binding. Any id absent from the layout leaves its field null rather
     * than throwing here.
     */
    private ActivitySnoozeAlarmBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.ivBack);
        switchSnooze = root.findViewById(R.id.switchSnooze);
        llSnoozeOptions = root.findViewById(R.id.llSnoozeOptions);
        llMin1 = root.findViewById(R.id.llMin1);
        tvMin1 = root.findViewById(R.id.tvMin1);
        rbMin1 = root.findViewById(R.id.rbMin1);
        llMin5 = root.findViewById(R.id.llMin5);
        tvMin5 = root.findViewById(R.id.tvMin5);
        rbMin5 = root.findViewById(R.id.rbMin5);
        llMin10 = root.findViewById(R.id.llMin10);
        tvMin10 = root.findViewById(R.id.tvMin10);
        rbMin10 = root.findViewById(R.id.rbMin10);
        llMin15 = root.findViewById(R.id.llMin15);
        tvMin15 = root.findViewById(R.id.tvMin15);
        rbMin15 = root.findViewById(R.id.rbMin15);
        llMin20 = root.findViewById(R.id.llMin20);
        tvMin20 = root.findViewById(R.id.tvMin20);
        rbMin20 = root.findViewById(R.id.rbMin20);
        llMin25 = root.findViewById(R.id.llMin25);
        tvMin25 = root.findViewById(R.id.tvMin25);
        rbMin25 = root.findViewById(R.id.rbMin25);
        llMin30 = root.findViewById(R.id.llMin30);
        tvMin30 = root.findViewById(R.id.tvMin30);
        rbMin30 = root.findViewById(R.id.rbMin30);
        tvSnoozeTimes = root.findViewById(R.id.tvSnoozeTimes);
        tvSave = root.findViewById(R.id.tvSave);
    }

    public static ActivitySnoozeAlarmBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the tree comes back detached.
        return new ActivitySnoozeAlarmBinding(inflater.inflate(R.layout.activity_snooze_alarm, null, false));
    }
}
