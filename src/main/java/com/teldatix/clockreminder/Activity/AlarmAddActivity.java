/*
 * Screen for creating or editing one alarm. onCreate fills the fields hour, minute, isPm, days,
 * repeatDayType, vibrate and the snooze values from the passed model or from the current time,
 * shows them and hooks up listener objects that carry this activity and a number. Saving runs in
 * order: onSaveClick checks the name and asks HelperUtil.getAlarmMillisAsync for the trigger time,
 * RepeatDateCallback hands it to setAlarmByRepeatDate, which builds the model and either shows the
 * loaded save interstitial or calls onSave, which writes the database and finishes. Native and
 * interstitial ads load alongside, and an overlay-permission dialog appears while that permission
 * is missing.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.databinding.ActivityAlarmAddBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.events.MultiReceiver;
import bindings.AlarmAddDialogBinding;

/**
 * Adds a new alarm, or edits the one passed in ext "alarm_model": time, days, repeat, name,
 * sound, vibration, snooze and volume; save writes ALARM_TABLE and schedules it.
 */
public class AlarmAddActivity extends BaseActivity {
    /**
     * Sent as "from_activity" by the preview so the alarm screen can tell it was opened from here.
     */
    public static final String TAG = "AlarmAddActivity";
    /**
     * Used both to store selectedDate and, with " HH:mm" appended, to parse the final trigger
     * time; Locale.US keeps the digits parseable whatever the device language.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    public Context context;
    public ActivityAlarmAddBinding binding;
    /** Null for a new alarm. */
    public AlarmListModel alarmListModel;
    /** One flag per weekday, in the order of R.array.weekNames. */
    public int[] days = new int[7];
    public View view;
    /**
     * 0 once, 1 every day, 2 Monday to Friday, 3 a single chosen date, 4 custom days, as
     * setRepeatText shows them.
     */
    public int repeatDayType;
    /** Date of a repeat-type-3 alarm, as DATE_FORMAT. */
    public String selectedDate;
    /**
     * Trigger time handed in before setAlarmByRepeatDate runs; it becomes the model's alarm time.
     */
    public long millis;
    /** Hour as shown on the hour wheel (1-12, or 0-23 with the 24-hour setting), and minute. */
    public int hour;
    public int minute;
    /**
     * Kept even with the 24-hour setting, where getHourOfDay ignores it.
     */
    public boolean isPm;
    public boolean vibrate = true;
    /**
     * Snooze interval in milliseconds; 0 means snooze is off.
     */
    public long snoozeTime = HelperUtil.snooze5Min;
    /**
     * Number of snoozes allowed; 0 is shown as unlimited.
     */
    public int snoozeLimit;
    public AudioManager audioManager;
    /**
     * Set only by onConfirmClick, when it starts watching the overlay permission.
     */
    public AppOpsManager.OnOpChangedListener onOpChangedListener;
    /**
     * Kept so showOverlayDialog can avoid stacking a second dialog and the dialog's buttons can
     * dismiss it.
     */
    public Dialog overlayDialog;
    public InterstitialAd mInterstitialAd;
    public NativeAd nativeAd;
    public MaxAd maxNativeAd;
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * Registered for the AppLovin-ready broadcast in onCreate and unregistered in onDestroy.
     */
    public final MultiReceiver applovinReceiver = new MultiReceiver(this, 2);

    /**
     * Launchers are registered as field initializers because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> repeatLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new AlarmAddResultListener(this, 0));
    public final ActivityResultLauncher<Intent> overlayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new AlarmAddResultListener(this, 1));
    /**
     * Backing out of the snooze screen gives no data, so the current snooze values stay; missing
     * extras also keep them.
     */
    public final ActivityResultLauncher<Intent> snoozeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (data != null) {
            snoozeTime = data.getLongExtra(HelperUtil.SNOOZE_TIMES, snoozeTime);
            snoozeLimit = data.getIntExtra(HelperUtil.SNOOZE_LIMIT, snoozeLimit);
            setSnoozeText();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityAlarmAddBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Null for a new alarm; onSave checks this same extra again to choose insert or update.
        alarmListModel = (AlarmListModel) getIntent().getSerializableExtra(HelperUtil.ALARM_MODEL);

        // A new alarm starts at the current hour and minute.
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        if (alarmListModel != null) {
            // The stored time is turned into an "hour:minute" string and split at the colon; both
            // parts are parsed as integers.
            String[] hrMin = HelperUtil.getHrMinFromMillis(alarmListModel.getAlarmTimeInMillis()).split(":");
            hourOfDay = Integer.parseInt(hrMin[0]);
            minute = Integer.parseInt(hrMin[1]);
            // The screen works on a copy, so toggling days does not touch the model's array until
            // save.
            days = alarmListModel.getAlarmDays().clone();
            repeatDayType = alarmListModel.getAlarmRepeatType();
            vibrate = alarmListModel.getAlarmVibrate();
            snoozeTime = alarmListModel.getAlarmSnoozeTime();
            snoozeLimit = alarmListModel.getAlarmSnoozeLimit();
            binding.etLabel.setText(alarmListModel.getAlarmOfName());
            // Only a dated alarm (type 3) needs its calendar date kept for the repeat label and
            // for save.
            if (repeatDayType == 3) {
                selectedDate = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(alarmListModel.getAlarmTimeInMillis()));
            }
        } else {
            // Nothing to delete for an alarm that does not exist yet.
            binding.tvDelete.setVisibility(View.GONE);
        }
        // Worked out from the 24-hour value before the hour is converted for display.
        isPm = hourOfDay >= 12;
        boolean is24Hour = StartApplication.getInstance().get24HourFormat();
        // In 12-hour mode 0 becomes 12, 12 stays 12 and 13 becomes 1, so the wheel never shows 0.
        hour = is24Hour ? hourOfDay : (hourOfDay % 12 == 0 ? 12 : hourOfDay % 12);

        HelperUtil.setHourFormat(binding.hourPicker, false);
        HelperUtil.setMinuteSecFormat(binding.minutePicker);
        // The AM/PM wheel has two positions, 0 for AM and 1 for PM, matching isPm.
        binding.amPmPicker.setMinValue(0);
        binding.amPmPicker.setMaxValue(1);
        binding.amPmPicker.setDisplayedValues(new String[]{getString(R.string.am), getString(R.string.pm)});
        binding.hourPicker.setValue(hour);
        binding.minutePicker.setValue(minute);
        binding.amPmPicker.setValue(isPm ? 1 : 0);
        // The AM/PM wheel and both labels are hidden with the 24-hour setting, where the hour
        // wheel alone carries the half of the day.
        binding.amPmPicker.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
        binding.tvAm.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
        binding.tvPm.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
        // Numbers 0, 1 and 2 select which of the hour, minute and AM/PM fields the shared listener
        // class updates.
        binding.hourPicker.setOnValueChangedListener(new AlarmNumberListener(this, 0));
        binding.minutePicker.setOnValueChangedListener(new AlarmNumberListener(this, 1));
        binding.amPmPicker.setOnValueChangedListener(new AlarmNumberListener(this, 2));
        // Draws the time label and AM/PM highlight from the values just set.
        setTimeText();

        String[] weekNames = getResources().getStringArray(R.array.weekNames);
        View[] dayViews = {binding.firstDayView, binding.secondDayView, binding.thirdDayView, binding.fourthDayView, binding.fifthDayView, binding.sixthDayView, binding.seventhDayView};
        // Day views are labelled in the order of weekNames, so index i in days, the view and its
        // label always refer to the same weekday.
        for (int i = 0; i < dayViews.length; i++) {
            ((TextView) dayViews[i]).setText(weekNames[i]);
            setSelectedDayValue(dayViews[i], i);
            // Day listeners take numbers 2 to 8, after 0 and 1, which are used below for back and
            // save.
            dayViews[i].setOnClickListener(new AlarmClickListener(this, i + 2));
        }
        setRepeatText();
        binding.ivVibrate.setImageResource(vibrate ? R.drawable.switch_alarm_on : R.drawable.switch_alarm_off);
        setSnoozeText();
        // The seek bar runs over the alarm stream's own range and starts at its current volume.
        binding.seekVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        binding.seekVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        binding.seekVolume.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        binding.ivBack.setOnClickListener(new AlarmClickListener(this, 0));
        binding.tvSave.setOnClickListener(new AlarmClickListener(this, 1));
        binding.llSound.setOnClickListener(new AlarmClickListener(this, 9));
        binding.llVibrate.setOnClickListener(new AlarmClickListener(this, 10));
        binding.llSnooze.setOnClickListener(new AlarmClickListener(this, 11));
        binding.etLabel.setOnClickListener(new AlarmClickListener(this, 12));
        binding.etLabel.setOnFocusChangeListener(new ViewFocusListener(this, 0));
        binding.tvAm.setOnClickListener(new AlarmClickListener(this, 13));
        binding.tvPm.setOnClickListener(new AlarmClickListener(this, 14));
        binding.llRepeat.setOnClickListener(new AlarmClickListener(this, 15));
        binding.tvDelete.setOnClickListener(new AlarmClickListener(this, 16));
        binding.tvPreview.setOnClickListener(new AlarmClickListener(this, 17));
        binding.tvCancel.setOnClickListener(new AlarmClickListener(this, 18));
        binding.tvTime.setOnClickListener(new AlarmClickListener(this, 19));
        binding.tvDone.setOnClickListener(new AlarmClickListener(this, 20));

        // The receiver is registered before the readiness flag is checked.
        LocalBroadcastManager.getInstance(this).registerReceiver(applovinReceiver, new IntentFilter(HelperUtil.ACTION_APPLOVIN_READY));
        // AppLovin's native ad is used once its SDK is ready, otherwise a Google native ad.
        if (StartApplication.isApplovinReady) {
            loadAppLovinNativeAd();
        } else {
            loadNative();
        }
        // The ad unit id is cached in a static on HelperUtil, read from resources only the first
        // time.
        if (HelperUtil.save_inter == null) {
            HelperUtil.save_inter = getString(R.string.save_inter);
        }
        // setAlarmByRepeatDate shows an interstitial only when mInterstitialAd is non-null at save
        // time.
        InterstitialAd.load(this, HelperUtil.save_inter, new AdRequest.Builder().build(), new AlarmAddAdLoadCallback(this));
        // Runs on every creation; it does nothing when the permission is already granted.
        showOverlayDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tone picked on the sound screen shows when the user comes back.
        showToneName(binding.tvSoundName, StartApplication.getAlarmTone());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(applovinReceiver);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (maxNativeAd != null && nativeAdLoader != null) {
            nativeAdLoader.destroy(maxNativeAd);
        }
        super.onDestroy();
    }

    /** Asks for the overlay permission that the alarm screen needs, as BedtimeActivity does. */
    public final void showOverlayDialog() {
        // Only from Android 6.0, where overlays need a runtime grant, and only when HelperUtil's
        // check passes and the permission is still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && HelperUtil.isSystemAlertWindowEnabled(this) && !Settings.canDrawOverlays(this)) {
            // Prevents a second dialog on top of one that is already open.
            if (overlayDialog != null && overlayDialog.isShowing()) {
                return;
            }
            AlarmAddDialogBinding dialogBinding = AlarmAddDialogBinding.inflate(getLayoutInflater());
            overlayDialog = new Dialog(this, R.style.FullWidthDialog);
            overlayDialog.setContentView(dialogBinding.root);
            String manufacturer = Build.MANUFACTURER;
            // Exact, case-sensitive manufacturer names; the extra option is shown only for these
            // three.
            boolean isXiaomi = manufacturer.equals("Xiaomi") || manufacturer.equals("Redmi") || manufacturer.equals("POCO");
            dialogBinding.tvOption.setVisibility(isXiaomi ? View.VISIBLE : View.GONE);
            // Numbers 0, 1 and 2 pick the option, confirm and cancel actions; the dialog binding
            // is passed along with them.
            dialogBinding.tvOption.setOnClickListener(new AlarmAddClickListener(this, dialogBinding, 0));
            dialogBinding.tvConfirm.setOnClickListener(new AlarmAddClickListener(this, dialogBinding, 1));
            dialogBinding.tvCancel.setOnClickListener(new AlarmAddClickListener(this, dialogBinding, 2));
            overlayDialog.show();
        }
    }

    /** Shows day i of days as selected or not. */
    public final void setSelectedDayValue(View dayView, int i) {
        // A flag of exactly 1 counts as selected; any other value shows as unselected.
        dayView.setSelected(days[i] == 1);
        dayView.setBackgroundResource(days[i] == 1 ? R.drawable.ic_circle_blue : R.drawable.ic_circle_white);
    }

    public final void setRepeatText() {
        // Any repeat type outside 0 to 4 leaves the label as it was.
        if (repeatDayType == 0) {
            binding.repeatText.setText(getString(R.string._once));
        } else if (repeatDayType == 1) {
            binding.repeatText.setText(getString(R.string._everyday));
        } else if (repeatDayType == 2) {
            binding.repeatText.setText(getString(R.string._mon_to_fri));
        } else if (repeatDayType == 3) {
            binding.repeatText.setText(getDate(selectedDate));
        } else if (repeatDayType == 4) {
            binding.repeatText.setText(getString(R.string._custom));
        }
    }

    /** selectedDate (DATE_FORMAT) as "EEE, d MMM yyyy"; empty when there is none. */
    public final String getDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            // Parses with the fixed US storage format and formats in the device locale, so the
            // label follows the user's language.
            return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date is shown as the raw stored string.
            return date;
        }
    }

    /** Hour of day (0-23) of the wheel values. */
    public final int getHourOfDay() {
        if (StartApplication.getInstance().get24HourFormat()) {
            return hour;
        }
        // 12 PM gives 0 + 12 = 12, 12 AM gives 0, and 7 PM gives 7 + 12 = 19.
        return hour % 12 + (isPm ? 12 : 0);
    }

    public final void setTimeText() {
        // Shows the wheel hour, not the hour of day, so 7 PM in 12-hour mode reads "07:MM" with
        // the AM/PM labels telling the half.
        binding.tvTime.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
        binding.tvAm.setSelected(!isPm);
        binding.tvPm.setSelected(isPm);
    }

    public final void setSnoozeText() {
        // 0 means snooze is off, so no interval or count is shown.
        if (snoozeTime == 0) {
            binding.tvSnooze.setText(getString(R.string._off));
        } else {
            String times = snoozeLimit == 0 ? getString(R.string.repeat_unlimited) : String.valueOf(snoozeLimit);
            // Minutes come from integer division by ONE_MINUTE_MILLIS and drop any leftover
            // seconds.
            binding.tvSnooze.setText(getString(R.string._snooze_summary, (int) (snoozeTime / HelperUtil.ONE_MINUTE_MILLIS), getString(R.string._snooze_times, times)));
        }
    }

    /** Flips weekday i; the repeat type follows the days that are now on. */
    public final void toggleDay(View dayView, int i) {
        // Picking a day always replaces the repeat type, so a type-3 date is no longer used once
        // any day is toggled.
        days[i] = days[i] == 1 ? 0 : 1;
        setSelectedDayValue(dayView, i);
        int count = 0;
        for (int day : days) {
            count += day;
        }
        // For example, with Monday to Friday on the type is 2; also turning on Saturday gives a
        // count of 6 and type 4; turning all off gives 0, once.
        if (count == 0) {
            repeatDayType = 0;
        } else if (count == 7) {
            repeatDayType = 1;
        } else if (Arrays.equals(days, new int[]{1, 1, 1, 1, 1, 0, 0})) {
            repeatDayType = 2;
        } else {
            repeatDayType = 4;
        }
        setRepeatText();
    }

    /**
     * Called by RepeatDateCallback once millis holds the next trigger time for the chosen days. A
     * date (repeat type 3) replaces it with that day at the chosen time.
     */
    public final void setAlarmByRepeatDate(String date, String time) {
        // Only a dated alarm replaces millis; on a parse failure millis keeps the value handed in.
        if (date != null) {
            try {
                // date is in DATE_FORMAT and time is the 24-hour "HH:mm" from onSaveClick, so the
                // combined text matches this pattern.
                millis = new SimpleDateFormat(DATE_FORMAT + " HH:mm", Locale.US).parse(date + " " + time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // An edited alarm is updated in place; a new one gets a fresh model.
        AlarmListModel model = alarmListModel != null ? alarmListModel : new AlarmListModel();
        model.setAlarmOfName(binding.etLabel.getText().toString().trim());
        model.setAlarmTimeInMillis(millis);
        // Stored from the hour of day, so it is right in both 12-hour and 24-hour modes.
        model.setAlarmAmPM(getHourOfDay() >= 12 ? getString(R.string.pm) : getString(R.string.am));
        // The model keeps this screen's days array itself, not a copy.
        model.setAlarmDays(days);
        // Saving always turns the alarm on, even one that was switched off before editing.
        model.setAlarmOnOff(HelperUtil.ON);
        model.setAlarmVibrate(vibrate);
        model.setAlarmRepeatType(repeatDayType);
        model.setAlarmSnoozeTime(snoozeTime);
        model.setAlarmSnoozeLimit(snoozeLimit);
        // The remaining snooze count restarts at the limit on every save.
        model.setAlarmSnoozeCount(snoozeLimit);
        model.setAlarmSnooze(snoozeTime > 0);
        alarmListModel = model;
        // The save interstitial, when one is loaded, saves after it is closed (AppOpenAdCallback).
        if (mInterstitialAd != null && HelperUtil.inter_flag == 1 && !HelperUtil.isInterAdSeen) {
            // Set before showing, and static, so later saves in this process skip the ad and call
            // onSave directly while it stays true.
            HelperUtil.isInterAdSeen = true;
            mInterstitialAd.setFullScreenContentCallback(new AppOpenAdCallback(this, 0));
            mInterstitialAd.show(this);
        } else {
            onSave();
        }
    }

    /** Writes alarmListModel: a new row (scheduled when ON) or the edited one. */
    public final void onSave() {
        ClockDatabase database = ClockDatabase.getInstance(this);
        // The original intent extra decides insert or update, because alarmListModel is always
        // filled by the time this runs.
        if (getIntent().getSerializableExtra(HelperUtil.ALARM_MODEL) == null) {
            database.insertAlarm(alarmListModel);
        } else {
            database.updateAlarm(this, alarmListModel);
        }
        // Refreshes the next-alarm notification only when that setting is on.
        if (StartApplication.getInstance().getShowNextAlarm()) {
            HelperUtil.showNextAlarmNotification(this, true);
        }
        finish();
    }

    public final void loadNative() {
        // Same lazy static caching of the ad unit id as for the interstitial.
        if (HelperUtil.set_alarm_native == null) {
            HelperUtil.set_alarm_native = getString(R.string.set_alarm_native);
        }
        AdLoader adLoader = new AdLoader.Builder(this, HelperUtil.set_alarm_native)
                .withAdListener(new NativeAdFallbackListener(this))
                .forNativeAd(new AlarmAddNativeAdListener(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public final void loadAppLovinNativeAd() {
        // The AppLovin path keeps the loader, because both rendering and destroying the ad need
        // it.
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.max_set_alarm_native), this);
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, 0));
        nativeAdLoader.loadAd();
    }

    /** Renders the MAX native ad into adContainer. */
    public final void showSmallApplovinAds(MaxAd maxAd) {
        // Maps each asset of the ad to a view id in the ad_unified_exit_applovin layout.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_unified_exit_applovin).setOptionsContentViewGroupId(R.id.ad_options_view).setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setAdvertiserTextViewId(R.id.advertiser_textView).setIconImageViewId(R.id.native_icon_image_view).setMediaContentViewGroupId(R.id.media_view_container).setCallToActionButtonId(R.id.cta_button).build();
        MaxNativeAdView adView = new MaxNativeAdView(binder, this);
        nativeAdLoader.render(adView, maxAd);
        // The privacy icon may not exist in the rendered view, so the listener is added only if it
        // is found.
        View privacyIcon = adView.findViewById(R.id.native_ad_privacy_information_icon_image);
        if (privacyIcon != null) {
            privacyIcon.setOnClickListener(new ClickActionListener(this, 0));
        }
        // Clears any earlier ad so only one is shown.
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(adView);
    }

    public final void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        // Called after the asset views are registered and filled, so the SDK can track clicks on
        // them.
        adView.setNativeAd(ad);
    }

    public static void onBackClick(AlarmAddActivity activity, View view) {
        activity.onBackPressed();
    }

    /** A name is required; without one the alarm is not saved. */
    public static void onSaveClick(AlarmAddActivity activity, View view) {
        // A blank or whitespace-only name stops the save with a toast.
        if (activity.binding.etLabel.getText().toString().trim().isEmpty()) {
            HelperUtil.toast(activity, activity.getString(R.string._enter_alarm_name));
            return;
        }
        // Today at the chosen hour and minute with seconds and milliseconds zeroed; together with
        // days this is the input from which the trigger time is worked out.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, activity.getHourOfDay());
        calendar.set(Calendar.MINUTE, activity.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 24-hour form, for example 7:05 PM becomes "19:05", the form setAlarmByRepeatDate parses
        // with "HH:mm".
        String time = String.format(Locale.US, "%02d:%02d", activity.getHourOfDay(), activity.minute);
        // Only a dated alarm passes its date on; every other type relies on the computed millis.
        String date = activity.repeatDayType == 3 ? activity.selectedDate : null;
        HelperUtil.getAlarmMillisAsync(activity, calendar, activity.days, new RepeatDateCallback(activity, date, time));
    }

    public static void onMondayClick(AlarmAddActivity activity, View view) {
        activity.toggleDay(view, 0);
    }

    public static void onTuesdayClick(AlarmAddActivity activity, View view) {
        activity.toggleDay(view, 1);
    }

    public static void onWednesdayClick(AlarmAddActivity activity, View view) {
        activity.toggleDay(view, 2);
    }

    public static void onThursdayClick(AlarmAddActivity activity, View view) {
        activity.toggleDay(view, 3);
    }

    public static void onFridayClick(AlarmAddActivity activity, View view) {
        activity.toggleDay(view, 4);
    }

    public static void onSaturdayClick(AlarmAddActivity activity, View view) {
        activity.toggleDay(view, 5);
    }

    public static void onSundayClick(AlarmAddActivity activity, View view) {
        activity.toggleDay(view, 6);
    }

    public static void onSoundClick(AlarmAddActivity activity, View view) {
        // The picked tone is read back in onResume, not from a result.
        activity.startActivity(new Intent(activity, AllSoundActivity.class).putExtra(HelperUtil.IS_FROM, HelperUtil.ALARM));
    }

    public static void onVibrateClick(AlarmAddActivity activity, View view) {
        activity.vibrate = !activity.vibrate;
        activity.binding.ivVibrate.setImageResource(activity.vibrate ? R.drawable.switch_alarm_on : R.drawable.switch_alarm_off);
    }

    public static void onSnoozeClick(AlarmAddActivity activity, View view) {
        // The current values go along so the snooze screen starts from them; the reply is read by
        // snoozeLauncher.
        activity.snoozeLauncher.launch(new Intent(activity, SnoozeAlarmActivity.class)
                .putExtra(HelperUtil.SNOOZE_TIMES, activity.snoozeTime)
                .putExtra(HelperUtil.SNOOZE_LIMIT, activity.snoozeLimit));
    }

    public static void onLabelClick(AlarmAddActivity activity, View view) {
        activity.binding.etLabel.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the keyboard opens for this field.
        imm.showSoftInput(activity.binding.etLabel, 0);
    }

    /** The keyboard goes away when the name field loses focus. */
    public static void onFieldFocusChange(AlarmAddActivity activity, View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void onAmClick(AlarmAddActivity activity, View view) {
        // Sets the wheel too, so the wheel, isPm and the label agree.
        activity.isPm = false;
        activity.binding.amPmPicker.setValue(0);
        activity.setTimeText();
    }

    public static void onPmClick(AlarmAddActivity activity, View view) {
        activity.isPm = true;
        activity.binding.amPmPicker.setValue(1);
        activity.setTimeText();
    }

    public static void onRepeatClick(AlarmAddActivity activity, View view) {
        // The current days and type go to the repeat screen; its result comes back through
        // repeatLauncher.
        activity.repeatLauncher.launch(new Intent(activity, RepeatDaysActivity.class)
                .putExtra(HelperUtil.DAYS, activity.days)
                .putExtra(HelperUtil.REPEAT, activity.repeatDayType));
    }

    public static void onDeleteClick(AlarmAddActivity activity, View view) {
        // For a new alarm there is no row, so this only closes the screen.
        if (activity.alarmListModel != null) {
            ClockDatabase.getInstance(activity).deleteAlarm(activity.alarmListModel.getId());
            if (StartApplication.getInstance().getShowNextAlarm()) {
                HelperUtil.showNextAlarmNotification(activity, true);
            }
        }
        activity.finish();
    }

    /** Rings the alarm as set so far on the alarm screen; leaving that screen stops it. */
    public static void onPreviewClick(AlarmAddActivity activity, View view) {
        Intent intent = new Intent(activity, AlarmTriggerActivity.class);
        intent.putExtra("from_activity", TAG);
        intent.putExtra(HelperUtil.IS_FROM, HelperUtil.ALARM);
        // -1 stands in for an alarm that has no saved id yet.
        intent.putExtra(HelperUtil.NOTIFICATION_ID, activity.alarmListModel != null ? activity.alarmListModel.getId() : -1);
        intent.putExtra(HelperUtil.ALARM_NAME, activity.binding.etLabel.getText().toString().trim());
        // The preview rings now, not at the chosen time.
        intent.putExtra("millis", System.currentTimeMillis());
        // Days go as text such as "[1, 0, 0, 0, 0, 0, 0]", not as the int array used elsewhere.
        intent.putExtra(HelperUtil.DAYS, Arrays.toString(activity.days));
        intent.putExtra(HelperUtil.VIBRATE, activity.vibrate);
        intent.putExtra("am_pm", activity.getHourOfDay() >= 12 ? activity.getString(R.string.pm) : activity.getString(R.string.am));
        intent.putExtra(HelperUtil.IS_SNOOZE, activity.snoozeTime > 0);
        intent.putExtra(HelperUtil.SNOOZE_TIMES, activity.snoozeTime);
        intent.putExtra(HelperUtil.SNOOZE_LIMIT, activity.snoozeLimit);
        // The snooze count starts at the limit, as it does on save.
        intent.putExtra(HelperUtil.SNOOZE_COUNT, activity.snoozeLimit);
        activity.startActivity(intent);
    }

    public static void onCancelClick(AlarmAddActivity activity, View view) {
        activity.finish();
    }

    /** Opens the time wheels. */
    public static void onTimeClick(AlarmAddActivity activity, View view) {
        // The wheels already hold the current values, so nothing has to be reset before showing
        // them.
        activity.binding.llTimePicker.setVisibility(View.VISIBLE);
    }

    /** Closes the time wheels. */
    public static void onDoneClick(AlarmAddActivity activity, View view) {
        activity.binding.llTimePicker.setVisibility(View.GONE);
        // Redraws the label in case the values changed while the wheels were open.
        activity.setTimeText();
    }

    /** Xiaomi, Redmi and POCO grant the overlay permission in their own permission editor. */
    public static void onOptionClick(AlarmAddActivity activity, AlarmAddDialogBinding dialogBinding, View view) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        // On a device without this editor the start fails and is only logged; the dialog closes
        // either way.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        activity.overlayDialog.dismiss();
    }

    /** Opens the overlay settings, watching for the grant so the screen can restart with it. */
    public static void onConfirmClick(AlarmAddActivity activity, AlarmAddDialogBinding dialogBinding, View view) {
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Watching starts before the settings screen opens, so a grant made there is caught; the
        // result itself comes back through overlayLauncher.
        activity.onOpChangedListener = new OverlayPermissionWatcher(activity, appOpsManager, 0);
        // "android:system_alert_window" is the app-op string for the draw-over-other-apps
        // permission.
        appOpsManager.startWatchingMode("android:system_alert_window", activity.getPackageName(), activity.onOpChangedListener);
        try {
            activity.overlayLauncher.launch(new Intent(HelperUtil.overLayPermission, Uri.parse("package:" + activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.overlayDialog.dismiss();
    }

    public static void onCancelClick(AlarmAddActivity activity, AlarmAddDialogBinding dialogBinding, View view) {
        activity.overlayDialog.dismiss();
    }

    public static void onHourValueChange(AlarmAddActivity activity, NumberPicker picker, int oldVal, int newVal) {
        // newVal is the wheel value, 1-12 or 0-23, not yet the hour of day.
        activity.hour = newVal;
        activity.setTimeText();
    }

    public static void onMinuteValueChange(AlarmAddActivity activity, NumberPicker picker, int oldVal, int newVal) {
        activity.minute = newVal;
        activity.setTimeText();
    }

    public static void onAmPmValueChange(AlarmAddActivity activity, NumberPicker picker, int oldVal, int newVal) {
        // Position 1 of the AM/PM wheel is PM.
        activity.isPm = newVal == 1;
        activity.setTimeText();
    }
}
