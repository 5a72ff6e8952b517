// Stand-in for the minified Play Core service connection (v6.p_2): a() = the handler its requests are
// posted to.
package v6;

import android.os.Handler;
import android.os.Looper;

public final class p_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
