/*
 * Receives AppLovin MAX native ad callbacks for two screens, picked by adType: 0 for
 * AlarmAddActivity and any other value for AlarmTriggerActivity. A failed load asks the screen to
 * load again. A successful load hides the shimmer placeholder, destroys the ad held before, stores
 * the new one and shows it. For the trigger screen, the ad view is built and rendered here and
 * placed in the layout that matches the activity's source.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.teldatix.clockreminder.R;

import layouts.AlarmTriggerBinding;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;
import databinding.BedtimeTriggerBinding;
import databinding.ReminderTriggerBinding;

public final class NativeAdListener extends MaxNativeAdListener {
    /**
     * Selects the screen. activity must be an AlarmAddActivity for 0 and an AlarmTriggerActivity
     * otherwise, or the cast throws.
     */
    public final int adType;
    public final BaseActivity activity;

    public NativeAdListener(BaseActivity activity, int adType) {
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        // A failed load immediately calls the screen's loadNative to request another ad.
        switch (adType) {
            case 0:
                ((AlarmAddActivity) activity).loadNative();
                return;
            default:
                AlarmTriggerActivity alarmTriggerActivity = (AlarmTriggerActivity) activity;
                alarmTriggerActivity.loadNative();
                return;
        }
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        switch (adType) {
            case 0:
                AlarmAddActivity alarmAddActivity = (AlarmAddActivity) activity;
                alarmAddActivity.binding.adPlaceholder.shimmerLayout.setVisibility(View.GONE);
                alarmAddActivity.binding.adContainer.setVisibility(View.VISIBLE);
                // Destroys the previously held ad before replacing it, so maxNativeAd only ever
                // holds the latest loaded ad.
                if (alarmAddActivity.maxNativeAd != null) {
                    alarmAddActivity.nativeAdLoader.destroy(alarmAddActivity.maxNativeAd);
                }
                alarmAddActivity.maxNativeAd = maxAd;
                // AlarmAddActivity renders and shows the stored ad itself in showSmallApplovinAds.
                alarmAddActivity.showSmallApplovinAds(alarmAddActivity.maxNativeAd);
                return;
            default:
                String currentSource;
                Log.e("222", "onNativeAdLoaded");

                AlarmTriggerActivity alarmTriggerActivity = (AlarmTriggerActivity) activity;
                // source picks the trigger layout whose container is revealed: "alarm", "reminder"
                // or "BedTime", matched case-sensitively. A null source falls back to the alarm
                // layout, and any other value reveals no container.
                String source = alarmTriggerActivity.source;
                if (source != null) {
                    if (source.equals("alarm")) {
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).adViewContainer.setVisibility(View.VISIBLE);
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).layoutShimmerView.shimmerLayout.setVisibility(View.GONE);
                    } else if (alarmTriggerActivity.source.equals("reminder")) {
                        ((ReminderTriggerBinding) alarmTriggerActivity.binding.reminderLayout).adViewContainer.setVisibility(View.VISIBLE);
                        ((ReminderTriggerBinding) alarmTriggerActivity.binding.reminderLayout).layoutShimmerView.shimmerLayout.setVisibility(View.GONE);
                    } else if (alarmTriggerActivity.source.equals("BedTime")) {
                        ((BedtimeTriggerBinding) alarmTriggerActivity.binding.bedtimeLayout).adViewContainer.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) alarmTriggerActivity.binding.bedtimeLayout).layoutShimmerView.shimmerLayout.setVisibility(View.GONE);
                    }
                } else {
                    ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).adViewContainer.setVisibility(View.VISIBLE);
                    ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).layoutShimmerView.shimmerLayout.setVisibility(View.GONE);
                }
                // The earlier ad is destroyed through the same loader before the new one replaces
                // it in maxAd.
                if (alarmTriggerActivity.maxAd != null) {
                    alarmTriggerActivity.nativeAdLoader.destroy(alarmTriggerActivity.maxAd);
                }
                alarmTriggerActivity.maxAd = maxAd;

                // ratio is rounded to three decimals by scaling by 1000, rounding, and dividing by
                // 1000.
                double scaledRatio = 0.0F * 1000.0;
                double ratio;

                try {
                    ratio = Math.round(scaledRatio) / 1000.0;
                } catch (Exception e) {
                    e.printStackTrace();
                    ratio = 0.0;
                }
                // The binder maps the view ids of the ad_unified_exit_applovin layout to the
                // options, title, body, advertiser, icon, media and call-to-action slots that MAX
                // fills when rendering.
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_unified_exit_applovin).setOptionsContentViewGroupId(R.id.ad_options_view).setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setAdvertiserTextViewId(R.id.advertiser_textView).setIconImageViewId(R.id.native_icon_image_view).setMediaContentViewGroupId(R.id.media_view_container).setCallToActionButtonId(R.id.cta_button).build();
                // A fresh view is built on every load and replaces the maxNativeAdView passed in.
                maxNativeAdView = new MaxNativeAdView(binder, alarmTriggerActivity);

                View mediaContainer = maxNativeAdView.findViewById(R.id.media_view_container);
                ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
                // A media container inside a ConstraintLayout gets its dimensionRatio set from
                // ratio as text. A RelativeLayout child gets its existing params set back
                // unchanged.
                if (layoutParams instanceof LayoutParams) {
                    LayoutParams aspectLayoutParams = null;
                    if (layoutParams instanceof LayoutParams) {
                        aspectLayoutParams = (LayoutParams) layoutParams;
                    }
                    if (aspectLayoutParams != null) {
                        aspectLayoutParams.dimensionRatio = String.valueOf(ratio);
                    }
                    mediaContainer.setLayoutParams(aspectLayoutParams);
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = null;
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    }
                    mediaContainer.setLayoutParams(relativeLayoutParams);
                }
                alarmTriggerActivity.nativeAdLoader.render(maxNativeAdView, maxAd);
                View privacyIcon = maxNativeAdView.findViewById(R.id.native_ad_privacy_information_icon_image);
                if (privacyIcon != null) {
                    // When the layout has a privacy icon, it uses ClickActionListener kind 1,
                    // which opens a web page from AlarmTriggerActivity.
                    privacyIcon.setOnClickListener(new ClickActionListener(alarmTriggerActivity,1));
                }
                // The rendered view replaces any previous ad in the container for the current
                // source. A null source uses the alarm container, as above; an unknown one none.
                currentSource = alarmTriggerActivity.source != null ? alarmTriggerActivity.source : "alarm";
                if (currentSource != null) {
                    if (currentSource.equals("alarm")) {
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).adViewContainer.removeAllViews();
                        ((AlarmTriggerBinding) alarmTriggerActivity.binding.alarmLayout).adViewContainer.addView(maxNativeAdView);
                    } else if (alarmTriggerActivity.source.equals("reminder")) {
                        ((ReminderTriggerBinding) alarmTriggerActivity.binding.reminderLayout).adViewContainer.removeAllViews();
                        ((ReminderTriggerBinding) alarmTriggerActivity.binding.reminderLayout).adViewContainer.addView(maxNativeAdView);
                    } else if (alarmTriggerActivity.source.equals("BedTime")) {
                        ((BedtimeTriggerBinding) alarmTriggerActivity.binding.bedtimeLayout).adViewContainer.removeAllViews();
                        ((BedtimeTriggerBinding) alarmTriggerActivity.binding.bedtimeLayout).adViewContainer.addView(maxNativeAdView);
                    }
                }
        }
    }
}
