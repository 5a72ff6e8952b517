/*
 * Reaches the caller settings screen through the main menu, Settings and Caller ID, then checks
 * its two switches against PreferenceStore flags. The reminder switch stores its flag at once. The
 * caller-screen switch stores its flag only after overlay permission is held: in one case through
 * the result from the system overlay settings, and on a Xiaomi build through a dialog that opens
 * the MIUI permission editor, with the grant picked up when the screen restarts.
 */
package com.teldatix.clockreminder.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.SwitchCompat;

import com.teldatix.clockreminder.Activity.GeneralSettingsActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.callerInfo.CallerSettingActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class CallerSettingsTest extends CallerBase {

    /** Main menu, Settings, Caller ID: the caller settings screen. */
    private CallerSettingActivity openCallerSettings() {
        MainActivity main = startMain();
        main.binding.btnMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuSettings).performClick();
        GeneralSettingsActivity general = (GeneralSettingsActivity) runner.run(100);
        general.binding.tvCallerSetting.performClick();
        Activity caller = runner.run(100);
        assertTrue(String.valueOf(caller), caller instanceof CallerSettingActivity);
        return (CallerSettingActivity) caller;
    }

    @Test
    public void switchesStoreTheirFlagsAndTheCallerScreenAsksForOverlayFirst() {
        CallerSettingActivity settings = openCallerSettings();
        SwitchCompat callerScreen = settings.findViewById(R.id.swShowCallerInfo);
        SwitchCompat reminders = settings.findViewById(R.id.swCallerReminderNotification);

        // No permission is needed here, so one tap stores the flag as true.
        reminders.performClick();
        assertTrue(prefs().getBoolean("CALLER_REMINDER_NOTIFICATION_SHOW", false));

        // Without overlay permission, the tap opens the system overlay settings for this package
        // and leaves the flag false.
        callerScreen.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", ask.intent.getAction());
        assertEquals(Uri.parse("package:" + settings.getPackageName()), ask.intent.getData());
        assertFalse(prefs().getBoolean("CALLER_INFO_SHOW", false));

        ShadowSettings.setCanDrawOverlays(true);
        // The grant is set before the result arrives, so the screen finds the permission, stores
        // the flag and leaves the switch checked.
        shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        assertTrue(prefs().getBoolean("CALLER_INFO_SHOW", false));
        assertTrue(callerScreen.isChecked());

        // Switching off needs no permission: it stores false and shows the caller-screen-off
        // toast.
        callerScreen.performClick();
        assertFalse(prefs().getBoolean("CALLER_INFO_SHOW", false));
        assertEquals(settings.getString(R.string.caller_screen_off), ShadowToast.getTextOfLatestToast());
        reminders.performClick();
        assertFalse(prefs().getBoolean("CALLER_REMINDER_NOTIFICATION_SHOW", true));
    }

    @Test
    public void onXiaomiTheGrantMadeInThePermissionEditorKeepsTheSwitchOn() {
        ShadowBuild.setManufacturer("Xiaomi");
        CallerSettingActivity settings = openCallerSettings();
        // The controller of the most recently started activity, the caller settings screen, is
        // kept so the trip out to the editor and back can be acted out.
        ActivityController<? extends Activity> controller = runner.started.get(runner.started.size() - 1);
        SwitchCompat callerScreen = settings.findViewById(R.id.swShowCallerInfo);

        callerScreen.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On this manufacturer, the switch opens a dialog, and its button starts the MIUI
        // permission editor for this package instead of the overlay settings.
        dialog.findViewById(R.id.gotoSettings).performClick();
        Intent editor = nextStarted();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", editor.getAction());
        assertEquals(settings.getPackageName(), editor.getStringExtra("extra_pkgname"));

        // Leaving for the editor is a pause and stop, and coming back is a restart through resume.
        // The grant is made in between, and after the restart the flag and the switch are both on.
        controller.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        controller.restart().start().resume();
        assertTrue(prefs().getBoolean("CALLER_INFO_SHOW", false));
        assertTrue(callerScreen.isChecked());
    }
}
