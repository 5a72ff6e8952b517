// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.MediaContent (type only).
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
