package effects;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.VibrationEffect;

/**
 * Platform calls that exist only from some API level on, kept apart so callers test the level
 * first (channels and waveforms from 26, exported receivers from 33).
 */
public final class PlatformCalls {

    /** Nothing to prepare before a channel is made; kept for the callers' order of calls. */
    public static void prepare() {
    }

    public static NotificationChannel createChannel(String id, String name) {
        // Every channel made here is high importance. Once a channel exists on the device, its
        // importance stays fixed, and only the user can change it.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** The pattern repeats from its first entry until the vibration is cancelled. */
    public static VibrationEffect waveform(long[] timings) {
        // Timings alternate off and on, starting with off. For example, {0, 500, 500} vibrates 500
        // ms, pauses 500 ms, and loops from index 0.
        return VibrationEffect.createWaveform(timings, 0);
    }

    /** The pattern repeats from its first entry until the vibration is cancelled. */
    public static VibrationEffect waveformWithAmplitudes(long[] timings, int[] amplitudes) {
        // amplitudes must be as long as timings, each 0 to 255 or DEFAULT_AMPLITUDE. A length
        // mismatch throws IllegalArgumentException.
        return VibrationEffect.createWaveform(timings, amplitudes, 0);
    }

    /** The phone-state broadcast comes from the system, so the receiver is exported. */
    public static void registerPhoneStateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
