// Stand-in for the minified FirebaseRemoteConfig (k8.b_2) that PhoneStateReceiver uses; it hands on to
// the com.google.firebase.remoteconfig.FirebaseRemoteConfig stand-in: e = getString, d = getLong,
// c = getBoolean, a() = fetchAndActivate(), b() = activate(), g() = setting the in-app defaults
// (the app ships none), field c = the executor for its tasks.
package k8;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Executor;

public final class b_2 {
    public final Executor c = Runnable::run;
    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

    public Task<Boolean> a() {
        return config.fetchAndActivate();
    }

    public Task<Boolean> b() {
        return config.activate();
    }

    public Task<Void> g() {
        return Tasks.forResult(null);
    }

    public String e(String key) {
        return config.getString(key);
    }

    public long d(String key) {
        return config.getLong(key);
    }

    public boolean c(String key) {
        return config.getBoolean(key);
    }
}
