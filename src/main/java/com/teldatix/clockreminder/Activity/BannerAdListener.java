/*
 * Reacts to ad load, failure, click and impression events by toggling the ad container and loading
 * shimmer of one screen. The integer type given at construction picks both the class target is
 * cast to and the binding fields touched: 0 a NativeAdFallbackListener's AlarmAddActivity, 1 an
 * AdFailureListener's AlarmTriggerActivity, 2 BedtimeActivity, 3 GeneralSettingsActivity, 4
 * MainActivity, 5 ReminderActivity, 6 ReminderEditActivity and 7 TimerAddActivity. On load the
 * banner is shown and the shimmer hidden. On failure both are hidden. Clicks and impressions only
 * pass through to AdListener.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import databinding.BedtimeTriggerBinding;
import databinding.NativeShimmerBinding;
import databinding.ReminderTriggerBinding;
import layouts.AlarmTriggerBinding;

public final class BannerAdListener extends AdListener {
    // selects the screen whose ad views this listener updates
    public final int type;
    /**
     * The screen or listener whose views change; its runtime class must match type, since each
     * branch casts it without checking and a mismatch throws ClassCastException.
     */
    public final Object target;

    public BannerAdListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Every branch, including default, makes the same super call, so a click adds nothing beyond
     * the base AdListener for any type.
     */
    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        switch(this.type) {
            case 2:
                super.onAdClicked();
                break;
            case 3:
                super.onAdClicked();
                break;
            case 4:
                super.onAdClicked();
                break;
            case 5:
                super.onAdClicked();
                break;
            case 6:
                super.onAdClicked();
                break;
            case 7:
                super.onAdClicked();
                break;
            default:
                super.onAdClicked();
        }
    }

    /**
     * Hides both the ad area and its shimmer for the screen type selects; the literal 8 is
     * View.GONE, so the hidden views also take up no layout space.
     */
    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError error) {
        int screen = this.type;
        Object owner = this.target;
        ShimmerFrameLayout shimmer;
        switch(screen) {
            // Type 0 hides the AlarmAddActivity native frame and shimmer, the same two views the
            // native-ad listeners make visible on success.
            case 0:
                super.onAdFailedToLoad(error);
                NativeAdFallbackListener fallback = (NativeAdFallbackListener)owner;
                fallback.activity.binding.nativeAdFrame.setVisibility(8);
                fallback.activity.binding.nativeShimmer.shimmerLayout.setVisibility(8);
                break;
            // Type 1 reaches the trigger screen through an AdFailureListener, and that screen's
            // source string decides which of its three nested layouts holds the ad.
            case 1:
                super.onAdFailedToLoad(error);
                AdFailureListener failureListener = (AdFailureListener)owner;
                AlarmTriggerActivity trigger = failureListener.activity;
                String source = trigger.source;
                // A null source is treated like "alarm". The non-null values are compared
                // case-sensitively, so any string other than "alarm", "reminder" or "BedTime"
                // leaves every view unchanged.
                if(source != null) {
                    if(source.equals("alarm")) {
                        ((LinearLayout)((AlarmTriggerBinding)trigger.binding.alarmLayout).adViewContainer).setVisibility(8);
                        ((NativeShimmerBinding)((AlarmTriggerBinding)trigger.binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(8);
                    } else if(trigger.source.equals("reminder")) {
                        ((LinearLayout)((ReminderTriggerBinding)trigger.binding.reminderLayout).adViewContainer).setVisibility(8);
                        ((NativeShimmerBinding)((ReminderTriggerBinding)trigger.binding.reminderLayout).layoutShimmerView).shimmerLayout.setVisibility(8);
                    } else if(trigger.source.equals("BedTime")) {
                        ((BedtimeTriggerBinding)trigger.binding.bedtimeLayout).adViewContainer.setVisibility(8);
                        ((BedtimeTriggerBinding)trigger.binding.bedtimeLayout).layoutShimmerView.shimmerLayout.setVisibility(8);
                    }
                } else {
                    ((LinearLayout)((AlarmTriggerBinding)trigger.binding.alarmLayout).adViewContainer).setVisibility(8);
                    ((NativeShimmerBinding)((AlarmTriggerBinding)trigger.binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(8);
                }
                break;
            case 2:
                super.onAdFailedToLoad(error);
                BedtimeActivity bedtime = (BedtimeActivity)owner;
                bedtime.viewBinding.bannerContainer.setVisibility(8);
                shimmer = (ShimmerFrameLayout)bedtime.viewBinding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 3:
                super.onAdFailedToLoad(error);
                GeneralSettingsActivity settings = (GeneralSettingsActivity)owner;
                settings.binding.bannerContainer.setVisibility(8);
                shimmer = (ShimmerFrameLayout)settings.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            // Type 4 logs the error message and, unlike the other branches, makes no super call
            // before hiding the main banner and shimmer.
            case 4:
                Log.e("1111111111", "main banner failed=======" + error.getMessage());
                MainActivity main = (MainActivity)owner;
                main.binding.bannerContainer.setVisibility(8);
                shimmer = (ShimmerFrameLayout)main.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 5:
                super.onAdFailedToLoad(error);
                ReminderActivity reminder = (ReminderActivity)owner;
                ((LinearLayout)reminder.binding.bannerContainer).setVisibility(8);
                shimmer = (ShimmerFrameLayout)reminder.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 6:
                super.onAdFailedToLoad(error);
                ReminderEditActivity reminderEdit = (ReminderEditActivity)owner;
                reminderEdit.binding.bannerContainer.setVisibility(8);
                shimmer = reminderEdit.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            // Type 7 and any unlisted value land here, so target must then be a TimerAddActivity
            // or the cast throws.
            default:
                super.onAdFailedToLoad(error);
                TimerAddActivity timer = (TimerAddActivity)owner;
                timer.binding.bannerContainer.setVisibility(8);
                shimmer = (ShimmerFrameLayout)timer.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
        }

    }

    /**
     * As with clicks, every type makes the same super call.
     */
    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        switch(this.type) {
            case 2:
                super.onAdImpression();
                break;
            case 3:
                super.onAdImpression();
                break;
            case 4:
                super.onAdImpression();
                break;
            case 5:
                super.onAdImpression();
                break;
            case 6:
                super.onAdImpression();
                break;
            case 7:
                super.onAdImpression();
                break;
            default:
                super.onAdImpression();
        }
    }

    /**
     * For types 2 to 7, shows the banner container (0 is View.VISIBLE) and hides the shimmer (8 is
     * View.GONE), with a debug log per screen.
     */
    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        int screen = this.type;
        Object owner = this.target;
        ShimmerFrameLayout shimmer;
        switch(screen) {
            case 2:
                Log.d("ASD", "Main Ads Loaded--");
                BedtimeActivity bedtime = (BedtimeActivity)owner;
                bedtime.viewBinding.bannerContainer.setVisibility(0);
                shimmer = (ShimmerFrameLayout)bedtime.viewBinding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 3:
                Log.d("ASD", "Main Ads Loaded--");
                GeneralSettingsActivity settings = (GeneralSettingsActivity)owner;
                settings.binding.bannerContainer.setVisibility(0);
                shimmer = (ShimmerFrameLayout)settings.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 4:
                Log.e("1111111111", " main banner onAdLoaded");
                MainActivity main = (MainActivity)owner;
                main.binding.bannerContainer.setVisibility(0);
                shimmer = (ShimmerFrameLayout)main.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 5:
                Log.d("ASD", "Main Ads Loaded--");
                ReminderActivity reminder = (ReminderActivity)owner;
                ((LinearLayout)reminder.binding.bannerContainer).setVisibility(0);
                shimmer = (ShimmerFrameLayout)reminder.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 6:
                Log.d("ASD", "Main Ads Loaded--");
                ReminderEditActivity reminderEdit = (ReminderEditActivity)owner;
                reminderEdit.binding.bannerContainer.setVisibility(0);
                shimmer = reminderEdit.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            case 7:
                Log.d("ASD", "Main Ads Loaded--");
                TimerAddActivity timer = (TimerAddActivity)owner;
                timer.binding.bannerContainer.setVisibility(0);
                shimmer = (ShimmerFrameLayout)timer.binding.bannerShimmer.shimmerLayout;
                shimmer.setVisibility(8);
                break;
            // Types 0 and 1, and any value above 7, only call the base method, so no view changes
            // here for them.
            default:
                super.onAdLoaded();
        }

    }
}
