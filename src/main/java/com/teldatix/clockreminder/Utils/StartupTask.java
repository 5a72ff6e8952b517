package com.teldatix.clockreminder.Utils;

/**
 * Start-up work run off the main thread by StartApplication: starts the ad SDKs.
 */
public final class StartupTask implements Runnable {
    public final StartApplication application;

    public StartupTask(StartApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        new AdsSdkInitializer(application).run();
    }
}
