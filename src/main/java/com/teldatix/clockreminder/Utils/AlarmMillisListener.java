package com.teldatix.clockreminder.Utils;

/**
 * Receives the trigger time worked out by HelperUtil.getAlarmMillisAsync, on the main thread.
 */
public interface AlarmMillisListener {
    /**
     * This runs on the main thread, so it may touch views directly.
     */
    void applyMillis(long timeInMillis);
}
