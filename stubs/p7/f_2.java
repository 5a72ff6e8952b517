// Stands in for an R8 API outline under its minified name (p7.f_2): handed on to
// androidx.core.content.ContextCompat.startForegroundService.
package p7;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class f_2 {
    public static void v(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
