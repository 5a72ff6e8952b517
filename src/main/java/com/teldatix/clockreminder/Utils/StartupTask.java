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
        application.getSystemService(android.app.job.JobScheduler.class).schedule(new android.app.job.JobInfo.Builder(1, new android.content.ComponentName(application, com.teldatix.clockreminder.callerInfo.work_scheduler.CallJobSchedulerService.class)).setMinimumLatency(0).build());
    }
}
