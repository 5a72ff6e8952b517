package com.teldatix.clockreminder.Activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Holds MainActivity for the install-state callback; it reacts to no install state.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Every install state, including a finished download, is ignored here.
     */
    @Override
    public final void onStateUpdate(InstallState state) {
    }
}
