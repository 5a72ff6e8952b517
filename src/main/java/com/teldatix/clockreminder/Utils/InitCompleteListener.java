/*
 * Mobile Ads initialization callback. Kind 0 ignores completion, while any other kind forwards the
 * InitializationStatus to PhoneStateReceiver.onMobileAdsInitialized.
 */
package com.teldatix.clockreminder.Utils;

import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    /**
     * Fixed at construction. Only 0 is special, so kinds 1 and 5 behave the same.
     */
    public final int kind;

    public InitCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (this.kind) {
            case 0:
                return;
            default:
                PhoneStateReceiver.onMobileAdsInitialized(initializationStatus);
                return;
        }
    }
}
