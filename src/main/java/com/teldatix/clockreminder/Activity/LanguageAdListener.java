/*
 * Reacts to ad events on the language screen for one of two ad slots chosen by kind. When loading
 * fails, kind 0 logs the error and hides the shimmer placeholder, while other kinds hide the
 * loading container instead. Both slots pass impressions to the base class.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import databinding.IncludedLayoutBinding;

/**
 * Ad listener for the language screen; {@code kind} 0 hides the shimmer on failure, other kinds hide the loading layout.
 */
public final class LanguageAdListener extends AdListener {

    public final int kind;
    public final LanguageActivity activity;

    public LanguageAdListener(LanguageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        // Only kind 0 forwards clicks to the base class; other kinds ignore them.
        switch (kind) {
            case 0:
                super.onAdClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        LanguageActivity activity = this.activity;
        switch (kind) {
            case 0:
                Log.d("ASD", "error----" + error.getMessage());
                activity.binding.shimmerInclude.shimmerLayout.setVisibility(View.GONE);
                break;
            default:
                ((RelativeLayout) ((IncludedLayoutBinding) activity.binding.adLoadingInclude).container).setVisibility(View.GONE);
        }

    }

    @Override
    public final void onAdImpression() {
        switch (kind) {
            // Case 1 falls through to default, so every kind forwards the impression.
            case 1:
            default:
                super.onAdImpression();
        }
    }
}
