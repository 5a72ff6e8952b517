package com.teldatix.clockreminder.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teldatix.clockreminder.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Launcher screen: fetches the remote config (SplashConfigListener copies it and may load the
 * app-open ad), then routes through DelayedActionRunnable's splash branch. That branch also runs
 * after a timeout, so the splash leaves even when neither the config nor the ad answers.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_TIMEOUT = 5000L;
    public final AtomicBoolean navigated = new AtomicBoolean(false);
    public FirebaseRemoteConfig remoteConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Continues from the config or ad callbacks; the route taken first wins. */
    public static void openNextScreen(SplashActivity splash) {
        new DelayedActionRunnable(splash, 3).run();
    }

    /** The ad is kept in AppOpenManager and shown on the main screen. */
    public static void onAppOpenAdLoaded(SplashActivity splash) {
        openNextScreen(splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new SplashConfigListener(this, 2))
                .addOnFailureListener(new SplashConfigListener(this, 1));
        // Fallback: after 5 s the splash moves on even if the config fetch never completes.
        handler.postDelayed(new DelayedActionRunnable(this, 3), SPLASH_TIMEOUT);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public boolean hasOverlayPermission() {
        // One manufacturer is treated as having the permission without asking the system.
        if (Build.MANUFACTURER.equalsIgnoreCase("Jio")) return true;
        // Below Android M this returns false, so the permission counts as missing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this);
    }

    public void openNextScreen() {
        new SplashNavigator(this, 0).run();
    }
}
