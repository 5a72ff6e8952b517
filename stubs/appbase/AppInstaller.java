// Stand-in under the name the app uses for androidx.multidex.MultiDex (served).
package appbase;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class AppInstaller {
    private AppInstaller() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
