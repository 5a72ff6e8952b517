// Stands in for androidx.work.Constraints under its minified name (d_2): the constructor takes
// the network type as ordinal + 1 (2 = CONNECTED), the four device conditions, the content-URI
// trigger delays and triggers, and hands them on to the served Constraints.Builder.
package androidx.work;

import java.util.Set;

public final class d_2 {
    public final Constraints constraints;

    public d_2(int networkType, boolean requiresCharging, boolean requiresDeviceIdle,
               boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
               long triggerContentUpdateDelay, long triggerMaxContentDelay, Set contentUriTriggers) {
        Constraints.Builder builder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.values()[networkType - 1])
                .setRequiresCharging(requiresCharging)
                .setRequiresBatteryNotLow(requiresBatteryNotLow)
                .setRequiresStorageNotLow(requiresStorageNotLow);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            builder.setRequiresDeviceIdle(requiresDeviceIdle);
        }
        this.constraints = builder.build();
    }
}
