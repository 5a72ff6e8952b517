/*
 * Shows seven checkboxes pre-ticked from the incoming "days" flags and, on Done, turns their state
 * back into a 0/1 array plus a repeat code, returned as the result. The back arrow finishes
 * without setting a result.
 */
package com.teldatix.clockreminder.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;

import java.util.Arrays;

/**
 * Picks the weekdays of an alarm. Hands back an Intent with action "repeat", ext "days" (one flag
 * per R.array.weekNames entry) and ext "repeat" (0 once, 1 everyday, 2 Mon-Fri, 4 custom).
 */
public class RepeatDaysActivity extends BaseActivity {
    /**
     * Index i matches the i-th child of llDays and the i-th entry of R.array.weekNames.
     */
    public final CheckBox[] dayBoxes = new CheckBox[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_days);
        // With no "days" extra this is null and every box starts unchecked.
        int[] days = getIntent().getIntArrayExtra(HelperUtil.DAYS);
        String[] weekNames = getResources().getStringArray(R.array.weekNames);
        LinearLayout dayList = findViewById(R.id.llDays);
        for (int i = 0; i < dayBoxes.length; i++) {
            // The first seven children of llDays must be CheckBoxes, or this cast fails.
            dayBoxes[i] = (CheckBox) dayList.getChildAt(i);
            dayBoxes[i].setText(weekNames[i]);
            dayBoxes[i].setChecked(days != null && days[i] == 1);
        }
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvDone).setOnClickListener(this::onDoneClick);
    }

    public final void onDoneClick(View view) {
        int[] days = new int[dayBoxes.length];
        int count = 0;
        for (int i = 0; i < days.length; i++) {
            days[i] = dayBoxes[i].isChecked() ? 1 : 0;
            count += days[i];
        }
        int repeat;
        // Count 7 is tested before the pattern, so all days gives 1, not 2. Example:
        // {1,1,1,1,1,0,0} has count 5 and matches the pattern, giving 2, while {1,1,1,1,0,0,0} has
        // count 4 and gives 4.
        if (count == 0) {
            repeat = 0;
        } else if (count == 7) {
            repeat = 1;
        } else if (Arrays.equals(days, new int[]{1, 1, 1, 1, 1, 0, 0})) {
            repeat = 2;
        } else {
            repeat = 4;
        }
        Intent result = new Intent(HelperUtil.REPEAT);
        result.putExtra(HelperUtil.DAYS, days);
        result.putExtra(HelperUtil.REPEAT, repeat);
        setResult(RESULT_OK, result);
        finish();
    }
}
