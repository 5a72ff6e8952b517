// Stand-in for the minified com.google.firebase.FirebaseApp (c7.g_2) that PhoneStateReceiver calls:
// static b() = getApps(), static c() = getInstance(), a() = checkNotDeleted(), field d = the app's
// components, whose a(Class) = get(Class). The one (default) app hands out the Remote Config
// stand-in's component.
package c7;

import java.util.Collections;
import java.util.List;

public final class g_2 {
    private static final g_2 DEFAULT = new g_2();

    public final Components d = new Components();

    public static List<g_2> b() {
        return Collections.singletonList(DEFAULT);
    }

    public static g_2 c() {
        return DEFAULT;
    }

    public void a() {
    }

    public static final class Components {
        @SuppressWarnings("unchecked")
        public <T> T a(Class<T> type) {
            if (type == k8.i_2.class) {
                return (T) new k8.i_2();
            }
            return null;
        }
    }
}
