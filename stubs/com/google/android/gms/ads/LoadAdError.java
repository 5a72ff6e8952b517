// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError. Every load of the
// stand-ins reports code 3 ("No fill."), since no ad is ever served here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
