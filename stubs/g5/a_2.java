// Stands in for an R8 API-26 outline under its minified name (g5.a_2): the notification channel
// calls the services make, handed on to the platform's NotificationChannel.
package g5;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class a_2 {
    // The ringing alarm's foreground service channel.
    public static NotificationChannel a() {
        return new NotificationChannel("alarm_service_channel", "Alarm Service", NotificationManager.IMPORTANCE_HIGH);
    }

    // The stopwatch channel ticks every second, so it makes no sound.
    public static void k(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
