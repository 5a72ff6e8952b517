/*
 * Edits snooze length and count for one alarm, starting from the values passed in by the caller.
 * Snooze-off is stored as a length of zero, so snoozeEnabled is derived from snoozeDuration rather
 * than passed separately. Each tappable view gets a SnoozeAlarmClickListener with its own index.
 * Seeding fires the matching length row's click, sets the switch, dims the rows if snooze is off,
 * and fills the times label. saveSnoozeSettings packs the current fields into the result Intent.
 */
package com.teldatix.clockreminder.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.databinding.ActivitySnoozeAlarmBinding;

/**
 * Snooze settings of the alarm being edited: on/off, length (1-30 min) and how many times
 * (snoozeTimes: 0 unlimited, 1, 2, 3, 5, 10). Hands them back to AlarmAddActivity as ext
 * "snooze_times" (ms, 0 = off) and "snooze_limit".
 */
public class SnoozeAlarmActivity extends BaseActivity {
    public Context context;
    public ActivitySnoozeAlarmBinding binding;
    public boolean snoozeEnabled;
    /**
     * Milliseconds, a whole number of minutes once set by selectSnoozeDuration.
     */
    public long snoozeDuration;
    /**
     * 0 means unlimited.
     */
    public int snoozeTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivitySnoozeAlarmBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // A missing extra defaults to five minutes, while a stored 0 means snooze was off.
        snoozeDuration = getIntent().getLongExtra(HelperUtil.SNOOZE_TIMES, HelperUtil.snooze5Min);
        snoozeTimes = getIntent().getIntExtra(HelperUtil.SNOOZE_LIMIT, 0);
        snoozeEnabled = snoozeDuration > 0;

        // Indexes 3 to 9 map the rows llMin1 to llMin30 in order.
        binding.tvSave.setOnClickListener(new SnoozeAlarmClickListener(this, 0));
        binding.ivBack.setOnClickListener(new SnoozeAlarmClickListener(this, 1));
        binding.tvSnoozeTimes.setOnClickListener(new SnoozeAlarmClickListener(this, 2));
        binding.llMin1.setOnClickListener(new SnoozeAlarmClickListener(this, 3));
        binding.llMin5.setOnClickListener(new SnoozeAlarmClickListener(this, 4));
        binding.llMin10.setOnClickListener(new SnoozeAlarmClickListener(this, 5));
        binding.llMin15.setOnClickListener(new SnoozeAlarmClickListener(this, 6));
        binding.llMin20.setOnClickListener(new SnoozeAlarmClickListener(this, 7));
        binding.llMin25.setOnClickListener(new SnoozeAlarmClickListener(this, 8));
        binding.llMin30.setOnClickListener(new SnoozeAlarmClickListener(this, 9));

        // Converts to whole minutes. For example, a five-minute duration gives 5 and llMin5 is
        // clicked. A length not in the list, such as 0 when snooze is off, clicks no row.
        int minutes = (int) (snoozeDuration / HelperUtil.ONE_MINUTE_MILLIS);
        int[] lengths = {1, 5, 10, 15, 20, 25, 30};
        View[] rows = {binding.llMin1, binding.llMin5, binding.llMin10, binding.llMin15, binding.llMin20, binding.llMin25, binding.llMin30};
        for (int i = 0; i < lengths.length; i++) {
            if (lengths[i] == minutes) {
                // Goes through the row's own listener, as a tap would. It runs before
                // updateSnoozeViews can disable the rows.
                rows[i].performClick();
            }
        }
        // The checked state is set before the listener is attached, so seeding does not fire
        // CheckedChangeDispatcher.
        binding.switchSnooze.setChecked(snoozeEnabled);
        binding.switchSnooze.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
        updateSnoozeViews(snoozeEnabled);
        setSnoozeTimesText();
    }

    /**
     * Clears both the text highlight and the radio check of all seven rows, leaving no length
     * marked.
     */
    public final void clearSelection() {
        binding.tvMin1.setSelected(false);
        binding.tvMin5.setSelected(false);
        binding.tvMin10.setSelected(false);
        binding.tvMin15.setSelected(false);
        binding.tvMin20.setSelected(false);
        binding.tvMin25.setSelected(false);
        binding.tvMin30.setSelected(false);
        binding.rbMin1.setChecked(false);
        binding.rbMin5.setChecked(false);
        binding.rbMin10.setChecked(false);
        binding.rbMin15.setChecked(false);
        binding.rbMin20.setChecked(false);
        binding.rbMin25.setChecked(false);
        binding.rbMin30.setChecked(false);
    }

    /** Sets snoozeDuration from the radio button of the chosen length. */
    public final void selectSnoozeDuration(int radioId) {
        // Any id other than the six listed falls through to 30 minutes, including rbMin30 itself.
        int minutes;
        if (radioId == R.id.rbMin1) {
            minutes = 1;
        } else if (radioId == R.id.rbMin5) {
            minutes = 5;
        } else if (radioId == R.id.rbMin10) {
            minutes = 10;
        } else if (radioId == R.id.rbMin15) {
            minutes = 15;
        } else if (radioId == R.id.rbMin20) {
            minutes = 20;
        } else if (radioId == R.id.rbMin25) {
            minutes = 25;
        } else {
            minutes = 30;
        }
        // For example, rbMin15 gives 15 * ONE_MINUTE_MILLIS.
        snoozeDuration = minutes * HelperUtil.ONE_MINUTE_MILLIS;
    }

    /** The length and times rows only take taps while snooze is on. */
    public final void updateSnoozeViews(boolean enabled) {
        // Dims the options to 40% opacity while off.
        binding.llSnoozeOptions.setAlpha(enabled ? 1f : 0.4f);
        binding.llMin1.setEnabled(enabled);
        binding.llMin5.setEnabled(enabled);
        binding.llMin10.setEnabled(enabled);
        binding.llMin15.setEnabled(enabled);
        binding.llMin20.setEnabled(enabled);
        binding.llMin25.setEnabled(enabled);
        binding.llMin30.setEnabled(enabled);
        binding.tvSnoozeTimes.setEnabled(enabled);
    }

    /** The "times" dialog's choice. */
    public final void onSnoozeOptionChecked(int checkedId) {
        // An unrecognised id leaves snoozeTimes unchanged but still refreshes the label.
        if (checkedId == R.id.rbTimes1) {
            snoozeTimes = 1;
        } else if (checkedId == R.id.rbTimes2) {
            snoozeTimes = 2;
        } else if (checkedId == R.id.rbTimes3) {
            snoozeTimes = 3;
        } else if (checkedId == R.id.rbTimes5) {
            snoozeTimes = 5;
        } else if (checkedId == R.id.rbTimes10) {
            snoozeTimes = 10;
        } else if (checkedId == R.id.rbTimesUnlimited) {
            snoozeTimes = 0;
        }
        setSnoozeTimesText();
    }

    public final void setSnoozeTimesText() {
        // 0 shows the "unlimited" string, and any other count shows its number, such as "3".
        binding.tvSnoozeTimes.setText(getString(R.string._snooze_times, snoozeTimes == 0 ? getString(R.string.repeat_unlimited) : String.valueOf(snoozeTimes)));
    }

    /**
     * Sets the result without finishing. When snooze is off the length is sent as 0L whatever row
     * is picked, while the count is still sent unchanged.
     */
    public final void saveSnoozeSettings() {
        Intent result = new Intent();
        result.putExtra(HelperUtil.SNOOZE_TIMES, snoozeEnabled ? snoozeDuration : 0L);
        result.putExtra(HelperUtil.SNOOZE_LIMIT, snoozeTimes);
        setResult(RESULT_OK, result);
    }
}
