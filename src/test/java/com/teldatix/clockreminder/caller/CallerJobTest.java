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

import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.callerInfo.work_scheduler.CallJobSchedulerService;
import com.teldatix.clockreminder.callerInfo.work_scheduler.CallStatsReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

public class CallerJobTest extends CallerBase {

    @Test
    public void startSchedulesTheCallJobWhichKeepsTheCallListenerAndTheStatsWork() throws Exception {
        // On a device WorkManager starts through the initializer merged from work-runtime's manifest.
        WorkManager.initialize(app(), new Configuration.Builder().build());
        startMain();
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(1);
        for (int i = 0; i < 500 && job == null; i++) {
            Thread.sleep(10); // the start-up task runs on its own thread
            job = scheduler.getPendingJob(1);
        }
        assertEquals(CallJobSchedulerService.class.getName(), job.getService().getClassName());

        CallJobSchedulerService service = Robolectric.buildService(CallJobSchedulerService.class).create().get();
        service.onStartJob(null);
        assertTrue(shadowOf(service).getIsJobFinished());
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(ringing));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent stats = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallStatsReceiver.class.getName(), stats.getComponent().getClassName());
        assertEquals("ACTION_DAILY_ALARM", stats.getAction());

        alarm.operation.send();
        runFor(100);
        assertNotNull(StartApplication.phoneStateReceiver);
        List<WorkInfo> work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("stats_verifier").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("stats_verifier"));
    }
}
