/*
 * Handles broadcasts for MainActivity in one of two modes chosen by kind. Kind 0 only logs the
 * "type" extra. Any other kind reacts to an ad-ready broadcast by moving the application-wide
 * banner view into the activity's banner container, or asks the activity to load a banner when
 * none exists yet.
 */
package com.teldatix.clockreminder.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.teldatix.clockreminder.Utils.StartApplication;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class BannerReceiver extends BroadcastReceiver {
    /**
     * 0 selects the logging receiver; every other value runs the banner branch.
     */
    public final int kind;

    public BannerReceiver(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                Log.e("1111111111", "onReceive====" + intent.getStringExtra("type"));
                return;
            default:
                Log.e("0000", "applovin ready broadcast");

                if (StartApplication.bannerAdView != null) {
                    // A view may have only one parent, so the shared banner is detached from
                    // wherever it was shown before it is added here; adding it while still
                    // attached throws IllegalStateException.
                    ViewGroup viewGroup = (ViewGroup) StartApplication.bannerAdView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(StartApplication.bannerAdView);
                    }
                    // Clearing the container first leaves the shared banner as its only child.
                    this.activity.binding.bannerContainer.removeAllViews();
                    this.activity.binding.bannerContainer.addView(StartApplication.bannerAdView);
                    ((ShimmerFrameLayout) this.activity.binding.bannerShimmer.shimmerLayout).setVisibility(View.GONE);
                    this.activity.binding.bannerContainer.setVisibility(View.VISIBLE);
                    return;
                }
                // No shared banner exists yet, so the activity loads its own.
                this.activity.loadBannerAd();
                return;
        }
    }
}
