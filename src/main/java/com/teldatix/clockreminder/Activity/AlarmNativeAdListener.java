/*
 * Receives a loaded native ad for the alarm trigger screen and shows it in the layout that matches
 * the screen's source. It stores the ad on AlarmTriggerActivity, has the activity's
 * populateNativeAdView fill an inflated view, then swaps that view in for the shimmer placeholder.
 * BannerNativeAdListener repeats the same steps but reaches the activity through an
 * AdFailureListener.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;
import android.widget.LinearLayout;

import com.teldatix.clockreminder.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import layouts.AlarmTriggerBinding;
import databinding.NativeShimmerBinding;
import databinding.BedtimeTriggerBinding;
import databinding.ReminderTriggerBinding;

public final class AlarmNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final AlarmTriggerActivity activity;

    public AlarmNativeAdListener(AlarmTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Stored before anything else, so the activity's field is set even when source matches no
        // branch; AdFailureListener checks this field before it requests another ad.
        activity.nativeAd = nativeAd;
        // Inflated with no parent, so the ad view takes the container's default layout params when
        // it is added below.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_trigger, null);
        activity.populateNativeAdView(activity.nativeAd, adView);
        // Source picks the layout by exact, case-sensitive match on "alarm", "reminder" or
        // "BedTime". A null source falls to the alarm layout; any other value leaves the ad view
        // unattached and the shimmer still showing.
        if (activity.source != null) {
            // Each branch clears the container first so it holds just this one ad view, then shows
            // the container and sets the shimmer to GONE so it takes no space.
            if (activity.source.equals("alarm")) {
                ((LinearLayout) ((AlarmTriggerBinding) activity.binding.alarmLayout).adViewContainer).removeAllViews();
                ((LinearLayout) ((AlarmTriggerBinding) activity.binding.alarmLayout).adViewContainer).addView(adView);
                ((LinearLayout) ((AlarmTriggerBinding) activity.binding.alarmLayout).adViewContainer).setVisibility(View.VISIBLE);
                ((NativeShimmerBinding) ((AlarmTriggerBinding) activity.binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
            } else if (activity.source.equals("reminder")) {
                ((LinearLayout) ((ReminderTriggerBinding) activity.binding.reminderLayout).adViewContainer).removeAllViews();
                ((LinearLayout) ((ReminderTriggerBinding) activity.binding.reminderLayout).adViewContainer).addView(adView);
                ((LinearLayout) ((ReminderTriggerBinding) activity.binding.reminderLayout).adViewContainer).setVisibility(View.VISIBLE);
                ((NativeShimmerBinding) ((ReminderTriggerBinding) activity.binding.reminderLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
            } else if (activity.source.equals("BedTime")) {
                ((BedtimeTriggerBinding) activity.binding.bedtimeLayout).adViewContainer.removeAllViews();
                ((BedtimeTriggerBinding) activity.binding.bedtimeLayout).adViewContainer.addView(adView);
                ((BedtimeTriggerBinding) activity.binding.bedtimeLayout).adViewContainer.setVisibility(View.VISIBLE);
                ((BedtimeTriggerBinding) activity.binding.bedtimeLayout).layoutShimmerView.shimmerLayout.setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) ((AlarmTriggerBinding) activity.binding.alarmLayout).adViewContainer).removeAllViews();
            ((LinearLayout) ((AlarmTriggerBinding) activity.binding.alarmLayout).adViewContainer).addView(adView);
            ((LinearLayout) ((AlarmTriggerBinding) activity.binding.alarmLayout).adViewContainer).setVisibility(View.VISIBLE);
            ((NativeShimmerBinding) ((AlarmTriggerBinding) activity.binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
        }
    }
}
