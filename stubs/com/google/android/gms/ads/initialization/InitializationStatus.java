// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus
// (type only; the app reads nothing from it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
