/*
 * Places a native ad on the alarm trigger screen, using a loader that was built after an earlier
 * load failed. It reaches AlarmTriggerActivity only through the AdFailureListener that created it.
 * It sets the activity's nativeAd, lets populateNativeAdView fill an inflated view, and puts that
 * view where the shimmer placeholder was. Its steps match AlarmNativeAdListener.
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

public final class BannerNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * The failure listener that built the loader; its activity field is the screen that every step
     * here writes to.
     */
    public final AdFailureListener owner;

    public BannerNativeAdListener(AdFailureListener adFailureListener) {
        this.owner = adFailureListener;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Set first, which makes AdFailureListener skip further requests on later failures,
        // whichever layout the view ends up in.
        owner.activity.nativeAd = nativeAd;
        // With a null root the inflated view's own layout attributes are not applied, so the
        // container's defaults decide its size.
        NativeAdView adView = (NativeAdView) owner.activity.getLayoutInflater().inflate(R.layout.ad_unified_trigger, null);
        owner.activity.populateNativeAdView(owner.activity.nativeAd, adView);
        // Only "alarm", "reminder" and "BedTime" match, case included. A null source uses the
        // alarm layout, while an unknown value adds the view nowhere and leaves the placeholder
        // visible.
        if (owner.activity.source != null) {
            // In every branch old children are removed before the add, the container is made
            // visible, and the shimmer is hidden.
            if (owner.activity.source.equals("alarm")) {
                ((LinearLayout) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).adViewContainer).removeAllViews();
                ((LinearLayout) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).adViewContainer).addView(adView);
                ((LinearLayout) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).adViewContainer).setVisibility(View.VISIBLE);
                ((NativeShimmerBinding) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
            } else if (owner.activity.source.equals("reminder")) {
                ((LinearLayout) ((ReminderTriggerBinding) owner.activity.binding.reminderLayout).adViewContainer).removeAllViews();
                ((LinearLayout) ((ReminderTriggerBinding) owner.activity.binding.reminderLayout).adViewContainer).addView(adView);
                ((LinearLayout) ((ReminderTriggerBinding) owner.activity.binding.reminderLayout).adViewContainer).setVisibility(View.VISIBLE);
                ((NativeShimmerBinding) ((ReminderTriggerBinding) owner.activity.binding.reminderLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
            } else if (owner.activity.source.equals("BedTime")) {
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).adViewContainer.removeAllViews();
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).adViewContainer.addView(adView);
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).adViewContainer.setVisibility(View.VISIBLE);
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).layoutShimmerView.shimmerLayout.setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).adViewContainer).removeAllViews();
            ((LinearLayout) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).adViewContainer).addView(adView);
            ((LinearLayout) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).adViewContainer).setVisibility(View.VISIBLE);
            ((NativeShimmerBinding) ((AlarmTriggerBinding) owner.activity.binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
        }
    }
}
