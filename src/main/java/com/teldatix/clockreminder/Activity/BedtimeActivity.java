/*
 * Shows and edits one of two fixed alarms, bedtime when the type is 0 and wake-up otherwise, and
 * keeps it as row 1001 or 1002 of BED_WAKEUP_TABLE. onCreate binds the layout by hand, loads a
 * banner ad, and fills the screen from the AlarmListModel in the BedTime extra or from defaults.
 * It then wires every control to a BedtimeClickListener code. The selected weekdays live in two
 * static seven-entry arrays shared by every instance; updateDayView flips them and saveAlarm
 * writes them back. saveAlarm converts the shown time to 24-hour form and refuses a time equal to
 * the other alarm's. It then updates the existing row or inserts a new one and hands the model to
 * HelperUtil.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.teldatix.clockreminder.databinding.RowHeaderShimmerBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.teldatix.clockreminder.databinding.TriggerSoundShimmerBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applovin.mediation.ads.MaxAdView;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.ActivityBedtimeBinding;
import dialog.OverlayDialogBinding;
import common.CommonUtil;
import app.events.MultiReceiver;
import androidx.viewbinding.ViewBindings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class BedtimeActivity extends BaseActivity {
    /**
     * Weekday flags for the bedtime alarm, Monday at index 0 through Sunday at index 6 as
     * getDayViews maps them, 1 for selected and 0 otherwise. The array is static, so its contents
     * are shared by every instance and keep their values after the activity closes; all seven days
     * start selected.
     */
    public static final int[] bedtimeDays = {1, 1, 1, 1, 1, 1, 1};
    /**
     * The same seven weekday flags for the wake-up alarm, used whenever alarmType is not 0.
     */
    public static final int[] wakeUpDays = {1, 1, 1, 1, 1, 1, 1};
    public ActivityBedtimeBinding viewBinding;
    /**
     * 0 selects bedtime, any other value wake-up; read from the is_bed_time extra with 0 as
     * default.
     */
    public int alarmType;
    /**
     * Hour as shown on screen, reduced to 12-hour form when that mode is on; saveAlarm rewrites it
     * in place to 24-hour form before storing.
     */
    public int hour;
    public int minute;
    /**
     * 0 for AM, 1 for PM.
     */
    public int amPmIndex;
    /**
     * Hold the loaded time before any 12-hour adjustment, or 22:00 for a new bedtime and 07:00 for
     * a new wake-up alarm.
     */
    public int originalHour;
    public int originalMinute;
    /**
     * Null when the screen opens without a stored alarm; saveAlarm then creates it, and after the
     * insert replaces it with the row read back.
     */
    public AlarmListModel alarmModel;
    public FirebaseAnalytics firebaseAnalytics;
    public AdView adView;
    public MaxAdView maxAdView;
    public OverlayPermissionWatcher overlayPermissionWatcher;
    public Dialog overlayDialog;
    /**
     * Cleared by saveAlarm when alarmModel is null so the first save inserts the row; set again
     * after the insert so later saves update it.
     */
    public boolean alarmExists = true;
    public boolean alarmOn = false;
    public boolean vibrate = true;
    /**
     * Registered for the action_applovin_ready local broadcast in onCreate and unregistered in
     * onDestroy.
     */
    public final MultiReceiver applovinReadyReceiver = new MultiReceiver(this, 3);
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches the started state.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHolder(this, 0));

    /**
     * Builds the screen in a fixed order: binding, content view, analytics page event, database,
     * intent extras, banner ad, header and reminder text, time and switches from the model or
     * defaults, click listeners, and last the overlay permission dialog.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bedtime_bg_color));
        Log.e("BedtimeActivity", "onCreate");
        View root = getLayoutInflater().inflate(R.layout.activity_bedtime, null, false);
        ActivityBedtimeBinding binding = null;
        // ID of the first required view that is missing from the layout
        int missingId = R.id.ad_view_container;
        // Each lookup stores its ID in missingId before testing for null, so breaking out of this
        // labelled block leaves binding null and missingId naming the view that failed. Five
        // looked-up views are only checked for presence and are not passed to the binding.
        bindViews:
        {
            LinearLayout adViewContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ad_view_container);
            if (adViewContainer == null) {
                break bindViews;
            }
            missingId = R.id.alarmSoundLayout;
            if (ViewBindings.findChildViewById(root, R.id.alarmSoundLayout) == null) {
                break bindViews;
            }
            missingId = R.id.alarmSoundName;
            TextView alarmSoundName = (TextView) ViewBindings.findChildViewById(root, R.id.alarmSoundName);
            if (alarmSoundName == null) {
                break bindViews;
            }
            missingId = R.id.amPM;
            TextView amPM = (TextView) ViewBindings.findChildViewById(root, R.id.amPM);
            if (amPM == null) {
                break bindViews;
            }
            missingId = R.id.arrowAlarmSound;
            if (ViewBindings.findChildViewById(root, R.id.arrowAlarmSound) == null) {
                break bindViews;
            }
            missingId = R.id.bedTimeOnOffSwitch;
            ImageView bedTimeOnOffSwitch = (ImageView) ViewBindings.findChildViewById(root, R.id.bedTimeOnOffSwitch);
            if (bedTimeOnOffSwitch == null) {
                break bindViews;
            }
            missingId = R.id.friTV;
            TextView friTV = (TextView) ViewBindings.findChildViewById(root, R.id.friTV);
            if (friTV == null) {
                break bindViews;
            }
            missingId = R.id.friday;
            LinearLayout friday = (LinearLayout) ViewBindings.findChildViewById(root, R.id.friday);
            if (friday == null) {
                break bindViews;
            }
            missingId = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(root, R.id.icon);
            if (icon == null) {
                break bindViews;
            }
            missingId = R.id.layoutAds;
            if (ViewBindings.findChildViewById(root, R.id.layoutAds) == null) {
                break bindViews;
            }
            missingId = R.id.layoutShimmerView;
            View layoutShimmerView = ViewBindings.findChildViewById(root, R.id.layoutShimmerView);
            if (layoutShimmerView == null) {
                break bindViews;
            }
            // The included shimmer layout gets its own generated binding, which the activity
            // binding holds as a nested object.
            TriggerSoundShimmerBinding shimmerBinding = TriggerSoundShimmerBinding.bind(layoutShimmerView);
            missingId = R.id.llHeader;
            View llHeader = ViewBindings.findChildViewById(root, R.id.llHeader);
            if (llHeader == null) {
                break bindViews;
            }
            RowHeaderShimmerBinding headerBinding = RowHeaderShimmerBinding.bind(llHeader);
            missingId = R.id.ll_time;
            LinearLayout llTime = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_time);
            if (llTime == null) {
                break bindViews;
            }
            missingId = R.id.mTvReminderTime;
            TextView mTvReminderTime = (TextView) ViewBindings.findChildViewById(root, R.id.mTvReminderTime);
            if (mTvReminderTime == null) {
                break bindViews;
            }
            missingId = R.id.mTvTime;
            TextView mTvTime = (TextView) ViewBindings.findChildViewById(root, R.id.mTvTime);
            if (mTvTime == null) {
                break bindViews;
            }
            missingId = R.id.monTV;
            TextView monTV = (TextView) ViewBindings.findChildViewById(root, R.id.monTV);
            if (monTV == null) {
                break bindViews;
            }
            missingId = R.id.monday;
            LinearLayout monday = (LinearLayout) ViewBindings.findChildViewById(root, R.id.monday);
            if (monday == null) {
                break bindViews;
            }
            missingId = R.id.remIcon;
            if (ViewBindings.findChildViewById(root, R.id.remIcon) == null) {
                break bindViews;
            }
            missingId = R.id.remNotificationLayout;
            RelativeLayout remNotificationLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.remNotificationLayout);
            if (remNotificationLayout == null) {
                break bindViews;
            }
            missingId = R.id.remNotificationTV;
            if (ViewBindings.findChildViewById(root, R.id.remNotificationTV) == null) {
                break bindViews;
            }
            missingId = R.id.satTV;
            TextView satTV = (TextView) ViewBindings.findChildViewById(root, R.id.satTV);
            if (satTV == null) {
                break bindViews;
            }
            missingId = R.id.saturday;
            LinearLayout saturday = (LinearLayout) ViewBindings.findChildViewById(root, R.id.saturday);
            if (saturday == null) {
                break bindViews;
            }
            missingId = R.id.sunTV;
            TextView sunTV = (TextView) ViewBindings.findChildViewById(root, R.id.sunTV);
            if (sunTV == null) {
                break bindViews;
            }
            missingId = R.id.sunday;
            LinearLayout sunday = (LinearLayout) ViewBindings.findChildViewById(root, R.id.sunday);
            if (sunday == null) {
                break bindViews;
            }
            missingId = R.id.thuTV;
            TextView thuTV = (TextView) ViewBindings.findChildViewById(root, R.id.thuTV);
            if (thuTV == null) {
                break bindViews;
            }
            missingId = R.id.thursday;
            LinearLayout thursday = (LinearLayout) ViewBindings.findChildViewById(root, R.id.thursday);
            if (thursday == null) {
                break bindViews;
            }
            missingId = R.id.tueTV;
            TextView tueTV = (TextView) ViewBindings.findChildViewById(root, R.id.tueTV);
            if (tueTV == null) {
                break bindViews;
            }
            missingId = R.id.tuesday;
            LinearLayout tuesday = (LinearLayout) ViewBindings.findChildViewById(root, R.id.tuesday);
            if (tuesday == null) {
                break bindViews;
            }
            missingId = R.id.vibrationSwitch;
            ImageView vibrationSwitch = (ImageView) ViewBindings.findChildViewById(root, R.id.vibrationSwitch);
            if (vibrationSwitch == null) {
                break bindViews;
            }
            missingId = R.id.wedTV;
            TextView wedTV = (TextView) ViewBindings.findChildViewById(root, R.id.wedTV);
            if (wedTV == null) {
                break bindViews;
            }
            missingId = R.id.wednesday;
            LinearLayout wednesday = (LinearLayout) ViewBindings.findChildViewById(root, R.id.wednesday);
            if (wednesday == null) {
                break bindViews;
            }
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ActivityBedtimeBinding(rootLayout, adViewContainer, alarmSoundName, amPM,
                    bedTimeOnOffSwitch, friTV, friday, icon, shimmerBinding, headerBinding,
                    llTime, mTvReminderTime, mTvTime, monTV, monday,
                    remNotificationLayout, satTV, saturday, sunTV,
                    sunday, thuTV, thursday, tueTV,
                    tuesday, vibrationSwitch, wedTV, wednesday);
        }
        // Reached only through a break above; the message carries the resource name of missingId.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        this.viewBinding = binding;
        setContentView(root);
        // The ad-ready receiver is registered before any banner starts loading.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("action_applovin_ready");
        broadcastManager.registerReceiver(this.applovinReadyReceiver, intentFilter);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = CommonHelpers.bundleOf("Page", "Edit And Set BedTime And Wake-up");
        this.firebaseAnalytics.logEvent(bundle, "PageView");
        // The database handle is a static field on MainActivity, created here if this screen is
        // the first to need it.
        if (MainActivity.clockDatabase == null) {
            MainActivity.clockDatabase = ClockDatabase.getInstance(this);
        }
        this.alarmType = getIntent().getIntExtra("is_bed_time", 0);
        // An absent extra gives null, which selects the default branch below.
        this.alarmModel = (AlarmListModel) getIntent().getSerializableExtra("BedTime");
        ((ShimmerFrameLayout) this.viewBinding.layoutShimmerView.shimmerLayout).setVisibility(View.VISIBLE);
        // When the MAX SDK is flagged ready its banner is used; otherwise an AdMob AdView replaces
        // whatever the container held and is loaded at once.
        if (StartApplication.isApplovinReady) {
            loadMaxBanner();
        } else {
            this.adView = new AdView(this);
            this.viewBinding.adViewContainer.removeAllViews();
            this.viewBinding.adViewContainer.addView(this.adView);
            loadAdMobBanner();
        }
        this.viewBinding.icon.setImageDrawable(this.alarmType == 0 ? getResources().getDrawable(R.drawable.ic_bedtime_ng) : getResources().getDrawable(R.drawable.ic_wakeup_time));
        ((TextView) this.viewBinding.llHeader.title).setText(getString(this.alarmType == 0 ? R.string.bedtime : R.string.wake_up));
        // The 15-minute text is the fallback, so a before-time other than 10, 15, 20 or 30 still
        // shows the 15-minute wording.
        String beforeTimeText = getString(R.string._15_before_min, getResources().getString(R.string.bedtime_small));
        if (StartApplication.getInstance().getBeforeTime() == 10) {
            beforeTimeText = getString(R.string._10_before_min, getResources().getString(R.string.bedtime_small));
        } else if (StartApplication.getInstance().getBeforeTime() == 15) {
            beforeTimeText = getString(R.string._15_before_min, getResources().getString(R.string.bedtime_small));
        } else if (StartApplication.getInstance().getBeforeTime() == 20) {
            beforeTimeText = getString(R.string._20_before_min, getResources().getString(R.string.bedtime_small));
        } else if (StartApplication.getInstance().getBeforeTime() == 30) {
            beforeTimeText = getString(R.string._30_before_min, getResources().getString(R.string.bedtime_small));
        }
        this.viewBinding.mTvReminderTime.setText(beforeTimeText);
        // The reminder-notification row is shown only for the bedtime alarm.
        this.viewBinding.remNotificationLayout.setVisibility(this.alarmType != 0 ? View.GONE : View.VISIBLE);
        if (this.alarmModel != null) {
            // The stored millis become an hour:minute string split on the colon; if it reads
            // 22:30, hour is 22 and minute 30, and in 12-hour mode the shown hour becomes 10.
            String[] split = HelperUtil.getHrMinFromMillis(this.alarmModel.getAlarmTimeInMillis()).split(":");
            this.hour = Integer.parseInt(split[0]);
            int storedMinute = Integer.parseInt(split[1]);
            this.minute = storedMinute;
            this.originalHour = this.hour;
            this.originalMinute = storedMinute;
            if (!StartApplication.startApp.get24HourFormat() && this.hour > 12) {
                this.hour -= 12;
            }
            // Only an exact match with the localized AM string gives index 0; any other stored
            // value counts as PM.
            this.amPmIndex = this.alarmModel.getAlarmAmPM().equals(getString(R.string.am)) ? 0 : 1;
            // OFF gives the off image; any other value gives the on image of the current type.
            this.viewBinding.bedTimeOnOffSwitch.setImageResource(this.alarmModel.getAlarmOnOff().equals("OFF") ? R.drawable.switch_alarm_off : this.alarmType == 0 ? R.drawable.switch_alarm_bedtime_on : R.drawable.switch_alarm_wake_up_on);
            this.alarmOn = !this.alarmModel.getAlarmOnOff().equals("OFF");
            boolean alarmVibrate = this.alarmModel.getAlarmVibrate();
            this.vibrate = alarmVibrate;
            this.viewBinding.vibrationSwitch.setImageResource(alarmVibrate ? R.drawable.switch_bedtime_on : R.drawable.switch_alarm_off);
            // The stored days are loaded into the static flags, and every day is redrawn.
            for (int i = 0; i < this.alarmModel.getAlarmDays().length; i++) {
                (this.alarmType == 0 ? bedtimeDays : wakeUpDays)[i] = this.alarmModel.getAlarmDays()[i];
                // With toggle false the view is only redrawn and nothing is saved. The stored days
                // array must not be longer than seven, the size of the static arrays.
                updateDayView(getDayViews(i).second, false, i);
            }
        } else {
            // Bedtime shows 22 in 24-hour mode and 10 in 12-hour mode, wake-up shows 7 in both;
            // with amPmIndex below that reads 10 PM or 7 AM.
            this.hour = this.alarmType == 0 ? StartApplication.startApp.get24HourFormat() ? 22 : 10 : 7;
            this.minute = 0;
            this.originalHour = this.alarmType != 0 ? 7 : 22;
            this.originalMinute = 0;
            this.amPmIndex = this.alarmType == 0 ? 1 : 0;
            this.viewBinding.bedTimeOnOffSwitch.setImageResource(R.drawable.switch_alarm_off);
            this.alarmOn = false;
            this.vibrate = true;
            this.viewBinding.vibrationSwitch.setImageResource(R.drawable.switch_bedtime_on);
            // With no model to load, each day is drawn from the static flags, which may still hold
            // days chosen earlier in the same process.
            for (int i = 0; i < getResources().getStringArray(R.array.weekNames).length; i++) {
                updateDayView(getDayViews(i).second, false, i);
            }
        }
        // In 12-hour mode an AM hour of 0 is shown as 12, so 0:15 AM displays as 12:15 AM.
        if (!StartApplication.startApp.get24HourFormat() && this.amPmIndex == 0 && this.hour == 0) {
            this.hour = 12;
        }
        // Repeats the 12-hour reduction for the default path, where a 24-hour value such as 22
        // becomes 10.
        if (!StartApplication.startApp.get24HourFormat() && this.hour > 12) {
            this.hour -= 12;
        }
        // Both parts are zero-padded to two digits, so hour 7 and minute 5 display as 07:05.
        String hourText = this.hour < 10 ? "0" + this.hour : String.valueOf(this.hour);
        String minuteText = this.minute < 10 ? "0" + this.minute : String.valueOf(this.minute);
        this.viewBinding.mTvTime.setText(String.format(Locale.US, "%s:%s", hourText, minuteText));
        // The AM/PM label is hidden in 24-hour mode but its text is still set.
        this.viewBinding.amPM.setVisibility(StartApplication.startApp.get24HourFormat() ? View.GONE : View.VISIBLE);
        this.viewBinding.amPM.setText(this.amPmIndex == 0 ? getString(R.string.am) : getString(R.string.pm));
        // Every control uses BedtimeClickListener, told apart by an integer code: 0 sound name, 1
        // on/off switch, 2 vibration, 3 reminder row, 4 header button, 5 time row, 6 to 12 Monday
        // to Sunday, and 13 the overlay dialog action.
        this.viewBinding.alarmSoundName.setOnClickListener(new BedtimeClickListener(this, 0));
        ((ImageView) this.viewBinding.llHeader.button).setOnClickListener(new BedtimeClickListener(this, 4));
        this.viewBinding.llTime.setOnClickListener(new BedtimeClickListener(this, 5));
        this.viewBinding.monday.setOnClickListener(new BedtimeClickListener(this, 6));
        this.viewBinding.tuesday.setOnClickListener(new BedtimeClickListener(this, 7));
        this.viewBinding.wednesday.setOnClickListener(new BedtimeClickListener(this, 8));
        this.viewBinding.thursday.setOnClickListener(new BedtimeClickListener(this, 9));
        this.viewBinding.friday.setOnClickListener(new BedtimeClickListener(this, 10));
        this.viewBinding.saturday.setOnClickListener(new BedtimeClickListener(this, 11));
        this.viewBinding.sunday.setOnClickListener(new BedtimeClickListener(this, 12));
        this.viewBinding.bedTimeOnOffSwitch.setOnClickListener(new BedtimeClickListener(this, 1));
        this.viewBinding.vibrationSwitch.setOnClickListener(new BedtimeClickListener(this, 2));
        this.viewBinding.remNotificationLayout.setOnClickListener(new BedtimeClickListener(this, 3));
        // The overlay dialog appears only on API 23 and later, when HelperUtil reports the feature
        // enabled and the overlay permission is not yet granted; a dialog already showing is not
        // replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && HelperUtil.isSystemAlertWindowEnabled(this) && !Settings.canDrawOverlays(this)) {
            Dialog dialog = this.overlayDialog;
            if (dialog == null || !dialog.isShowing()) {
                OverlayDialogBinding dialogBinding = OverlayDialogBinding.inflate(getLayoutInflater());
                // The assignment inside the call stores the new dialog in overlayDialog before its
                // window background is set.
                CommonUtil.setWindowBackground(0, (this.overlayDialog = new Dialog(this, R.style.FullWidthDialog)).getWindow());
                // The no-title feature must be requested before
                // setContentView.
                this.overlayDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                this.overlayDialog.setContentView(dialogBinding.getRoot());
                // The non-short-circuit | evaluates every comparison; the three listed
                // manufacturers get the animated view, all others the default view.
                boolean isXiaomi = Build.MANUFACTURER.equals("Xiaomi") | Build.MANUFACTURER.equals("Redmi");
                if (Build.MANUFACTURER.equals("POCO") | isXiaomi) {
                    dialogBinding.animationView.setVisibility(View.VISIBLE);
                    dialogBinding.xiaomiView.setVisibility(View.VISIBLE);
                    dialogBinding.defaultView.setVisibility(View.GONE);
                } else {
                    dialogBinding.animationView.setVisibility(View.GONE);
                    dialogBinding.xiaomiView.setVisibility(View.GONE);
                    dialogBinding.defaultView.setVisibility(View.VISIBLE);
                }
                this.overlayDialog.show();
                ((TextView) dialogBinding.actionText).setOnClickListener(new BedtimeClickListener(this, 13));
            }
        }
    }

    /**
     * Runs on every resume, so the sound label follows StartApplication.getBedtimeTone(); when
     * that is null the first entry of the sound list is shown, or the default name if the list is
     * empty.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Log.e("BedtimeActivity", "onResume");
        if (StartApplication.getBedtimeTone() != null) {
            this.viewBinding.alarmSoundName.setText(StartApplication.getBedtimeTone().first);
        } else {
            this.viewBinding.alarmSoundName.setText(StartApplication.getInstance().getSoundList().size() > 0 ? ((StringPair) StartApplication.getInstance().getSoundList().get(0)).first : getResources().getString(R.string._default_name));
        }
    }

    /**
     * The ad unit ID is read from resources once and cached in a static HelperUtil field. The
     * Mobile Ads SDK needs unit ID and size before loadAd and lets each be set only once, so they
     * come first; the listener is attached after the load starts.
     */
    public final void loadAdMobBanner() {
        if (HelperUtil.setwakeup_banner == null) {
            HelperUtil.setwakeup_banner = getString(R.string.setwakeup_banner);
        }
        this.adView.setAdUnitId(HelperUtil.setwakeup_banner);
        this.adView.setAdSize(AdSize.LARGE_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new BannerAdListener(this, 2));
    }

    /**
     * Creates a MAX banner with a fixed pre-load height and auto refresh stopped; the extra
     * parameter lets that stop take effect at once. The view is not added to a container here; the
     * listener with code 0 receives its load events.
     */
    public final void loadMaxBanner() {
        Log.e("123", "main loadBanner");
        this.maxAdView = new MaxAdView(getString(R.string.max_setwakeup_banner), this);
        int bannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_before_load_height);
        this.maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        this.maxAdView.stopAutoRefresh();
        this.maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight));
        this.maxAdView.setListener(new MaxBannerAdListener(this, 0));
        this.maxAdView.loadAd();
    }

    /**
     * Maps a weekday index to its tappable layout and its label, 0 Monday through 6 Sunday; any
     * other index falls back to Monday. A new Pair is built on every call.
     */
    public final Pair<LinearLayout, TextView> getDayViews(int dayIndex) {
        return dayIndex == 0 ? new Pair<>(this.viewBinding.monday, this.viewBinding.monTV) : dayIndex == 1 ? new Pair<>(this.viewBinding.tuesday, this.viewBinding.tueTV) : dayIndex == 2 ? new Pair<>(this.viewBinding.wednesday, this.viewBinding.wedTV) : dayIndex == 3 ? new Pair<>(this.viewBinding.thursday, this.viewBinding.thuTV) : dayIndex == 4 ? new Pair<>(this.viewBinding.friday, this.viewBinding.friTV) : dayIndex == 5 ? new Pair<>(this.viewBinding.saturday, this.viewBinding.satTV) : dayIndex == 6 ? new Pair<>(this.viewBinding.sunday, this.viewBinding.sunTV) : new Pair<>(this.viewBinding.monday, this.viewBinding.monTV);
    }

    /**
     * When toggle is true, the day is toggled in the array for the current alarm type and the alarm is
     * saved. When toggle is false, the view is only redrawn from the current flag. Selection state and
     * background both follow the flag.
     */
    public final void updateDayView(View view, boolean toggle, int dayIndex) {
        // A toggle turns any nonzero flag into 0 and 0 into 1; for example a bedtime Monday at 1
        // becomes 0 and is drawn with the white circle, unselected.
        boolean selected = false;
        if (this.alarmType == 0) {
            if (toggle) {
                int[] days = bedtimeDays;
                days[dayIndex] = days[dayIndex] != 0 ? 0 : 1;
            }
            view.setBackground(getResources().getDrawable(bedtimeDays[dayIndex] == 1 ? R.drawable.ic_circle_blue : R.drawable.ic_circle_white));
            int[] days = bedtimeDays;
            if (days[dayIndex] == 1) {
                selected = true;
            }
            view.setSelected(selected);
        } else {
            if (toggle) {
                int[] days = wakeUpDays;
                days[dayIndex] = days[dayIndex] != 0 ? 0 : 1;
            }
            view.setBackground(getResources().getDrawable(wakeUpDays[dayIndex] == 1 ? R.drawable.ic_circle_blue : R.drawable.ic_circle_white));
            int[] days = wakeUpDays;
            if (days[dayIndex] == 1) {
                selected = true;
            }
            view.setSelected(selected);
        }
        // Only a toggle persists; a plain redraw never writes to the database.
        if (toggle) {
            saveAlarm();
        }
    }

    /**
     * Saves the screen state as the bedtime or wake-up row and schedules it through HelperUtil.
     * Steps run in order: 24-hour conversion, clash check against the other alarm, millis
     * computation, model update, an optional ring-time toast, then update or insert.
     */
    public final void saveAlarm() {
        // Without a model this is a first save, so the insert branch is chosen; the minute is also
        // held at 0 or above.
        if (this.alarmModel == null) {
            this.minute = Math.max(this.minute, 0);
            this.alarmExists = false;
        }
        // Converts the shown hour to 24-hour form in 12-hour mode only: 10 PM becomes 22 and 12 AM
        // becomes 0, while 12 PM stays 12.
        if (this.amPmIndex == 1) {
            if (!StartApplication.startApp.get24HourFormat() && this.hour < 12) {
                this.hour += 12;
            }
        } else if (!StartApplication.startApp.get24HourFormat() && this.hour >= 12) {
            this.hour -= 12;
        }
        if (MainActivity.clockDatabase == null) {
            MainActivity.clockDatabase = ClockDatabase.getInstance(this);
        }
        // Type 1 is compared with type 0 and every other type with type 1. A match on hour, minute
        // and AM/PM shows a toast and returns before anything is stored.
        AlarmListModel otherAlarm = MainActivity.clockDatabase.getBedWakeupAlarmByType(this.alarmType == 1 ? 0 : 1);
        if (otherAlarm != null) {
            String[] split = HelperUtil.getHrMinFromMillis(otherAlarm.getAlarmTimeInMillis()).split(":");
            // Here otherAmPmIndex is 1 for PM and 0 for AM, matching amPmIndex.
            int otherAmPmIndex = !otherAlarm.getAlarmAmPM().equals(getResources().getString(R.string.am)) ? 1 : 0;
            int otherHour = Integer.parseInt(split[0]);
            int otherMinute = Integer.parseInt(split[1]);
            if (this.hour == otherHour && this.minute == otherMinute && this.amPmIndex == otherAmPmIndex) {
                HelperUtil.toast(this, getResources().getString(R.string._bedtime_wakeup_time_can_not_same));
                return;
            }
        }
        // The alarm falls exactly on the minute today. getAlarmMillis then resolves the day from
        // the selected days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, this.hour);
        calendar.set(Calendar.MINUTE, this.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day flags of the current type go along with today's calendar, and the result becomes
        // the alarm time written below.
        long alarmMillis = HelperUtil.getAlarmMillis(this, calendar, this.alarmType == 0 ? bedtimeDays : wakeUpDays);
        // The switch image is redrawn from alarmOn before the model is written, so it matches what
        // will be saved.
        this.viewBinding.bedTimeOnOffSwitch.setImageResource(this.alarmOn ? this.alarmType == 0 ? R.drawable.switch_alarm_bedtime_on : R.drawable.switch_alarm_wake_up_on : R.drawable.switch_alarm_off);
        if (this.alarmModel == null) {
            this.alarmModel = new AlarmListModel();
        }
        this.alarmModel.setAlarmAmPM(this.amPmIndex == 0 ? getString(R.string.am) : getString(R.string.pm));
        this.alarmModel.setAlarmOnOff(this.alarmOn ? "ON" : "OFF");
        this.alarmModel.setAlarmDays(this.alarmType == 0 ? bedtimeDays : wakeUpDays);
        this.alarmModel.setAlarmOfName(this.alarmType == 0 ? getResources().getString(R.string._bedtime1) : getResources().getString(R.string._wake_up1));
        this.alarmModel.setAlarmTimeInMillis(alarmMillis);
        this.alarmModel.setAlarmVibrate(this.vibrate);
        // Repeat type -1 is written on every save.
        this.alarmModel.setAlarmRepeatType(-1);
        if (MainActivity.clockDatabase == null) {
            MainActivity.clockDatabase = ClockDatabase.getInstance(this);
        }
        // The row as stored before this save decides whether a toast is due; with no row, millis 0
        // and OFF are used, so turning on a new alarm always shows it.
        AlarmListModel storedAlarm = MainActivity.clockDatabase.getBedWakeupAlarmByType(this.alarmType == 0 ? 0 : 1);
        long storedMillis = storedAlarm != null ? storedAlarm.getAlarmTimeInMillis() : 0L;
        String storedOnOff = storedAlarm != null ? storedAlarm.getAlarmOnOff() : "OFF";
        // The toast appears only when the saved result is ON and the row was off or its time
        // changed.
        if ((storedOnOff.equals("OFF") || storedMillis != alarmMillis) && this.alarmModel.getAlarmOnOff().equals("ON")) {
            // 8.64E7 is the number of milliseconds in a day, and the cast truncates: an alarm 36
            // hours ahead gives 1.5, so 1, and the text reads Rings in 1 day followed by the ring
            // time; under 24 hours only the ring time shows.
            int days = (int) ((alarmMillis - System.currentTimeMillis()) / 8.64E7f);
            String ringTime = HelperUtil.getRingTime(alarmMillis - System.currentTimeMillis(), true);
            HelperUtil.toast(this, "Rings in " + (days > 0 ? days > 1 ? days + " days " + ringTime : days + " day " + ringTime : ringTime));
        }
        // An existing row is updated by its fixed ID and rescheduled; this update does not write
        // the REPEAT column.
        if (this.alarmExists) {
            if (MainActivity.clockDatabase == null) {
                MainActivity.clockDatabase = ClockDatabase.getInstance(this);
            }
            ClockDatabase clockDatabase = MainActivity.clockDatabase;
            AlarmListModel savedModel = this.alarmModel;
            ContentValues contentValues = new ContentValues();
            contentValues.put("ALARM_NAME", savedModel.getAlarmOfName());
            contentValues.put("ALARM_MILLIS", savedModel.getAlarmTimeInMillis());
            contentValues.put("AP_PM", savedModel.getAlarmAmPM());
            contentValues.put("DAYS", Arrays.toString(savedModel.getAlarmDays()));
            contentValues.put("ON_OFF", savedModel.getAlarmOnOff());
            contentValues.put("VIBRATE", savedModel.getAlarmVibrate());
            // The bedtime row has ID 1001, the wake-up row ID 1002
            String[] whereArgs = {String.valueOf(!savedModel.getAlarmOfName().equals(getString(R.string._wake_up1)) ? 1001 : 1002)};
            clockDatabase.database.update("BED_WAKEUP_TABLE", contentValues, "ID=?", whereArgs);
            HelperUtil.updateBedWakeUpTimeAlarm(this.alarmModel, this.alarmType, this);
        } else {
            if (MainActivity.clockDatabase == null) {
                MainActivity.clockDatabase = ClockDatabase.getInstance(this);
            }
            ClockDatabase clockDatabase = MainActivity.clockDatabase;
            AlarmListModel newModel = this.alarmModel;
            // The new row's ID comes from the alarm name: anything other than the wake-up name
            // gives 1001.
            int rowId = !newModel.getAlarmOfName().equals(getString(R.string._wake_up1)) ? 1001 : 1002;
            ContentValues contentValues = new ContentValues();
            contentValues.put("ID", rowId);
            contentValues.put("ALARM_NAME", newModel.getAlarmOfName());
            contentValues.put("ALARM_MILLIS", newModel.getAlarmTimeInMillis());
            contentValues.put("AP_PM", newModel.getAlarmAmPM());
            contentValues.put("DAYS", Arrays.toString(newModel.getAlarmDays()));
            contentValues.put("ON_OFF", newModel.getAlarmOnOff());
            contentValues.put("VIBRATE", newModel.getAlarmVibrate());
            contentValues.put("REPEAT", newModel.getAlarmRepeatType());
            clockDatabase.database.insert("BED_WAKEUP_TABLE", null, contentValues);
            // After the insert the model is replaced by the last row read back, and that model is
            // scheduled; alarmExists then sends later saves to the update branch.
            this.alarmModel = clockDatabase.getLastAlarm(true);
            HelperUtil.insertBedWakeUpTimeAlarm(this.alarmModel, this.alarmType, this, false);
            this.alarmExists = true;
        }
    }

    /**
     * Unregisters the broadcast receiver, dismisses a showing overlay dialog so its window does
     * not outlive the activity, and destroys whichever banners were created.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.e("BedtimeActivity", "onDestroy");
        MultiReceiver receiver = this.applovinReadyReceiver;
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (this.overlayDialog != null && this.overlayDialog.isShowing()) {
            this.overlayDialog.dismiss();
        }
        if (this.maxAdView != null) {
            this.maxAdView.destroy();
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * finish runs before the default back handling.
     */
    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
