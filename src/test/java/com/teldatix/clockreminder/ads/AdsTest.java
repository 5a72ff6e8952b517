/*
 * Robolectric tests that check the app's ad-bearing screens when ads fail or are absent: banner,
 * native and loading slots must end up hidden, saving and closing must still work, and the splash
 * must move on. Screens are started through the inherited runner and startMain helpers, and the
 * main looper is idled by hand so that posted work runs before each assertion. Two tests put a
 * fake AppOpenAd into AppOpenManager's static fields and drive the process lifecycle through
 * leaving the app and coming back; a finally block resets those fields because static state
 * outlives a single test. The remaining tests cover consent, the page-view log entry and the
 * flexible in-app update flow.
 */
package com.teldatix.clockreminder.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teldatix.clockreminder.Activity.AlarmAddActivity;
import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Activity.LanguageActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.AppOpenManager;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.SplashAdLoadCallback;
import layouts.AlarmTriggerBinding;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

public class AdsTest extends AppTest {

    /**
     * True when one single log entry under the tag contains every given part; the parts are
     * checked entry by entry, so pieces spread over two entries do not match. With no parts, any
     * entry under the tag counts, and with no entries the result is false.
     */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                // The &= goes on through the rest of the parts after a miss; the result is the
                // same as stopping early.
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a visible TextView whose text equals the string exactly. A view that
     * is not VISIBLE cuts off its whole subtree, so text under a GONE or INVISIBLE parent is never
     * reported as shown.
     */
    private static boolean textShown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares against the CharSequence itself, so styled text with the same
        // characters also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs every task already due on the main looper, so that callbacks posted by clicks or by
     * worker threads take effect before the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenBannerSlotAndShimmerHideWhenTheBannerFails() {
        MainActivity main = startMain();
        assertEquals(View.GONE, main.binding.bannerContainer.getVisibility());
        assertEquals(View.GONE, main.binding.bannerShimmer.shimmerLayout.getVisibility());
        // The pager still changes page after the banner failure, which shows the hidden slot
        // leaves the main screen usable.
        main.binding.viewPager.setCurrentItem(3, false);
        assertEquals(3, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void bedtimeEditorHidesItsBannerSlotAndShimmerWhenTheBannerFails() {
        startMain();
        // The screen is given 500 ms of run time so that the failed banner has been handled before
        // the slot and shimmer are read.
        BedtimeActivity editor = (BedtimeActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), BedtimeActivity.class)
                .putExtra("is_bed_time", 0));
        runner.run(500);
        assertEquals(View.GONE, editor.viewBinding.bannerContainer.getVisibility());
        assertEquals(View.GONE, ((View) editor.viewBinding.bannerShimmer.shimmerLayout).getVisibility());
    }

    @Test
    public void alarmEditorHidesItsNativeSlotAndSavesWithoutTheInterstitial() throws Exception {
        startMain();
        AlarmAddActivity editor = (AlarmAddActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), AlarmAddActivity.class));
        runner.run(500);
        assertEquals(View.GONE, editor.binding.nativeAdFrame.getVisibility());
        assertEquals(View.GONE, editor.binding.nativeShimmer.shimmerLayout.getVisibility());
        // No interstitial is held, so the save below must complete without one.
        assertNull(editor.mInterstitialAd);

        savesGymAndCloses(editor);
    }

    /** Saving an alarm named Gym stores it and closes the editor. */
    private void savesGymAndCloses(AlarmAddActivity editor) throws InterruptedException {
        ((EditText) editor.binding.etLabel).setText("Gym");
        editor.binding.tvSave.performClick();
        // At most 200 rounds of 5 ms, about one second in all, before the assertion below fails.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            // the editor works out the alarm time on a worker thread and posts the result back
            Thread.sleep(5);
            idle();
        }
        assertTrue(editor.isFinishing());
        // getLastAlarm(false) reads back the last stored alarm, so the name shows that this save
        // reached the database.
        assertEquals("Gym", ClockDatabase.getInstance(editor).getLastAlarm(false).getAlarmOfName());
    }

    @Test
    public void alarmEditorSavesWhenItsInterstitialFailsToShow() throws Exception {
        startMain();
        AlarmAddActivity editor = (AlarmAddActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), AlarmAddActivity.class));
        runner.run(500);
        // These static HelperUtil flags are set so that the editor's save path reaches the fake
        // interstitial below.
        HelperUtil.inter_flag = 1;
        HelperUtil.isInterAdSeen = false;
        // The fake keeps the callback the editor registers and, when asked to show, reports a
        // failure to show at once, so the save must carry on from the failure callback.
        editor.mInterstitialAd = new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // AdError takes a code, a message and a domain.
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error.", "com.google.android.gms.ads"));
            }
        };

        savesGymAndCloses(editor);
    }

    @Test
    public void ringingScreenHidesItsAdSlotAndShimmerAndStillCloses() {
        startMain();
        AlarmAddActivity editor = (AlarmAddActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), AlarmAddActivity.class));
        ((EditText) editor.binding.etLabel).setText("Gym");
        editor.binding.tvPreview.performClick();
        // run returns the screen in front afterwards; the assertion message names that screen if
        // it is not the ringing one.
        Activity shown = runner.run(500);
        assertTrue(String.valueOf(shown), shown instanceof AlarmTriggerActivity);
        AlarmTriggerActivity ringing = (AlarmTriggerActivity) shown;
        // The included alarm panel is cast to its own binding type to reach its views.
        AlarmTriggerBinding panel = (AlarmTriggerBinding) ringing.binding.alarmLayout;
        assertEquals(View.GONE, panel.adViewContainer.getVisibility());
        assertEquals(View.GONE, panel.layoutShimmerView.shimmerLayout.getVisibility());
        assertEquals("Gym", panel.alarmTitle.getText().toString());

        // Back must still finish the ringing screen when no ad was shown.
        ringing.onBackPressed();
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void languagePickerHidesItsShimmerOnFirstStartAndItsLoadingSlotFromTheMenu() {
        // A fresh launch with up to 6000 ms of run time lands first on the language picker.
        Activity first = runner.launch(6000);
        assertTrue(String.valueOf(first), first instanceof LanguageActivity);
        LanguageActivity picker = (LanguageActivity) first;
        assertEquals(View.GONE, picker.binding.shimmerInclude.shimmerLayout.getVisibility());
        assertEquals(0, picker.binding.adContainer.getChildCount());

        MainActivity main = startMain();
        main.binding.btnMenu.performClick();
        // The menu opens as a dialog, and its language entry starts the picker with from set to
        // main.
        ShadowDialog.getLatestDialog().findViewById(R.id.menuLanguage).performClick();
        LanguageActivity fromMenu = (LanguageActivity) runner.run(500);
        assertEquals("main", fromMenu.getIntent().getStringExtra("from"));
        assertEquals(View.GONE, fromMenu.binding.adLoadingInclude.container.getVisibility());
        assertEquals(0, fromMenu.binding.adContainer.getChildCount());
    }

    @Test
    public void afterCallScreenHidesItsLoadingViewAndAdSlot() {
        // After-call extras for a seven-second incoming call: the end time is now and the start
        // time is 7000 ms earlier.
        Intent afterCall = new Intent(RuntimeEnvironment.getApplication(), CallerInfoActivity.class)
                .putExtra("mobile_number", "5550100").putExtra("CallType", "Incoming").putExtra("duration", "00:07")
                .putExtra("StartTime", System.currentTimeMillis() - 7000).putExtra("EndTime", System.currentTimeMillis());
        CallerInfoActivity info = (CallerInfoActivity) runner.start(afterCall);
        runner.run(500);
        assertEquals(View.GONE, info.loadingView.getVisibility());
        assertEquals(View.GONE, info.adContainer.getVisibility());
        // The screen stays open after its ad fails.
        assertFalse(info.isFinishing());
    }

    @Test
    public void splashMovesOnWhenItsAppOpenAdFailsToLoad() {
        // Defaulting appopen_flag to 1 puts the splash on its app-open path, so a
        // SplashAdLoadCallback is installed; no ad loads, and the splash must still finish.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("appopen_flag", 1L));
        startMain();
        assertTrue(AppOpenManager.loadCallback instanceof SplashAdLoadCallback);
        assertNull(AppOpenManager.appOpenAd);
        // The first started controller holds the splash.
        assertTrue(runner.started.get(0).get().isFinishing());
    }

    @Test
    public void returningToTheAppShowsTheHeldAppOpenAdOverTheScreenInFront() {
        // Android installs the manifest's providers (lifecycle-process's among them) as the process
        // starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MainActivity main = startMain();
        // The last started controller is the main screen's, the one brought back below.
        homeAndBackShowTheHeldAppOpenAdOn(main, runner.started.get(runner.started.size() - 1));
    }

    /** A second screen opened from the main one and closed again leaves the main one in front. */
    @Test
    public void afterASecondScreenClosesTheAppOpenAdShowsOverTheMainScreen() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MainActivity main = startMain();
        ActivityController<? extends Activity> controller = runner.started.get(runner.started.size() - 1);
        // Pausing the main screen, setting up the bedtime editor, pausing it, resuming the main
        // screen and then destroying the editor follow the callbacks Android sends when a second
        // screen opens and closes.
        controller.pause();
        ActivityController<BedtimeActivity> editor = Robolectric.buildActivity(BedtimeActivity.class,
                new Intent(main, BedtimeActivity.class).putExtra("is_bed_time", 0)).setup();
        editor.pause();
        controller.resume();
        editor.stop().destroy();
        homeAndBackShowTheHeldAppOpenAdOn(main, controller);
    }

    /** Home, then back to the screen in front: the held app-open ad shows over it. */
    private void homeAndBackShowTheHeldAppOpenAdOn(MainActivity main, ActivityController<? extends Activity> controller) {
        // A one-element array, so that the anonymous ad can record which activity it was shown on.
        Activity[] shownOn = new Activity[1];
        // The fake runs a whole show synchronously: it records the activity, reports shown, checks
        // that AppOpenManager set showingAd, then reports dismissed, after which the manager is
        // expected to drop the ad and clear the flag.
        AppOpenManager.appOpenAd = new AppOpenAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                shownOn[0] = activity;
                callback.onAdShowedFullScreenContent();
                assertTrue(AppOpenManager.showingAd);
                callback.onAdDismissedFullScreenContent();
            }
        };
        try {
            // Home: every screen left running (the finished splash too, here) goes to the background;
            // the process counts as stopped 700 ms after its last screen stops.
            for (ActivityController<? extends Activity> each : runner.started) {
                each.pause().stop();
            }
            // Idling for one second passes the 700 ms stop delay, so the process counts as
            // stopped; no ad may show on the way out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shownOn[0]);
            // restart, as Android brings back a stopped screen, so that the stop below counts
            controller.restart().resume();
            // Idling lets the work posted on return show the held ad on the screen in front.
            idle();
            assertSame(main, shownOn[0]);
            assertNull(AppOpenManager.appOpenAd);
            assertFalse(AppOpenManager.showingAd);
        } finally {
            // the process-wide lifecycle is left stopped, as a new process starts it
            controller.pause().stop();
            // The same one-second idle lets the delayed process stop happen before the next test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Static ad state is cleared even when an assertion fails, so later tests start with
            // no held ad.
            AppOpenManager.appOpenAd = null;
            AppOpenManager.showingAd = false;
        }
    }

    @Test
    public void consentCompletesWithNoFormAndSetsTheAppLovinFlag() {
        MainActivity main = startMain();
        // No consent form is shown, so consent completes, ads may be requested and the AppLovin
        // consent flag is set.
        assertTrue(main.consentManager.canRequestAds());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(main));
    }

    @Test
    public void alarmTabLogsItsPageView() {
        startMain();
        // The analytics event is found in the log under tag FA by its name and its Page parameter.
        assertTrue(logged("FA", "name=PageView", "Page=Home"));
    }

    @Test
    public void inAppUpdateShowsNothingWithoutUpdateAndOffersRestartOnceDownloaded() throws Exception {
        MainActivity main = startMain();
        ActivityController<? extends Activity> controller = runner.started.get(runner.started.size() - 1);
        // The fake replaces the real manager before the screen resumes, so the update check on the
        // next resume goes to the fake.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(main);
        main.appUpdateManager = fake;
        // Takes any pending started intent first, so the assertNull below sees only starts made
        // after the resume.
        nextStarted();
        controller.pause().resume();
        runner.run(1000);
        assertFalse(textShown(main.getWindow().getDecorView(), main.getString(R.string.update_downloaded)));
        // With no update available, no update flow is started.
        assertNull(nextStarted());

        // setUpdateAvailable(2) offers version code 2; the fake then runs a flexible update
        // through accept, download start and completion, the state that the next resume must show
        // as the downloaded prompt.
        fake.setUpdateAvailable(2);
        fake.startUpdateFlowForResult(fake.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, main, MainActivity.UPDATE_REQUEST);
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        controller.pause().resume();
        runner.run(1000);
        assertTrue(textShown(main.getWindow().getDecorView(), main.getString(R.string.update_downloaded)));
    }
}
