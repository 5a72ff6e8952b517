package com.teldatix.clockreminder.Activity;

/**
 * Holds MainActivity for the w6.b_2 callback; it declares no methods of its own.
 */
public final class InstallStateListener implements w6.b_2 {

    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
