/*
 * Walks a first start with the caller flag on. The start screen asks for READ_PHONE_STATE, and the
 * grant leads to the overlay screen. That screen sends the user to the system overlay settings,
 * and coming back with the grant opens the language picker with the caller-screen preference
 * stored as on.
 */
package com.teldatix.clockreminder.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.teldatix.clockreminder.Activity.LanguageActivity;
import com.teldatix.clockreminder.Activity.OverlayPermissionActivity;
import com.teldatix.clockreminder.Activity.StartActivity;
import com.teldatix.clockreminder.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

public class CallerOnboardingTest extends CallerBase {

    @Test
    public void firstStartAsksPhoneStateThenOverlayThenOpensLanguagePicker() {
        remoteFlagOn();
        Activity start = runner.launch(6000);
        assertTrue(String.valueOf(start), start instanceof StartActivity);

        start.findViewById(R.id.btnAllow).performClick();
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The click only records the permission request, so the result is delivered by hand with
        // request code 111. The grant is set on the application first so the screen sees the
        // permission as held.
        start.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity overlay = runner.run(500);
        assertTrue(String.valueOf(overlay), overlay instanceof OverlayPermissionActivity);

        overlay.findViewById(R.id.btnAllowOverlay).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(overlay).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        assertEquals(Uri.parse("package:" + overlay.getPackageName()), settings.intent.getData());
        // 107 is the request code the overlay screen starts settings with; the result below is
        // sent back against that same intent.
        assertEquals(107, settings.requestCode);
        // Time passes while settings is open and overlay drawing is still not allowed.
        runner.run(600);

        // The grant must come before the result, so the screen's check on return finds overlay
        // permission and moves on.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(overlay).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        Activity language = runner.run(500);
        assertTrue(String.valueOf(language), language instanceof LanguageActivity);
        assertTrue(prefs().getBoolean("CALLER_INFO_SHOW", false));
    }
}
