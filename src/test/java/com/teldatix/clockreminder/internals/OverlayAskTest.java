package com.teldatix.clockreminder.internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;

import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.PopUpActivity;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import alarm.ui.BedtimeFragment;

/**
 * The bedtime editor asks for the overlay permission: the settings screen opens for a result, the
 * hint follows 500 ms later, and the result keeps the app-ops watcher only while the permission
 * is still missing (the watcher then brings the editor back when the permission changes).
 */
public class OverlayAskTest extends AppTest {

    /**
     * Taps the dialog's action. Checks that the overlay page opens for a result, then that the
     * hint popup starts 500 ms later with FLAG_ACTIVITY_SINGLE_TOP as its only flag.
     */
    private static ShadowActivity.IntentForResult askFromDialog(BedtimeActivity editor) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.actionText).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", ask.intent.getAction());
        // Drops one start recorded before the hint, so the next one read is the hint itself.
        nextStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent hint = nextStarted();
        assertEquals(PopUpActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, hint.getFlags());
        return ask;
    }

    /** The overlay permission changes in the system settings. */
    private static void permissionChanges(Activity activity, int mode) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName(), mode);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultKeepsTheWatcherOnlyWhileThePermissionIsMissing() {
        MainActivity main = startMain();
        // Page 1 is the bedtime tab; the run lets the pager attach and resume its fragment.
        main.binding.viewPager.setCurrentItem(1, false);
        runner.run(300);
        BedtimeFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the resumed instance counts; the pager may also hold others.
            if (f instanceof BedtimeFragment && f.isResumed()) {
                tab = (BedtimeFragment) f;
            }
        }
        assertNotNull(tab);
        // Drops a start recorded while opening, so the next one read is the editor.
        nextStarted();
        ((android.view.View) tab.binding.llBedTime).performClick();
        BedtimeActivity editor = (BedtimeActivity) runner.start(nextStarted());

        // Back from the settings without the permission: the watcher stays and reopens the editor.
        ShadowActivity.IntentForResult ask = askFromDialog(editor);
        shadowOf(editor).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        // Any change reopens the editor while the watcher is kept, even a change to MODE_ERRORED.
        permissionChanges(editor, AppOpsManager.MODE_ERRORED);
        Intent again = nextStarted();
        assertEquals(BedtimeActivity.class.getName(), again.getComponent().getClassName());

        // Back with the permission granted: the watcher is gone, nothing reopens.
        BedtimeActivity reopened = (BedtimeActivity) runner.start(again);
        ask = askFromDialog(reopened);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(reopened).receiveResult(ask.intent, Activity.RESULT_OK, null);
        permissionChanges(reopened, AppOpsManager.MODE_ALLOWED);
        // After a granted result the watcher is removed, so a later change starts nothing.
        assertNull(nextStarted());
    }
}
