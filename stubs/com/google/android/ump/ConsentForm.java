// Stand-in for Google UMP's com.google.android.ump.ConsentForm (only its dismissed-listener type).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
