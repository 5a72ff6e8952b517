package vibration;

import android.os.Vibrator;

/**
 * Holds the vibrator of the ringing alarm, so the alarm screen, the alarm receiver and the timer
 * list can stop the same vibration.
 */
public final class VibrationHolder {
    public static Vibrator vibrator;

    public static void cancelVibration() {
        // Does nothing while no vibrator is held. The field is not cleared here, so a later call
        // cancels again.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
