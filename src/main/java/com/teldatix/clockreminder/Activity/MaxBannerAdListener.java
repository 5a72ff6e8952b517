/*
 * Drives one AppLovin MAX banner for one of six screens, picked by kind: 0 BedtimeActivity, 1
 * GeneralSettingsActivity, 2 MainActivity, 3 ReminderActivity, 4 ReminderEditActivity, and any
 * other value TimerAddActivity. Each screen holds the banner in its maxAdView field, along with a
 * container view and a shimmer placeholder. When the banner loads, it is moved into the container
 * and the placeholder is hidden. When it fails to load, the MAX view is destroyed and replaced by
 * a new AdMob AdView, whose request the activity then makes. Display failures are at most logged,
 * and the remaining callbacks do nothing.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;

public final class MaxBannerAdListener implements MaxAdViewAdListener {
    /**
     * Decides both the activity type the field below is cast to and which of its views are
     * touched. A kind that does not match the activity's real type throws ClassCastException on
     * the first callback that casts.
     */
    public final int kind;
    public final BaseActivity activity;

    public MaxBannerAdListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    /**
     * Clicks, expand, collapse, display and hide events need no handling here.
     */
    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // Each branch works on its own activity. It sizes the banner (except kind 4), detaches it,
        // shows the container, hides the shimmer, and puts the banner in as the container's only
        // child.
        switch (this.kind) {
            case 0:
                Log.e("444", "banner loaded");
                BedtimeActivity bedtimeActivity = (BedtimeActivity) this.activity;
                // -1 is MATCH_PARENT, so the banner spans the full width and takes the
                // banner_height dimension converted to pixels.
                bedtimeActivity.maxAdView.setLayoutParams(new LinearLayout.LayoutParams(-1, bedtimeActivity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
                ViewGroup viewGroup = (ViewGroup) bedtimeActivity.maxAdView.getParent();
                // A view can have only one parent, and addView throws IllegalStateException if it
                // already has one, so the banner is first taken out of wherever it sits.
                if (viewGroup != null) {
                    viewGroup.removeView(bedtimeActivity.maxAdView);
                }
                // The placeholder is removed from layout entirely
                // rather than just hidden.
                bedtimeActivity.viewBinding.adContainer.setVisibility(View.VISIBLE);
                ((ShimmerFrameLayout) bedtimeActivity.viewBinding.shimmerInclude.shimmerLayout).setVisibility(View.GONE);
                // Clearing first leaves the banner as the only child, even if this callback runs
                // more than once.
                bedtimeActivity.viewBinding.adContainer.removeAllViews();
                bedtimeActivity.viewBinding.adContainer.addView(bedtimeActivity.maxAdView);
                return;
            case 1:
                Log.e("444", "banner loaded");
                GeneralSettingsActivity generalSettingsActivity = (GeneralSettingsActivity) this.activity;
                generalSettingsActivity.maxAdView.setLayoutParams(new LinearLayout.LayoutParams(-1, generalSettingsActivity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
                ViewGroup viewGroup2 = (ViewGroup) generalSettingsActivity.maxAdView.getParent();
                if (viewGroup2 != null) {
                    viewGroup2.removeView(generalSettingsActivity.maxAdView);
                }
                // This screen names its container bannerContainer and its placeholder
                // bannerShimmer.
                generalSettingsActivity.binding.bannerContainer.setVisibility(View.VISIBLE);
                ((ShimmerFrameLayout) generalSettingsActivity.binding.bannerShimmer.shimmerLayout).setVisibility(View.GONE);
                generalSettingsActivity.binding.bannerContainer.removeAllViews();
                generalSettingsActivity.binding.bannerContainer.addView(generalSettingsActivity.maxAdView);
                return;
            case 2:
                Log.e("444", "banner loaded");
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.maxAdView.setLayoutParams(new LinearLayout.LayoutParams(-1, mainActivity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
                ViewGroup viewGroup3 = (ViewGroup) mainActivity.maxAdView.getParent();
                if (viewGroup3 != null) {
                    viewGroup3.removeView(mainActivity.maxAdView);
                }
                ((ShimmerFrameLayout) mainActivity.binding.shimmerInclude.shimmerLayout).setVisibility(View.GONE);
                mainActivity.binding.adContainer.setVisibility(View.VISIBLE);
                mainActivity.binding.adContainer.removeAllViews();
                mainActivity.binding.adContainer.addView(mainActivity.maxAdView);
                return;
            case 3:
                Log.e("444", "banner loaded");
                ReminderActivity reminderActivity = (ReminderActivity) this.activity;
                reminderActivity.maxAdView.setLayoutParams(new LinearLayout.LayoutParams(-1, reminderActivity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
                ViewGroup viewGroup4 = (ViewGroup) reminderActivity.maxAdView.getParent();
                if (viewGroup4 != null) {
                    viewGroup4.removeView(reminderActivity.maxAdView);
                }
                ((LinearLayout) reminderActivity.binding.adContainer).setVisibility(View.VISIBLE);
                ((ShimmerFrameLayout) reminderActivity.binding.shimmerInclude.shimmerLayout).setVisibility(View.GONE);
                ((LinearLayout) reminderActivity.binding.adContainer).removeAllViews();
                ((LinearLayout) reminderActivity.binding.adContainer).addView(reminderActivity.maxAdView);
                return;
            case 4:
                Log.e("444", "banner loaded");
                ReminderEditActivity reminderEditActivity = (ReminderEditActivity) this.activity;
                // No layout params are set in this branch, so the banner keeps whatever params it
                // already carries when it is moved into the container.
                ViewGroup viewGroup5 = (ViewGroup) reminderEditActivity.maxAdView.getParent();
                if (viewGroup5 != null) {
                    viewGroup5.removeView(reminderEditActivity.maxAdView);
                }
                reminderEditActivity.binding.adContainer.setVisibility(View.VISIBLE);
                reminderEditActivity.binding.shimmerInclude.shimmerLayout.setVisibility(View.GONE);
                reminderEditActivity.binding.adContainer.removeAllViews();
                reminderEditActivity.binding.adContainer.addView(reminderEditActivity.maxAdView);
                return;
            default:
                Log.e("444", "banner loaded");
                // Any kind outside 0 to 4, negative ones included, lands here and is treated as
                // TimerAddActivity.
                TimerAddActivity timerAddActivity = (TimerAddActivity) this.activity;
                timerAddActivity.maxAdView.setLayoutParams(new LinearLayout.LayoutParams(-1, timerAddActivity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
                ViewGroup viewGroup6 = (ViewGroup) timerAddActivity.maxAdView.getParent();
                if (viewGroup6 != null) {
                    viewGroup6.removeView(timerAddActivity.maxAdView);
                }
                timerAddActivity.binding.adContainer.setVisibility(View.VISIBLE);
                ((ShimmerFrameLayout) timerAddActivity.binding.shimmerInclude.shimmerLayout).setVisibility(View.GONE);
                timerAddActivity.binding.adContainer.removeAllViews();
                timerAddActivity.binding.adContainer.addView(timerAddActivity.maxAdView);
                return;
        }
    }

    // Falls back from the failed MAX banner to an AdMob banner
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
        int kind = this.kind;
        BaseActivity baseActivity = activity;
        // adUnitId and maxError are not read, so every failure takes the same fallback path for
        // its screen.
        switch (kind) {
            case 0: {
                // destroy runs inside try, so an exception from it is only printed and the AdMob
                // fallback still follows. In that case maxAdView is not set to null.
                try {
                    if (((BedtimeActivity) baseActivity).maxAdView != null) {
                        ((BedtimeActivity) baseActivity).maxAdView.destroy();
                        ((BedtimeActivity) baseActivity).maxAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BedtimeActivity bedtimeActivity = (BedtimeActivity) baseActivity;
                // A new AdView is made on each failure and replaces the one held in adView.
                // removeAllViews then clears the MAX banner, or anything else, out of the
                // container before the AdMob view goes in.
                bedtimeActivity.adView = new AdView(bedtimeActivity);
                bedtimeActivity.viewBinding.adContainer.removeAllViews();
                bedtimeActivity.viewBinding.adContainer.addView(bedtimeActivity.adView);
                // The activity issues the AdMob request for the view just added; this listener
                // sets no ad unit or size itself.
                bedtimeActivity.loadAdMobBanner();
                return;
            }
            case 1: {
                try {
                    if (((GeneralSettingsActivity) baseActivity).maxAdView != null) {
                        ((GeneralSettingsActivity) baseActivity).maxAdView.destroy();
                        ((GeneralSettingsActivity) baseActivity).maxAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GeneralSettingsActivity generalSettingsActivity = (GeneralSettingsActivity) baseActivity;
                generalSettingsActivity.adView = new AdView(generalSettingsActivity);
                // The settings screen uses bannerContainer here too, the same container onAdLoaded
                // fills.
                generalSettingsActivity.binding.bannerContainer.removeAllViews();
                generalSettingsActivity.binding.bannerContainer.addView(generalSettingsActivity.adView);
                generalSettingsActivity.loadAdMobBanner();
                return;
            }
            case 2: {
                try {
                    if (((MainActivity) baseActivity).maxAdView != null) {
                        ((MainActivity) baseActivity).maxAdView.destroy();
                        ((MainActivity) baseActivity).maxAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity mainActivity = (MainActivity) baseActivity;
                // Unlike the other branches, the container is cleared before the AdView is
                // created, and the AdMob unit id is set here from HelperUtil.home_banner.
                mainActivity.binding.adContainer.removeAllViews();
                mainActivity.adView = new AdView(mainActivity);
                // The resource value is used only while the shared field is null, so a unit id
                // already stored there is kept and reused by later failures.
                if (HelperUtil.home_banner == null) {
                    HelperUtil.home_banner = mainActivity.getString(R.string.home_banner);
                }
                View adView = mainActivity.adView;
                // The unit id is set, and the view added and loaded, only when adView is non-null
                // and attached to a window; otherwise the container is left empty.
                if (adView != null && adView.isAttachedToWindow()) {
                    mainActivity.adView.setAdUnitId(HelperUtil.home_banner);
                    mainActivity.binding.adContainer.addView(mainActivity.adView);
                    mainActivity.loadAdMobBanner(mainActivity.adView);
                }
                return;
            }
            case 3: {
                try {
                    if (((ReminderActivity) baseActivity).maxAdView != null) {
                        ((ReminderActivity) baseActivity).maxAdView.destroy();
                        ((ReminderActivity) baseActivity).maxAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ReminderActivity reminderActivity = (ReminderActivity) baseActivity;
                // Same steps as kind 0, with the container cast to LinearLayout for the remove and
                // add calls.
                reminderActivity.adView = new AdView(reminderActivity);
                ((LinearLayout) reminderActivity.binding.adContainer).removeAllViews();
                ((LinearLayout) reminderActivity.binding.adContainer).addView(reminderActivity.adView);
                reminderActivity.loadAdMobBanner();
                return;
            }
            case 4: {
                try {
                    if (((ReminderEditActivity) baseActivity).maxAdView != null) {
                        ((ReminderEditActivity) baseActivity).maxAdView.destroy();
                        ((ReminderEditActivity) baseActivity).maxAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ReminderEditActivity reminderEditActivity = (ReminderEditActivity) baseActivity;
                reminderEditActivity.adView = new AdView(reminderEditActivity);
                reminderEditActivity.binding.adContainer.removeAllViews();
                reminderEditActivity.binding.adContainer.addView(reminderEditActivity.adView);
                reminderEditActivity.loadAdMobBanner();
                return;
            }
            default: {
                try {
                    if (((TimerAddActivity) baseActivity).maxAdView != null) {
                        ((TimerAddActivity) baseActivity).maxAdView.destroy();
                        ((TimerAddActivity) baseActivity).maxAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TimerAddActivity timerAddActivity = (TimerAddActivity) baseActivity;
                timerAddActivity.adView = new AdView(timerAddActivity);
                timerAddActivity.binding.adContainer.removeAllViews();
                timerAddActivity.binding.adContainer.addView(timerAddActivity.adView);
                timerAddActivity.loadAdMobBanner();
                return;
            }
        }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Kinds 0 and 3 and the default branch log the failure, while kinds 1, 2 and 4 ignore it.
        // No kind retries or swaps the banner here.
        switch (this.kind) {
            case 0:
                Log.e("456", "onAdDisplayFailed");
                return;
            case 1:
            case 2:
            case 4:
                return;
            case 3:
                Log.e("456", "onAdDisplayFailed");
                return;
            default:
                Log.e("456", "onAdDisplayFailed");
                return;
        }
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
    }
}
