package com.teldatix.clockreminder.Utils;

/**
 * Called once the app-open ad on the main screen is done (dismissed or failed), or when there is
 * none: the update check follows.
 */
public interface TaskCallback {
    /**
     * Implementers start the update check here, after the ad has been handled.
     */
    void postUpdateCheck();
}
