package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

/**
 * Base of the app's screens: applies the language saved in the settings store to each screen, and
 * holds what several screens share (banner loading, the auto-start dialog and OPPO's screen).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Makers whose auto-start screens the auto-start dialog's allow button opens. */
    private static final String[] AUTO_START_MAKERS = {"xiaomi", "oppo", "vivo", "Letv", "Honor"};
    /** Registered by the screens that open a vendor's auto-start list. */
    public ActivityResultLauncher<Intent> autoStartLauncher;
    public MaxAdView maxAdView;
    public AdView adView;
    private BroadcastReceiver applovinReadyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the platform's onCreate, so a subclass that calls super first, as
        // AllSoundActivity does, inflates its layout in the saved language.
        HelperUtil.updateLang(this);
    }

    @Override
    protected void onDestroy() {
        // Set only by showBanner; screens without a banner never registered a receiver.
        if (applovinReadyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(applovinReadyReceiver);
        }
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The screen's banner: MAX when AppLovin is ready, otherwise an AdMob banner put into the
     * container. AppLovin's ready broadcast reaches the receiver while the screen lives.
     */
    protected void showBanner(ViewGroup container, BroadcastReceiver readyReceiver) {
        // Kept so onDestroy can unregister the same receiver.
        applovinReadyReceiver = readyReceiver;
        LocalBroadcastManager.getInstance(this).registerReceiver(readyReceiver, new IntentFilter("action_applovin_ready"));
        // The flag is read once. If AppLovin becomes ready later, the ready broadcast reaches
        // readyReceiver instead.
        if (StartApplication.isApplovinReady) {
            loadAd();
        } else {
            adView = new AdView(this);
            // Clears the container so the new AdView is its only child.
            container.removeAllViews();
            container.addView(adView);
            loadAdMobBanner();
        }
    }

    /** Loads the screen's MAX banner; screens with a banner slot override it. */
    public void loadAd() {
    }

    /** Loads the screen's AdMob banner into adView; screens with a banner slot override it. */
    public void loadAdMobBanner() {
    }

    /**
     * On a phone of a maker with an auto-start screen, until auto-start is allowed: shows the
     * dialog whose allow button opens that screen. Returns the dialog, or null when none shows.
     */
    protected Dialog showAutoStartDialog(View.OnClickListener allow) {
        for (String maker : AUTO_START_MAKERS) {
            // Ignoring case lets "Letv" and "Honor" match however the maker reports itself. At
            // most one dialog shows, for the first match.
            if (maker.equalsIgnoreCase(Build.MANUFACTURER) && !StartApplication.getAutoStart()) {
                Dialog dialog = new Dialog(this, R.style.FullWidthDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_auto_start);
                dialog.findViewById(R.id.btnAllow).setOnClickListener(allow);
                // Close only dismisses the dialog. The auto-start flag is unchanged, so the dialog
                // shows again next time.
                dialog.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());
                dialog.show();
                return dialog;
            }
        }
        return null;
    }

    /** Shows a chosen tone's name, or the default name while none is chosen. */
    protected void showToneName(TextView label, StringPair tone) {
        label.setText(tone != null ? tone.first : getString(R.string._default_name));
    }

    /** OPPO and its ColorOS keep the auto-start list in the safe center. */
    public void initOPPO() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        // Tries the ColorOS safe center first, then the older OPPO package.
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
        }
        // Nothing launches when neither screen exists. autoStartLauncher must be registered before
        // this is called.
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            autoStartLauncher.launch(intent);
        }
    }

    /**
     * A MAX banner of this unit at its pre-load height, auto-refresh paused at once, loading for
     * the listener.
     */
    protected MaxAdView newMaxBanner(int unit, MaxAdViewAdListener listener) {
        MaxAdView maxAdView = new MaxAdView(getString(unit), this);
        // Set before stopAutoRefresh so the pause applies at once.
        maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        maxAdView.stopAutoRefresh();
        // -1 is MATCH_PARENT width. The height holds the slot until the ad loads.
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.banner_before_load_height)));
        maxAdView.setListener(listener);
        // Loading starts before the caller places the view, and the result reaches the listener.
        maxAdView.loadAd();
        return maxAdView;
    }

    /** Loads a standard AdMob banner of this unit into the view. */
    protected static void requestBanner(AdView adView, String unit, AdListener listener) {
        adView.setAdUnitId(unit);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
