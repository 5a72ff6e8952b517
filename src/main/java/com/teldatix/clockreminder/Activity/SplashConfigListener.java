/*
 * Handles the outcome of SplashActivity's remote-config request. On completion it copies ad unit
 * ids, flags and limits into static HelperUtil fields and one preference. It then either opens the
 * next screen or starts loading an app-open ad whose callback is kept in AppOpenManager. type sets
 * each instance's role: 0 ignores completion, 1 moves on to the next screen on failure, and other
 * values only log failures.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.AppOpenManager;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.SplashAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class SplashConfigListener implements OnCompleteListener, OnFailureListener {
    // selects which callback behaviour this instance has
    public final int type;
    public final SplashActivity activity;

    public SplashConfigListener(SplashActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override  // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch(this.type) {
            case 0:
                return;
            default:
                Log.d("Alarm_Reminder", "Config params updated----");
                SplashActivity splash = this.activity;
                // Each key is read from remoteConfig into a static HelperUtil field. The copy
                // happens on each completion, so a later fetch overwrites values from an earlier
                // one.
                HelperUtil.native_language = splash.remoteConfig.getString("native_language");
                HelperUtil.home_banner = splash.remoteConfig.getString("home_banner");
                HelperUtil.setalarm_banner = splash.remoteConfig.getString("setalarm_banner");
                HelperUtil.settimer_banner = splash.remoteConfig.getString("settimer_banner");
                HelperUtil.setwakeup_banner = splash.remoteConfig.getString("setwakeup_banner");
                HelperUtil.setreminder_banner = splash.remoteConfig.getString("setreminder_banner");
                HelperUtil.reminder_banner = splash.remoteConfig.getString("reminder_banner");
                HelperUtil.alarmtrigger_banner = splash.remoteConfig.getString("alarmtrigger_banner");
                HelperUtil.generalsetting_banner = splash.remoteConfig.getString("generalsetting_banner");
                HelperUtil.aftercall_native = splash.remoteConfig.getString("aftercall_native");
                HelperUtil.set_alarm_native = splash.remoteConfig.getString("set_alarm_native");
                HelperUtil.alarm_trigger_native = splash.remoteConfig.getString("alarm_trigger_native");
                HelperUtil.app_open = splash.remoteConfig.getString("app_open");
                HelperUtil.save_inter = splash.remoteConfig.getString("save_inter");
                HelperUtil.aftercall_back_fill = splash.remoteConfig.getLong("aftercall_back_fill");
                HelperUtil.bypass_overlay = splash.remoteConfig.getBoolean("bypass_overlay");
                // This flag is persisted to preferences, while the others live only in static
                // fields for the current process.
                PreferenceStore.get(splash).putBoolean("isCallerFeatureEnable", splash.remoteConfig.getBoolean("isCallerFeatureEnable"));
                HelperUtil.inter_flag = splash.remoteConfig.getLong("inter_flag");
                HelperUtil.appopen_flag = splash.remoteConfig.getLong("appopen_flag");
                // An appopen_flag of 0 skips the app-open ad and goes straight to the next screen.
                // Any other value, including negatives, loads the ad.
                if(HelperUtil.appopen_flag == 0L) {
                    SplashActivity.openNextScreen(splash);
                } else {
                    // Type 4 of ActivityResultHolder wraps this listener and becomes the load
                    // callback, so the ad outcome is handled through it.
                    ActivityResultHolder adCallback = new ActivityResultHolder(this, 4);
                    // A null app_open falls back to the unit id from the app's string resources. A
                    // non-null value, even an empty one, is used as is.
                    if(HelperUtil.app_open == null) {
                        HelperUtil.app_open = splash.getString(R.string.app_open);
                        Log.d("Alarm_Reminder", "loadAppOpenAds: ");
                    }
                    // The callback is kept in a static AppOpenManager field, where it stays after
                    // this method returns.
                    AppOpenManager.loadCallback = new SplashAdLoadCallback(adCallback);
                    AdRequest request = (new AdRequest.Builder()).build();

                    try {
                        AppOpenAd.load(splash, HelperUtil.app_open, request, 1, AppOpenManager.loadCallback);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override  // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        switch(this.type) {
            case 1:
                SplashActivity.openNextScreen(this.activity);
                break;
            default:
                Log.d("Alarm_Reminder", "onFailure: " + e.getMessage());
        }
    }
}
