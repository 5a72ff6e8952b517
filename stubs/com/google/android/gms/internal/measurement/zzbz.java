// Stand-in for the measurement SDK's result holder (com.google.android.gms.internal.measurement.zzbz):
// zzb(timeout) gives the Bundle a task put in. The stand-in client puts none in.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class zzbz {

    public Bundle zzb(long timeoutMs) {
        return null;
    }
}
