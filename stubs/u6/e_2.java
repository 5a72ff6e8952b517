// Stand-in for the minified Play Core AppUpdateManager implementation (u6.e_2), handing on to a served
// com.google.android.play.core.appupdate.AppUpdateManager (AppUpdateManagerFactory's, or a test's
// FakeAppUpdateManager). Field a = its install service, field c = the context.
package u6;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public final class e_2 {
    public final k_2 a;
    public final Context c;

    public e_2(AppUpdateManager manager, Context context) {
        this.a = new k_2(manager);
        this.c = context;
    }

    public static e_2 create(Context context) {
        return new e_2(AppUpdateManagerFactory.create(context), context);
    }

    public Task<a_2> getAppUpdateInfo() {
        return a.manager.getAppUpdateInfo().onSuccessTask(info -> Tasks.forResult(new a_2(info)));
    }

    public void registerListener(w6.b_2 listener) {
        a.manager.registerListener(listener);
    }

    public void unregisterListener(w6.b_2 listener) {
        a.manager.unregisterListener(listener);
    }
}
