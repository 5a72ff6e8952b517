package com.teldatix.clockreminder.Activity;

import android.view.View;
import android.widget.LinearLayout;

import com.teldatix.clockreminder.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import bindings.AlarmBinding;
import databinding.NativeShimmerBinding;
import databinding.BedtimeTriggerBinding;
import layouts.ReminderBinding;

/**
 * Same placement as AlarmNativeAdListener, reached through the retry loader that AdFailureListener
 * builds.
 */
public final class BannerNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdFailureListener owner;

    public BannerNativeAdListener(AdFailureListener adFailureListener) {
        this.owner = adFailureListener;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Setting nativeAd here stops AdFailureListener from starting further retry loads.
        owner.activity.nativeAd = nativeAd;
        NativeAdView adView = (NativeAdView) owner.activity.getLayoutInflater().inflate(R.layout.ad_unified_trigger, null);
        owner.activity.populateNativeAdView(owner.activity.nativeAd, adView);
        // A null source falls back to the alarm layout; an unknown source shows nothing.
        if (owner.activity.source != null) {
            // The old ad is removed before adding, so only one ad view is ever in a container.
            if (owner.activity.source.equals("alarm")) {
                ((LinearLayout) ((AlarmBinding) owner.activity.binding.alarmLayout).adContainer).removeAllViews();
                ((LinearLayout) ((AlarmBinding) owner.activity.binding.alarmLayout).adContainer).addView(adView);
                ((LinearLayout) ((AlarmBinding) owner.activity.binding.alarmLayout).adContainer).setVisibility(View.VISIBLE);
                ((NativeShimmerBinding) ((AlarmBinding) owner.activity.binding.alarmLayout).adPlaceholder).shimmerLayout.setVisibility(View.GONE);
            } else if (owner.activity.source.equals("reminder")) {
                ((LinearLayout) ((ReminderBinding) owner.activity.binding.reminderLayout).adContainer).removeAllViews();
                ((LinearLayout) ((ReminderBinding) owner.activity.binding.reminderLayout).adContainer).addView(adView);
                ((LinearLayout) ((ReminderBinding) owner.activity.binding.reminderLayout).adContainer).setVisibility(View.VISIBLE);
                ((NativeShimmerBinding) ((ReminderBinding) owner.activity.binding.reminderLayout).adPlaceholder).shimmerLayout.setVisibility(View.GONE);
            } else if (owner.activity.source.equals("BedTime")) {
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).adContainer.removeAllViews();
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).adContainer.addView(adView);
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).adContainer.setVisibility(View.VISIBLE);
                ((BedtimeTriggerBinding) owner.activity.binding.bedtimeLayout).adPlaceholder.shimmerLayout.setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) ((AlarmBinding) owner.activity.binding.alarmLayout).adContainer).removeAllViews();
            ((LinearLayout) ((AlarmBinding) owner.activity.binding.alarmLayout).adContainer).addView(adView);
            ((LinearLayout) ((AlarmBinding) owner.activity.binding.alarmLayout).adContainer).setVisibility(View.VISIBLE);
            ((NativeShimmerBinding) ((AlarmBinding) owner.activity.binding.alarmLayout).adPlaceholder).shimmerLayout.setVisibility(View.GONE);
        }
    }
}
