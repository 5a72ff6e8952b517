// Stand-in under the name the app uses for androidx.multidex.MultiDexApplication (served).
package appbase;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
}
