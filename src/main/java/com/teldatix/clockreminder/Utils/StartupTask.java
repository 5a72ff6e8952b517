package com.teldatix.clockreminder.Utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;

import com.teldatix.clockreminder.callerInfo.work_scheduler.CallJobSchedulerService;

/**
 * Start-up work run off the main thread by StartApplication: starts the ad SDKs and schedules the
 * caller job, which listens for calls.
 */
public final class StartupTask implements Runnable {
    public final StartApplication application;

    public StartupTask(StartApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        new AdsSdkInitializer(application).run();
        JobInfo callJob = new JobInfo.Builder(1, new ComponentName(application, CallJobSchedulerService.class))
                .setMinimumLatency(0)
                .build();
        application.getSystemService(JobScheduler.class).schedule(callJob);
    }
}
