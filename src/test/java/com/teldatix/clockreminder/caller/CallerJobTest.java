/*
 * Checks that starting the main screen schedules a JobScheduler job for CallJobSchedulerService,
 * and that the job and the daily stats alarm register one phone-state listener and queue unique
 * WorkManager work named "stats_verifier". Each test initializes WorkManager itself before
 * anything enqueues work. The start-up task and WorkManager schedule on their own threads, so the
 * tests poll JobScheduler in 10 ms sleeps, up to 500 times (about five seconds), before asserting.
 * The second test checks that the jobs WorkManager schedules for its own work leave the call job's
 * fixed id in place.
 */
package com.teldatix.clockreminder.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.StartupTask;
import com.teldatix.clockreminder.callerInfo.work_scheduler.CallJobSchedulerService;
import com.teldatix.clockreminder.callerInfo.work_scheduler.CallStatsReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;

public class CallerJobTest extends CallerBase {

    @Test
    public void startSchedulesTheCallJobWhichKeepsTheCallListenerAndTheStatsWork() throws Exception {
        // On a device WorkManager starts through the initializer merged from work-runtime's manifest.
        WorkManager.initialize(app(), new Configuration.Builder().build());
        // Starting the main screen launches the start-up task that schedules the call job under
        // StartupTask.CALL_JOB_ID.
        startMain();
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(StartupTask.CALL_JOB_ID);
        // Polls until the job appears; if it never does, job stays null and the getService call
        // below throws, which fails the test.
        for (int i = 0; i < 500 && job == null; i++) {
            Thread.sleep(10); // the start-up task runs on its own thread
            job = scheduler.getPendingJob(StartupTask.CALL_JOB_ID);
        }
        assertEquals(CallJobSchedulerService.class.getName(), job.getService().getClassName());

        // The service is built directly and its job started with null parameters; the asserts
        // after it show it finishes the job itself and registers a receiver for phone-state
        // broadcasts on the application.
        CallJobSchedulerService service = Robolectric.buildService(CallJobSchedulerService.class).create().get();
        service.onStartJob(null);
        assertTrue(shadowOf(service).getIsJobFinished());
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(ringing));
        // The next alarm in AlarmManager is expected to be the daily stats alarm, and its saved
        // intent names CallStatsReceiver with the action "ACTION_DAILY_ALARM".
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent stats = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallStatsReceiver.class.getName(), stats.getComponent().getClassName());
        assertEquals("ACTION_DAILY_ALARM", stats.getAction());

        // Sending the PendingIntent delivers the alarm, and 100 ms of main-looper time lets its
        // work run. After that, StartApplication holds the shared receiver and exactly one unique
        // work item exists under the name, tagged with it as well.
        alarm.operation.send();
        runFor(100);
        assertNotNull(StartApplication.phoneStateReceiver);
        List<WorkInfo> work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("stats_verifier").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("stats_verifier"));
    }

    /** WorkManager numbers its own JobScheduler jobs from 0 up; the stats work must not replace the call job. */
    @Test
    public void statsWorkLeavesTheCallJobScheduled() throws Exception {
        WorkManager.initialize(app(), new Configuration.Builder().build());
        startMain();
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        awaitJob(scheduler, CallJobSchedulerService.class); // the start-up task runs on its own thread
        // Each new piece of work takes the next id: the stats work, then the same work enqueued anew.
        for (int i = 0; i < 2; i++) {
            WorkManager.getInstance(app()).cancelUniqueWork("stats_verifier").getResult().get();
            CallStatsReceiver.enqueueStatsWorker(app());
            awaitJob(scheduler, SystemJobService.class); // WorkManager schedules on its own thread
        }
        assertEquals(2, scheduler.getAllPendingJobs().size());
        // The fixed call-job id must still resolve to the call service, not to a WorkManager job
        // that took the same number.
        assertEquals(CallJobSchedulerService.class.getName(), scheduler.getPendingJob(StartupTask.CALL_JOB_ID).getService().getClassName());
    }

    /** Each repeat of the stats alarm leaves the shared call listener registered once. */
    @Test
    public void repeatedStatsAlarmsKeepOneCallListener() {
        WorkManager.initialize(app(), new Configuration.Builder().build());
        Intent alarm = new Intent(app(), CallStatsReceiver.class).setAction("ACTION_DAILY_ALARM");
        // Two deliveries to two separate receiver objects, as the system makes for each alarm; the
        // receivers for the phone-state action must then be exactly the one held in
        // StartApplication.
        new CallStatsReceiver().onReceive(app(), alarm);
        new CallStatsReceiver().onReceive(app(), alarm);
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        assertEquals(Collections.singletonList(StartApplication.phoneStateReceiver),
                shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(ringing));
    }

    /**
     * Returns as soon as any pending job targets the given service class. After 500 tries of 10 ms
     * it returns without failing, and the caller's assertions report the missing job.
     */
    private static void awaitJob(JobScheduler scheduler, Class<?> service) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (JobInfo job : scheduler.getAllPendingJobs()) {
                if (job.getService().getClassName().equals(service.getName())) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }
}
