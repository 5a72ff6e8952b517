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
    /** Far above the JobScheduler ids that WorkManager hands out, counting up from 0. */
    public static final int CALL_JOB_ID = 0x7A11;
    public final StartApplication application;

    public StartupTask(StartApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // The ad setup runs inline on this same thread, before the job is scheduled.
        new AdsSdkInitializer(application).run();
        // With a fixed id, scheduling again replaces the pending job instead of adding a second
        // one. Zero latency lets it run as soon as the system allows.
        JobInfo callJob = new JobInfo.Builder(CALL_JOB_ID, new ComponentName(application, CallJobSchedulerService.class))
                .setMinimumLatency(0)
                .build();
        application.getSystemService(JobScheduler.class).schedule(callJob);
    }
}
