/*
 * While the screen waits for the permission, OverlayPermissionRunnable kind 0 is posted four
 * seconds after start to drive the slider. The permission is checked both in onResume and on the
 * request result. onOverlayPermissionGranted stops the AppOps watcher if one is set, saves
 * CALLER_INFO_SHOW and calls openNextScreen. openNextScreen cancels the slide task and runs the
 * runnable that matches the saved language flag. The skip button shows only when
 * HelperUtil.bypass_overlay is set, and it records the bypass before moving on.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;

import java.util.Arrays;

import app.timer.SliderAdapter;
import com.teldatix.clockreminder.Utils.PreferenceStore;

/**
 * First-start screen that asks for the "display over other apps" permission, with a slider that
 * shows how. The grant button (ClickActionListener kind 3) opens the system page for request 107;
 * once the permission is held, the caller screen is turned on and the language picker or the main
 * screen opens (OverlayPermissionRunnable kinds 3 and 2).
 */
public class OverlayPermissionActivity extends AppCompatActivity {
    public static OverlayPermissionActivity instance;
    public ViewPager2 viewPager;
    public int currentPage = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When non-null, it is unregistered from AppOpsManager once the permission is granted.
     */
    public OverlayPermissionWatcher overlayWatcher;
    /**
     * Kept so that openNextScreen can cancel this exact pending task.
     */
    private OverlayPermissionRunnable slideRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_permission);
        instance = this;
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SliderAdapter(Arrays.asList(R.drawable.overlay_slide_1, R.drawable.overlay_slide_2, R.drawable.overlay_slide_3)));
        slideRunnable = new OverlayPermissionRunnable(this, 0);
        handler.postDelayed(slideRunnable, 4000L);
        findViewById(R.id.btnAllowOverlay).setOnClickListener(new ClickActionListener(this, 3));
        View skip = findViewById(R.id.btnSkip);
        // The skip path does not save CALLER_INFO_SHOW; only the grant path does.
        skip.setVisibility(HelperUtil.bypass_overlay ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> {
            PreferenceStore.getSharedInstance(this).putBoolean(HelperUtil.is_bypass_overlay, true);
            openNextScreen();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches a grant made while the screen was in the background; below API 23 nothing is
        // checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            onOverlayPermissionGranted();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            onOverlayPermissionGranted();
        }
    }

    public void onOverlayPermissionGranted() {
        // Both onResume and onActivityResult may call this; the isFinishing check ignores a call
        // made while the screen is closing.
        if (isFinishing()) {
            return;
        }
        if (overlayWatcher != null) {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(overlayWatcher);
        }
        PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", true);
        openNextScreen();
    }

    private void openNextScreen() {
        handler.removeCallbacks(slideRunnable);
        boolean languageChosen = PreferenceStore.getSharedInstance(this).getBoolean("language_selected_first_time", false);
        // Runs the runnable immediately on this thread rather than posting it.
        new OverlayPermissionRunnable(this, languageChosen ? 2 : 3).run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the slide task and any other pending callback.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }
}
