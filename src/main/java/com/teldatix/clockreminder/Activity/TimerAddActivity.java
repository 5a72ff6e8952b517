package com.teldatix.clockreminder.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.Locale;

import app.events.MultiReceiver;
import databinding.TimerViewBinding;
import layouts.ActivityTimerAddBinding;

/**
 * Add or edit screen of a timer. Opened with "TIMER_ID" it edits that TIMER_TABLE row; without
 * it, it adds a new row. "preset_time" ("HH:MM:SS") and "timer_title" fill the fields.
 */
public class TimerAddActivity extends BaseActivity {
    public ActivityTimerAddBinding binding;
    public int timerHours, timerMinutes, timerSeconds;
    /**
     * Used when showNumberPickerDialog gets forTimer false; saving uses only the timer* fields.
     */
    public int hours, minutes, seconds;
    /**
     * -1 means a new timer; saveTimer inserts instead of updating.
     */
    public int timerId;
    /** Loads the banner once AppLovin reports that it is ready. */
    public final MultiReceiver applovinReadyReceiver = new MultiReceiver(this, 7);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimerAddBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        TimerViewBinding timerView = binding.timerView;

        timerId = getIntent().getIntExtra("TIMER_ID", -1);
        String presetTime = getIntent().getStringExtra("preset_time");
        if (presetTime != null) {
            // Needs three colon-separated integers: "01:30:00" gives 1, 30, 0. Fewer parts or
            // non-digits throw.
            String[] parts = presetTime.split(":");
            timerHours = Integer.parseInt(parts[0]);
            timerMinutes = Integer.parseInt(parts[1]);
            timerSeconds = Integer.parseInt(parts[2]);
        }
        binding.etTimerTitle.setText(getIntent().getStringExtra("timer_title"));
        // Shown without padding, so 5 shows as "5".
        timerView.tvHours.setText(timerHours + "");
        timerView.tvMinutes.setText(timerMinutes + "");
        timerView.tvSeconds.setText(timerSeconds + "");

        View[] pickerViews = {timerView.tvHours, timerView.tvMinutes, timerView.tvSeconds,
                timerView.hoursUp, timerView.hoursDown, timerView.minutesUp, timerView.minutesDown,
                timerView.secondsUp, timerView.secondsDown};
        // The array index is the type code of TimerPickerClickListener, so reordering pickerViews
        // changes what each view does.
        for (int type = 0; type < pickerViews.length; type++) {
            pickerViews[type].setOnClickListener(new TimerPickerClickListener(this, binding, type));
        }
        binding.imgBack.setOnClickListener(v -> finish());
        binding.btnSaveTimer.setOnClickListener(v -> saveTimer());
        binding.llSound.setOnClickListener(v -> startActivity(new Intent(this, AllSoundActivity.class)
                .putExtra(HelperUtil.IS_FROM, HelperUtil.TIMER)));

        ((ShimmerFrameLayout) binding.shimmerInclude.shimmerLayout).setVisibility(View.VISIBLE);
        // AppLovin gets priority when its SDK is ready; otherwise an AdMob banner is put into the
        // container.
        showBanner(binding.adContainer, applovinReadyReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tone picked on the sound screen shows when the user comes back.
        showToneName(binding.tvSoundName, StartApplication.getTimerTone());
    }

    /**
     * Opens a wheel for one unit (1 hours, 2 minutes, 3 seconds); each value picked is written
     * to the unit's field and to label.
     */
    public void showNumberPickerDialog(int unit, boolean forTimer, TextView label) {
        NumberPicker picker = new NumberPicker(this);
        // Any unit other than 1 or 2 is treated as seconds.
        if (unit == 1) {
            HelperUtil.setHourFormat(picker, true);
            picker.setValue(forTimer ? timerHours : hours);
        } else {
            HelperUtil.setMinuteSecFormat(picker);
            if (unit == 2) {
                picker.setValue(forTimer ? timerMinutes : minutes);
            } else {
                picker.setValue(forTimer ? timerSeconds : seconds);
            }
        }
        picker.setOnValueChangedListener(new TimerNumberPickerListener(this, unit, forTimer, label));
        // Done has no action: each value is applied as the wheel turns.
        new AlertDialog.Builder(this).setView(picker).setPositiveButton(R.string.done, null).show();
    }

    /**
     * Saves the timer as "HH:MM:SS" with its title; a length of zero is refused.
     */
    public void saveTimer() {
        if (timerHours == 0 && timerMinutes == 0 && timerSeconds == 0) {
            HelperUtil.toast(this, getString(R.string.timer_set_time));
            return;
        }
        // 1 h 5 min gives "01:05:00", the same form that "preset_time" is parsed from.
        String fullTime = String.format(Locale.US, "%02d:%02d:%02d", timerHours, timerMinutes, timerSeconds);
        // Not trimmed; an empty title is saved as is.
        String title = binding.etTimerTitle.getText().toString();
        ClockDatabase database = ClockDatabase.getInstance(this);
        if (timerId != -1) {
            database.updateTimer(timerId, fullTime, title);
        } else {
            ContentValues values = new ContentValues();
            values.put("FullTime", fullTime);
            values.put("TimerTitle", title);
            database.database.insert("TIMER_TABLE", null, values);
            // Set only for a new row, not for an edit.
            StartApplication.isNewTimerAdded = true;
        }
        setResult(RESULT_OK);
        finish();
    }

    public void loadAd() {
        maxAdView = newMaxBanner(R.string.max_settimer_banner, new MaxBannerAdListener(this, 5));
    }

    public void loadAdMobBanner() {
        if (HelperUtil.settimer_banner == null) {
            HelperUtil.settimer_banner = getString(R.string.settimer_banner);
        }
        requestBanner(adView, HelperUtil.settimer_banner, new BannerAdListener(this, 7));
    }
}
