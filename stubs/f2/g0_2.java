// Stands in for androidx.work.impl.WorkManagerImpl under its minified name (f2.g0_2).
package f2;

import android.content.Context;

import androidx.work.WorkManager;

public final class g0_2 {
    public final WorkManager workManager;

    private g0_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    // getInstance
    public static g0_2 t(Context context) {
        return new g0_2(WorkManager.getInstance(context));
    }
}
