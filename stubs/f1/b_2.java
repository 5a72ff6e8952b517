// Stands in for androidx.localbroadcastmanager.content.LocalBroadcastManager under its minified
// name (f1.b_2): each call hands on to the served manager.
package f1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class b_2 {
    private final LocalBroadcastManager manager;

    private b_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    // getInstance
    public static b_2 a(Context context) {
        return new b_2(LocalBroadcastManager.getInstance(context));
    }

    // registerReceiver
    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    // sendBroadcast
    public boolean c(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    // unregisterReceiver
    public void d(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
