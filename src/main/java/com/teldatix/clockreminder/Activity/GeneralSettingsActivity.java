/*
 * Shows the general settings from the StartApplication store and sends their changes to small
 * listener classes. onCreate sets every switch and the silent-after label from stored values
 * first, then attaches the listeners. The silent-after setting is stored as minutes and is turned
 * into a dialog position and label through two parallel arrays. The banner starts through
 * BaseActivity.showBanner, which calls back into loadAd or loadAdMobBanner here.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;


import com.facebook.shimmer.ShimmerFrameLayout;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import app.events.MultiReceiver;
import databinding.ActivityGeneralSettingsBinding;
import databinding.OptionsDialogBinding;

/**
 * The general settings: each switch shows its stored value and stores the new one through
 * GeneralSettingToggleListener or NotificationToggleListener; the "silent after" row opens a
 * dialog of seven durations; the caller row opens the caller-ID settings.
 */
public class GeneralSettingsActivity extends BaseActivity {
    /** Silent-after minutes in the order of the dialog's radio buttons. */
    public static final int[] SILENT_AFTER_MINUTES = {10, 12, 15, 20, 25, 30, 60};
    /**
     * Parallel to SILENT_AFTER_MINUTES: both hold seven entries, and index i of one matches index
     * i of the other, so 60 minutes is shown with the one-hour text.
     */
    public static final int[] SILENT_AFTER_TEXTS = {R.string._10_minute, R.string._12_minute, R.string._15_minute,
            R.string._20_minute, R.string._25_minute, R.string._30_minute, R.string._1_hour};
    public ActivityGeneralSettingsBinding binding;
    public long lastToggleTime;
    public ClockDatabase alarmDatabase;
    public NotificationManager notificationManager;
    public Dialog silentAfterDialog;
    /**
     * Built when the field is initialized, before onCreate runs; showBanner registers it, and
     * BaseActivity.onDestroy unregisters it.
     */
    public final MultiReceiver applovinReadyReceiver = new MultiReceiver(this, 4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGeneralSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        alarmDatabase = ClockDatabase.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        StartApplication settings = StartApplication.getInstance();

        // The stored values are shown before the listeners are attached, so showing them stores
        // nothing.
        binding.swLockScreen.setChecked(settings.getShowAlarmOnLockScreen());
        binding.sw24Hour.setChecked(settings.get24HourFormat());
        binding.swTimerScreenOn.setChecked(settings.keepTimerScreenOn());
        binding.swStopwatchScreenOn.setChecked(settings.keepStopwatchScreenOn());
        binding.swVolumeKey.setChecked(settings.getVolumeControlByVolumeKey());
        binding.swFlip.setChecked(settings.isDeviceFlipAction());
        binding.swSpeaker.setChecked(settings.playOnSpeaker());
        binding.swNextAlarm.setChecked(settings.getShowNextAlarm());
        binding.swUpcomingAlarm.setChecked(settings.getDismissB4_60Min());
        binding.swTimerNotification.setChecked(settings.getShowTimerNotification());
        binding.swStopwatchNotification.setChecked(settings.getShowStopwatchNotification());
        // For example, a stored 25 is found at index 4 and shows the 25-minute text, while a
        // stored 45 matches nothing, falls back to index 0 and shows the 10-minute text.
        binding.tvSilentAfter.setText(getString(SILENT_AFTER_TEXTS[silentAfterIndex()]));

        // The toggle kinds 0 to 6 follow the order of the switches above; these listeners get no
        // reference to the activity.
        binding.swLockScreen.setOnCheckedChangeListener(new GeneralSettingToggleListener(0));
        binding.sw24Hour.setOnCheckedChangeListener(new GeneralSettingToggleListener(1));
        binding.swTimerScreenOn.setOnCheckedChangeListener(new GeneralSettingToggleListener(2));
        binding.swStopwatchScreenOn.setOnCheckedChangeListener(new GeneralSettingToggleListener(3));
        binding.swVolumeKey.setOnCheckedChangeListener(new GeneralSettingToggleListener(4));
        binding.swFlip.setOnCheckedChangeListener(new GeneralSettingToggleListener(5));
        binding.swSpeaker.setOnCheckedChangeListener(new GeneralSettingToggleListener(6));
        binding.swNextAlarm.setOnCheckedChangeListener(new NotificationToggleListener(this, 0));
        binding.swUpcomingAlarm.setOnCheckedChangeListener(new NotificationToggleListener(this, 1));
        binding.swTimerNotification.setOnCheckedChangeListener(new NotificationToggleListener(this, 2));
        binding.swStopwatchNotification.setOnCheckedChangeListener(new NotificationToggleListener(this, 3));
        binding.llSilentAfter.setOnClickListener(v -> showSilentAfterDialog());
        binding.tvCallerSetting.setOnClickListener(new ClickActionListener(this, 2));

        ((ShimmerFrameLayout) binding.bannerShimmer.shimmerLayout).setVisibility(View.VISIBLE);
        // Registers the receiver, then picks MAX or AdMob by StartApplication.isApplovinReady; the
        // AdMob path creates adView and puts it in the container before calling loadAdMobBanner.
        showBanner(binding.bannerContainer, applovinReadyReceiver);
    }

    /** Position of the stored silent-after value in SILENT_AFTER_MINUTES; an unknown value is 10 minutes. */
    public int silentAfterIndex() {
        int minutes = StartApplication.getInstance().getSilentAfter();
        for (int i = 0; i < SILENT_AFTER_MINUTES.length; i++) {
            if (SILENT_AFTER_MINUTES[i] == minutes) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The stored duration is checked before the group listener is attached; a choice stores it,
     * shows it in the row and closes the dialog (SilentDurationCheckListener).
     */
    public void showSilentAfterDialog() {
        OptionsDialogBinding dialogBinding = OptionsDialogBinding.bind(getLayoutInflater().inflate(R.layout.dialog_silent_after, null, false));
        silentAfterDialog = new Dialog(this, R.style.FullWidthDialog);
        silentAfterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window.requestFeature has to be called before setContentView adds the content, or the
        // window rejects it.
        silentAfterDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        silentAfterDialog.setContentView(dialogBinding.root);
        RadioButton[] options = dialogBinding.options();
        options[silentAfterIndex()].setChecked(true);
        // A click on the button that is already checked does not change the group's checked id, so
        // the group listener does not run for it; each button therefore also gets its own click
        // listener with its index.
        for (int i = 0; i < options.length; i++) {
            options[i].setOnClickListener(new SilentAfterClickListener(dialogBinding, i));
        }
        dialogBinding.radioGroup.setOnCheckedChangeListener(new SilentDurationCheckListener(this, 0));
        silentAfterDialog.show();
    }

    public void loadAd() {
        // Kept in maxAdView so that BaseActivity.onDestroy destroys it along with the screen.
        maxAdView = newMaxBanner(R.string.max_generalsetting_banner, new MaxBannerAdListener(this, 1));
    }

    public void loadAdMobBanner() {
        // The unit id is read from resources only once and cached in a static HelperUtil field for
        // later loads.
        if (HelperUtil.generalsetting_banner == null) {
            HelperUtil.generalsetting_banner = getString(R.string.generalsetting_banner);
        }
        // adView was created and added to the container by showBanner just before this call.
        requestBanner(adView, HelperUtil.generalsetting_banner, new BannerAdListener(this, 3));
    }
}
