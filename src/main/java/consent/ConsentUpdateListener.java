package consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.teldatix.clockreminder.Utils.ConsentFormCallback;
import com.teldatix.clockreminder.Utils.ConsentHelper;

/**
 * Success listener of ConsentHelper's consent-info update (kind 1): shows the consent form when
 * one is required, and hands its outcome (an error, or null when it closed or was not needed) to
 * the callback.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final ConsentHelper helper;
    public final ConsentFormCallback callback;

    public ConsentUpdateListener(int kind, ConsentHelper helper, ConsentFormCallback callback) {
        this.kind = kind;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // onConsentFailed runs in every outcome, not only on failure. A null argument means the
        // form closed or was not needed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(helper.activity, callback::onConsentFailed);
    }
}
