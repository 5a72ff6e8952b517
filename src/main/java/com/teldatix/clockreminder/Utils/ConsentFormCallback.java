/*
 * One-method FormError callback that ConsentHelper gives to both of its consent update listeners.
 */
package com.teldatix.clockreminder.Utils;

import com.google.android.ump.FormError;

public interface ConsentFormCallback {

    void onConsentFailed(FormError formError);
}
