// Stand-in for the minified Play Core update service (u6.k_2) that MainConsentListener.c() drives to
// complete a downloaded update: field a = the service connection, static c() = the failed task given
// when there is no connection, static e = its logger (f = info). It hands on to the served
// AppUpdateManager's completeUpdate().
package u6;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.InstallErrorCode;

public final class k_2 {
    public static final Logger e = new Logger();
    public final v6.p_2 a;
    final AppUpdateManager manager;

    k_2(AppUpdateManager manager) {
        this.manager = manager;
        this.a = manager == null ? null : new v6.p_2();
    }

    public static Task<Void> c() {
        return Tasks.forException(new InstallException(InstallErrorCode.ERROR_API_NOT_AVAILABLE));
    }

    public static final class Logger {
        public void f(String format, Object[] args) {
            Log.i("PlayCore", String.format(format, args));
        }
    }
}
