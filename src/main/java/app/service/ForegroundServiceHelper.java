package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.t_2;

public abstract class ForegroundServiceHelper {
    /**
     * Both refusals are swallowed, so the service keeps running without foreground status and the
     * caller gets no sign that the start failed.
     */
    public static void startForegroundSafely(Service service, int id, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(id, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            t_2 logger = t_2.d();
            String tag = SystemForegroundService.e;
            // 5 is the warning log level
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        } catch (SecurityException e) {
            t_2 logger = t_2.d();
            String tag = SystemForegroundService.e;
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        }
    }
}
