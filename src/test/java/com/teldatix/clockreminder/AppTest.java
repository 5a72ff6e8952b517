package com.teldatix.clockreminder;

import android.app.Activity;
import android.content.Intent;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.start.AppRunner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.teldatix.clockreminder.Utils.PreferenceStore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Robolectric gives each test a new Application but keeps the classes
 * loaded, so the process-wide singletons of the app are cleared first, as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Singletons and static handles that belong to one process. */
    private static final String[] PROCESS_STATICS = {
            "com.teldatix.clockreminder.Utils.ClockDatabase.instance",
            "com.teldatix.clockreminder.Utils.PreferenceStore.instance",
            "com.teldatix.clockreminder.Activity.MainActivity.database",
            "com.teldatix.clockreminder.Activity.MainActivity.clockDatabase",
            "com.teldatix.clockreminder.Activity.MainActivity.dbHelper",
            "com.teldatix.clockreminder.Activity.LanguageActivity.instance",
            "com.teldatix.clockreminder.Activity.StartActivity.instance",
            "com.teldatix.clockreminder.Activity.OverlayPermissionActivity.instance",
            "com.teldatix.clockreminder.Activity.AlarmTriggerActivity.instance",
            "com.teldatix.clockreminder.callerInfo.CallerInfoActivity.instance",
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig.instance",
            "com.google.firebase.analytics.FirebaseAnalytics.instance",
            "fragments.ReminderHistoryFragment.instance",
            "androidx.work.impl.WorkManagerImpl.sDefaultInstance",
            "androidx.work.impl.WorkManagerImpl.sDelegatedInstance",
            "com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver.outgoingSavedNumber",
            "com.teldatix.clockreminder.Activity.AllSoundActivity.previewPlayer",
    };

    /**
     * JUnit makes a new instance per test, so each test gets a fresh runner and started list.
     */
    protected final AppRunner runner = new AppRunner();

    @Before
    public void clearProcessStatics() throws Exception {
        for (String name : PROCESS_STATICS) {
            // Split at the last dot: "fragments.ReminderHistoryFragment.instance" gives the class
            // fragments.ReminderHistoryFragment and the field instance.
            int dot = name.lastIndexOf('.');
            // A name that no longer matches a class or field throws here and fails every test.
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            // Instance fields are skipped, since set with a null target needs a static field.
            if (Modifier.isStatic(field.getModifiers())) {
                field.set(null, null);
            }
        }
    }

    /** Later start: the language was chosen before, so the splash goes to the main screen. */
    protected MainActivity startMain() {
        // commit writes synchronously, so the flag is stored before the splash reads it.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).load().edit()
                .putBoolean("language_selected_first_time", true).commit();
        // 6000 ms gives 61 steps of 100 ms.
        Activity showing = runner.launch(6000);
        assertTrue(String.valueOf(showing), showing instanceof MainActivity);
        return (MainActivity) showing;
    }

    /** The next activity intent the app started, or null. */
    protected static Intent nextStarted() {
        // Each call takes one intent off the queue; calling again gives the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
