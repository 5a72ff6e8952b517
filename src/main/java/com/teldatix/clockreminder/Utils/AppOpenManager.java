package com.teldatix.clockreminder.Utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.teldatix.clockreminder.Activity.AppOpenAdCallback;
import com.teldatix.clockreminder.R;

/**
 * Holds the app-open ad shared by the splash and the main screen: the loaded ad, whether one is
 * on screen, and the callback of the last load. AppLifecycleTracker makes one and calls
 * showAdIfAvailable each time the app comes to the foreground.
 */
public final class AppOpenManager {
    /**
     * These are static, so every AppOpenManager shares one ad, one showing flag and one callback.
     */
    public static AppOpenAd appOpenAd;
    public static boolean showingAd;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final Context context;

    public AppOpenManager(Context context) {
        this.context = context;
    }

    /**
     * Loads the next app-open ad unless one is already held; AppOpenAdLogCallback stores it.
     */
    public void loadAd() {
        // Only one ad is held at a time, and a new load starts only once the held one has been
        // cleared.
        if (appOpenAd != null) {
            return;
        }
        // The unit id is read from resources once and then cached in HelperUtil.
        if (HelperUtil.app_open == null) {
            HelperUtil.app_open = context.getString(R.string.app_open);
        }
        loadCallback = new AppOpenAdLogCallback(this);
        AppOpenAd.load(context, HelperUtil.app_open, new AdRequest.Builder().build(), 1, loadCallback);
    }

    /**
     * Shows the held ad over the current screen (AppOpenAdCallback kind 2 loads the next one when
     * it closes), or loads one for the next time.
     */
    public void showAdIfAvailable() {
        Activity activity = ((StartApplication) StartApplication.context).currentActivity;
        // This needs a held ad, none on screen already, and a current activity. Otherwise it
        // loads, which returns at once if an ad is already held.
        if (appOpenAd != null && !showingAd && activity != null) {
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this, 2));
            appOpenAd.show(activity);
        } else {
            loadAd();
        }
    }
}
