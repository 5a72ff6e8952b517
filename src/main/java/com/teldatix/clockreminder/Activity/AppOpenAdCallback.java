/*
 * Routes full screen ad events to one of three owners chosen by kind, casting the stored target to
 * match. Kind 0 saves the alarm being added, whether the ad is dismissed or fails to show. Kind 1
 * clears the static ad state on AppOpenManager and then runs the update check, on dismiss or on
 * failure. Other kinds clear the same state on dismiss and load the next app open ad. Kinds 1 and
 * 2 set the shared showingAd flag when the ad shows.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;

import com.teldatix.clockreminder.Utils.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full screen ad callback; {@code kind} selects the owner: 0 add-alarm screen, 1 update handler, other app open manager.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {
        public final int kind;
        /**
         * Its runtime type must match kind: AlarmAddActivity for 0, AppUpdateHandler for 1,
         * AppOpenManager otherwise. A mismatch makes the casts below throw ClassCastException.
         */
        public final Object target;

        public AppOpenAdCallback(Object target, int kind) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            switch (kind) {
                case 0:
                    super.onAdDismissedFullScreenContent();
                    ((AlarmAddActivity) target).onSave();
                    break;
                case 1:
                    // Resets static state shared by every instance: the shown ad is dropped and
                    // showingAd returns to false.
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.showingAd = false;
                    Log.d("AppOpenManager", "onAdDismissedFullScreenContent: ");
                    ((AppUpdateHandler) target).postUpdateCheck();
                    break;
                default:
                    AppOpenManager.appOpenAd = null;
                    AppOpenManager.showingAd = false;
                    ((AppOpenManager) target).loadAd();
                    break;
            }
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            switch (kind) {
                case 1:
                    // Called when fullscreen content is shown.
                    AppOpenManager.showingAd = true;
                    Log.d("AppOpenManager", "onAdShowedFullScreenContent: ");
                    break;
                case 2:
                    // Called when fullscreen content is shown.
                    AppOpenManager.showingAd = true;
                    break;
                // Kind 0 and any kind above 2 leave showingAd unchanged.
                default:
                    super.onAdShowedFullScreenContent();
                    break;
            }
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError error) {
            switch (kind) {
                case 1:
                    // On a failed show, kind 1 still goes on to the update check, so the check
                    // does not wait on the ad.
                    Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent: " + error.getMessage());
                    ((AppUpdateHandler) target).postUpdateCheck();
                    break;
                // Kind 2 ignores the failure, so showingAd and appOpenAd keep their values and no
                // new load starts.
                case 2:
                    break;
                case 0:
                    // The add-alarm screen saves after its interstitial; a failed show saves at once.
                    super.onAdFailedToShowFullScreenContent(error);
                    ((AlarmAddActivity) target).onSave();
                    break;
                default:
                    super.onAdFailedToShowFullScreenContent(error);
            }
        }
    }
