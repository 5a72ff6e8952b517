/*
 * Hosts the five tab fragments in a ViewPager2 and wires the menu, the add-alarm button and the
 * notification permission flow around them. onCreate shares one ClockDatabase through three static
 * fields and registers itself as StartApplication.activity. It then starts the consent, update and
 * banner setup. The banner path depends on the AppLovin ready flag and on whether a banner already
 * exists. A waiting app-open ad takes over the update check through its callback; otherwise
 * postUpdateCheck is called directly. Two delayed MainStartupRunnable tasks follow, and onDestroy
 * removes them along with both local receivers and the install listener.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.AppOpenManager;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.ConsentHelper;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.databinding.ActivityMainBinding;

import alarm.ui.AlarmFragment;
import alarm.ui.BedtimeFragment;
import alarm.ui.ReminderFragment;
import alarm.ui.StopwatchFragment;
import alarm.ui.TimerFragment;
import app.timer.MainPagerAdapter;

/**
 * Main screen: five tabs (0 Alarm, 1 Bedtime, 2 Reminder, 3 Timer, 4 Stopwatch), the menu, the
 * notification-permission prompt, the bottom banner and the in-app update.
 */
public class MainActivity extends BaseActivity {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int NOTIFICATION_REQUEST = 112;
    public static final int UPDATE_REQUEST = 437;
    // One database object under the three names the other screens read.
    public static ClockDatabase database;
    public static ClockDatabase clockDatabase;
    public static ClockDatabase dbHelper;

    public ActivityMainBinding binding;
    public MainPagerAdapter pagerAdapter;
    public Dialog notificationDialog;
    public Dialog menuDialog;
    public Dialog autoStartDialog;
    public String manufacturer;
    public ActivityResultLauncher<Intent> overlayLauncher;
    public AppUpdateManager appUpdateManager;
    public ConsentHelper consentManager;
    public AppUpdateHandler appUpdateHandler;
    /**
     * Main-looper handler for the startup tasks; onDestroy clears every pending callback on it, so
     * none runs after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kind 0 handles banner_ads_receiver and kind 1 handles action_applovin_ready; both are
     * registered in onCreate and unregistered in onDestroy.
     */
    private final BannerReceiver bannerReceiver = new BannerReceiver(this, 0);
    private final BannerReceiver applovinReadyReceiver = new BannerReceiver(this, 1);
    /**
     * Kept so that onDestroy unregisters the same listener instance that onCreate registered.
     */
    private InstallStateListener installListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other setup, and all three static names point to this one instance.
        database = ClockDatabase.getInstance(this);
        clockDatabase = database;
        dbHelper = database;
        // Cleared in onDestroy only if it still points to this activity.
        StartApplication.activity = this;
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        pagerAdapter = new MainPagerAdapter(this);
        pagerAdapter.addFragment(new AlarmFragment(), getString(R.string.alarm));
        pagerAdapter.addFragment(new BedtimeFragment(), getString(R.string.bedtime));
        pagerAdapter.addFragment(new ReminderFragment(), getString(R.string.reminder));
        pagerAdapter.addFragment(new TimerFragment(), getString(R.string.timer));
        pagerAdapter.addFragment(new StopwatchFragment(), getString(R.string.stopwatch));
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        binding.viewPager.setOffscreenPageLimit(1);
        // Tab labels are read from the adapter's titles by position, so they follow the
        // addFragment order above.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText((String) pagerAdapter.titles.get(position))).attach();
        binding.btnMenu.setOnClickListener(v -> showMenu());
        // The Alarm tab's rows open the editor for an alarm; this opens it for a new one.
        binding.btnAddAlarm.setOnClickListener(v -> startActivity(new Intent(this, AlarmAddActivity.class)));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.btnAddAlarm.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Runs after the adapter is set, because openRequestedPage checks the page against
        // getItemCount.
        openRequestedPage(getIntent());

        // Launchers must be registered during onCreate, before the activity starts, as the
        // Activity Result API requires; the auto-start result is ignored.
        autoStartLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
        appUpdateHandler = new AppUpdateHandler(this);
        // The overlay launcher's result goes to appUpdateHandler, which is also handed to the
        // app-open ad callback below.
        overlayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), appUpdateHandler);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        installListener = new InstallStateListener(this);
        appUpdateManager.registerListener(installListener);
        consentManager = new ConsentHelper(this);
        consentManager.requestConsentUpdate(new MainConsentListener(this));

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(bannerReceiver, new IntentFilter("banner_ads_receiver"));
        broadcastManager.registerReceiver(applovinReadyReceiver, new IntentFilter("action_applovin_ready"));
        // Three paths. If AppLovin is ready and a banner already exists, the ready broadcast is
        // replayed to reuse it. If it is ready but no banner exists, a MAX banner is built.
        // Otherwise an AdMob banner is placed in the container.
        if (StartApplication.isApplovinReady && StartApplication.bannerAdView != null) {
            applovinReadyReceiver.onReceive(this, new Intent("action_applovin_ready"));
        } else if (StartApplication.isApplovinReady) {
            loadBannerAd();
        } else {
            adView = new AdView(this);
            // The unit id falls back to the string resource when none was set earlier.
            if (HelperUtil.home_banner == null) {
                HelperUtil.home_banner = getString(R.string.home_banner);
            }
            adView.setAdUnitId(HelperUtil.home_banner);
            // Empties the container so that only this banner view is in it.
            binding.bannerContainer.removeAllViews();
            binding.bannerContainer.addView(adView);
            loadAdMobBanner(adView);
        }

        // The app-open ad loaded on the splash shows here; the update check follows it.
        if (AppOpenManager.appOpenAd != null && !AppOpenManager.showingAd) {
            AppOpenManager.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(appUpdateHandler, 1));
            AppOpenManager.appOpenAd.show(this);
        } else {
            appUpdateHandler.postUpdateCheck();
        }
        // MainMenuClickListener kind 7 handles the auto-start dialog's button.
        autoStartDialog = showAutoStartDialog(new MainMenuClickListener(this, 7));
        // Startup tasks: kind 0 runs after one second and kind 2 after three seconds.
        handler.postDelayed(new MainStartupRunnable(this, 0), 1000L);
        handler.postDelayed(new MainStartupRunnable(this, 2), 3000L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see its extras, then switches the
        // page.
        setIntent(intent);
        openRequestedPage(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the update state on every resume; MainConsentListener handles the returned info.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainConsentListener(this));
    }

    @Override
    protected void onDestroy() {
        // Drops the startup tasks when the screen closes within three seconds of opening.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bannerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(applovinReadyReceiver);
        appUpdateManager.unregisterListener(installListener);
        if (StartApplication.activity == this) {
            StartApplication.activity = null;
        }
        super.onDestroy();
    }

    /** view_pager_item selects a page; the after-call shortcuts send tab_type instead. */
    private void openRequestedPage(Intent intent) {
        // -1 means no page was requested. A tab_type of "tab_reminder" gives 2 and overrides
        // view_pager_item. An unknown tab_type keeps the extra. Values such as 5 or -1 leave the
        // page unchanged.
        int page = intent.getIntExtra("view_pager_item", -1);
        String tabType = intent.getStringExtra("tab_type");
        if ("tab_alarm".equals(tabType)) {
            page = 0;
        } else if ("tab_bed_time".equals(tabType)) {
            page = 1;
        } else if ("tab_reminder".equals(tabType)) {
            page = 2;
        }
        if (page >= 0 && page < pagerAdapter.getItemCount()) {
            // false switches page without the scroll animation.
            binding.viewPager.setCurrentItem(page, false);
        }
    }

    /**
     * Shows a full-width dialog with no title and returns it, so the caller can find its buttons.
     */
    private Dialog openDialog(int layout) {
        Dialog dialog = new Dialog(this, R.style.FullWidthDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    private void showMenu() {
        menuDialog = openDialog(R.layout.dialog_main_menu);
        // The array index is the MainMenuClickListener kind: 0 settings, 1 language, 2 share, 3
        // rate, 4 privacy. Kinds 5 to 7 belong to the other dialogs in this class.
        int[] rows = {R.id.menuSettings, R.id.menuLanguage, R.id.menuShare, R.id.menuRate, R.id.menuPrivacy};
        for (int kind = 0; kind < rows.length; kind++) {
            menuDialog.findViewById(rows[kind]).setOnClickListener(new MainMenuClickListener(this, kind));
        }
    }

    /**
     * API 33+: the system prompt asks first; after a denial the app's own dialog leads to the
     * notification settings. Each time that dialog shows counts toward the limit of three.
     */
    public void checkNotificationPermission() {
        // Returns below API 33, where no runtime prompt exists for this permission, and also when
        // the permission is already granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A count of zero means the app's own dialog has never been shown, so the system prompt is
        // tried first.
        if (StartApplication.getInstance().getDenyCount() == 0) {
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, NOTIFICATION_REQUEST);
        } else {
            showNotificationDialog();
        }
    }

    private void showNotificationDialog() {
        // The count rises before the dialog shows, so the next check goes straight to this dialog
        // instead of the system prompt.
        StartApplication.getInstance().setDenyCount(StartApplication.getInstance().getDenyCount() + 1);
        notificationDialog = openDialog(R.layout.dialog_notification_permission);
        notificationDialog.findViewById(R.id.btnOpenSettings).setOnClickListener(new MainMenuClickListener(this, 6));
        notificationDialog.findViewById(R.id.btnCancel).setOnClickListener(new MainMenuClickListener(this, 5));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, is treated as a denial.
        if (requestCode == NOTIFICATION_REQUEST && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showNotificationDialog();
        }
    }

    /** A flexible update finished downloading: offer the restart that installs it. */
    public void onUpdateDownloaded() {
        // The Snackbar stays on screen with no timeout until the user taps restart or it is
        // dismissed.
        Snackbar.make(binding.root, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.restart, v -> new MainConsentListener(this).completeUpdate())
                .show();
    }

    public void loadBannerAd() {
        // Uses the home MAX unit with MaxBannerAdListener kind 2 and stores the result in
        // maxAdView.
        maxAdView = newMaxBanner(R.string.max_home_banner, new MaxBannerAdListener(this, 2));
    }

    public void loadAdMobBanner(AdView adView) {
        // Standard banner size; BannerAdListener kind 4 receives the load results.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new BannerAdListener(this, 4));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
