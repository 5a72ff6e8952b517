/*
 * Robolectric tests of the app's start and main screen, each driving real activities through the
 * runner inherited from AppTest. A first start is expected to pass through the language picker,
 * whose choice is written to shared preferences and applied to the resources of the main screen
 * that follows; a later start goes straight to the main screen. The other tests tap rows of the
 * main menu, deliver new intents and permission results, and read back which intents were started,
 * which dialogs show and which toasts appear. The default locale is static, so the two language
 * tests set it back to US English at their end.
 */
package com.teldatix.clockreminder.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.GeneralSettingsActivity;
import com.teldatix.clockreminder.Activity.LanguageActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.MainStartupRunnable;
import com.teldatix.clockreminder.Activity.ReminderEditActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.start.AppRunner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public class StartupTest extends AppTest {

    /**
     * Reads through the store's singleton, so the asserts see the same preferences the app's own
     * code uses.
     */
    private static SharedPreferences prefs() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).load();
    }

    /**
     * Taps the picker row at the given adapter position, then Done. The row must be laid out:
     * findViewHolderForAdapterPosition returns null for a row that is not, and the click would
     * then throw.
     */
    private static void pickAndConfirm(Activity language, int row) {
        RecyclerView list = language.findViewById(R.id.rvLanguages);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        language.findViewById(R.id.btnDone).performClick();
    }

    @Test
    public void firstStartShowsLanguagePickerThenConfirmOpensMain() {
        // The launch must land on the picker, and its from extra must mark it as reached from the
        // splash path rather than from the menu.
        Activity showing = runner.launch(6000);
        assertTrue(showing instanceof LanguageActivity);
        assertEquals("splash", showing.getIntent().getStringExtra("from"));

        // Confirm with nothing picked does nothing, as the code's own check says.
        showing.findViewById(R.id.btnDone).performClick();
        assertFalse(showing.isFinishing());

        // Row 2 is the row this test expects to store the code es and the index 2.
        pickAndConfirm(showing, 2);
        Activity main = runner.run(2000);
        assertTrue(main instanceof MainActivity);
        assertTrue(prefs().getBoolean("language_selected_first_time", false));
        assertEquals("es", prefs().getString("selected_language", null));
        assertEquals(2, prefs().getInt("selected_language_index", -1));
        // The main screen's configuration carries the picked locale, so its strings resolve from
        // the Spanish resources.
        assertEquals("es", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        MainActivity mainActivity = (MainActivity) main;
        // Five tabs, with Alarm at index 0 and Stopwatch at index 4; the timer and stopwatch tests
        // rely on the same page indexes.
        assertEquals(5, mainActivity.binding.tabLayout.getTabCount());
        assertEquals(main.getString(R.string.alarm), mainActivity.binding.tabLayout.getTabAt(0).getText());
        assertEquals(main.getString(R.string.stopwatch), mainActivity.binding.tabLayout.getTabAt(4).getText());
        // The default locale outlives the test, so it goes back to US here and later tests read
        // English strings.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void pickingSpanishTurnsMainTabsAndSettingsSpanish() {
        pickAndConfirm(runner.launch(6000), 2);
        MainActivity main = (MainActivity) runner.run(2000);
        // The main screen with its tab strip, and the Alarm tab with its two first-run alarms.
        List<String> shown = AppRunner.visibleText(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Menú", "Alarma", "Cronómetro",
                "¡Ya es de mañana, amigo!", "Dormir", "Añadir alarma")));

        main.binding.btnMenu.performClick();
        // The menu is a dialog, so its rows are found on the latest dialog, not on the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.menuSettings).performClick();
        Activity settings = runner.run(500);
        assertTrue(settings instanceof GeneralSettingsActivity);
        shown = AppRunner.visibleText(settings.getWindow().getDecorView());
        // Settings strings are checked in Spanish too, showing the picked locale reaches screens
        // started after the main one.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Mostrar la alarma en la pantalla de bloqueo",
                "Formato de 24 horas")));
        Locale.setDefault(Locale.US);
    }

    @Test
    public void laterStartGoesStraightToMain() {
        MainActivity main = startMain();
        // A later start still opens the database held in MainActivity's static field.
        assertNotNull(MainActivity.database);
        // With no extras the pager stays on page 0, the Alarm tab.
        assertEquals(0, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void viewPagerItemExtraOpensThatTab() {
        MainActivity main = startMain();
        // The last controller started is the main screen's; newIntent hands each intent to that
        // running instance instead of starting a new one.
        ActivityController<? extends Activity> controller = runner.started.get(runner.started.size() - 1);
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("view_pager_item", 3));
        assertEquals(3, main.binding.viewPager.getCurrentItem());
        // A tab_type of tab_reminder selects page 2 by name rather than by number.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab_type", "tab_reminder"));
        assertEquals(2, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void menuOpensLanguageSettingsShareAndRate() {
        MainActivity main = startMain();
        // Drops one intent already on the started queue, so each nextStarted in the loop returns
        // the intent of the row just tapped.
        nextStarted();
        String[] rows = {"settings", "language", "share", "rate"};
        int[] ids = {R.id.menuSettings, R.id.menuLanguage, R.id.menuShare, R.id.menuRate};
        // rows and ids pair by index, and the switch checks them as 0 settings, 1 language, 2
        // share and 3 rate.
        for (int i = 0; i < ids.length; i++) {
            main.binding.btnMenu.performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            menu.findViewById(ids[i]).performClick();
            // Each row must close the menu; the row's name is the failure message.
            assertFalse(rows[i], menu.isShowing());
            Intent started = nextStarted();
            switch (i) {
                case 0:
                    assertEquals(GeneralSettingsActivity.class.getName(), started.getComponent().getClassName());
                    break;
                case 1:
                    assertEquals(LanguageActivity.class.getName(), started.getComponent().getClassName());
                    // Opened from the menu, the picker is marked main instead of splash.
                    assertEquals("main", started.getStringExtra("from"));
                    break;
                case 2:
                    // Share arrives wrapped, with the ACTION_SEND intent in EXTRA_INTENT as a
                    // chooser carries it; its text must hold the app's package id.
                    Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
                    assertEquals(Intent.ACTION_SEND, send.getAction());
                    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + main.getPackageName()));
                    break;
                default:
                    // Rate opens a market details URI built from the package name.
                    assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), started.getData());
            }
        }
    }

    @Test
    public void privacyOpensTheLinkOrSaysNoBrowser() {
        MainActivity main = startMain();
        nextStarted();
        main.binding.btnMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuPrivacy).performClick();
        // No activity resolves the privacy link yet, so nothing is started and a toast reports
        // that no browser was found.
        assertNull(nextStarted());
        assertEquals(main.getString(R.string.no_browser_found), ShadowToast.getTextOfLatestToast());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.privacy_link)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a resolver for that exact view intent makes a browser available, so the
        // second tap must start an intent with the privacy link's URI.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        main.binding.btnMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuPrivacy).performClick();
        assertEquals(view.getData(), nextStarted().getData());
    }

    @Test
    public void notificationPermissionDialogOpensSettingsOrCloses() {
        MainActivity main = startMain();
        // Starting the main screen requests the notification permission.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // A denial sent for the screen's request code is expected to show the notification dialog.
        main.onRequestPermissionsResult(MainActivity.NOTIFICATION_REQUEST,
                new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.notificationDialog.isShowing());
        nextStarted();
        // Open Settings must start the app notification settings for this package and close the
        // dialog.
        main.notificationDialog.findViewById(R.id.btnOpenSettings).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(main.notificationDialog.isShowing());

        // Running the startup step with 0 shows the dialog again, so Cancel can be checked: it
        // closes the dialog and starts nothing.
        new MainStartupRunnable(main, 0).run();
        assertTrue(main.notificationDialog.isShowing());
        main.notificationDialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(main.notificationDialog.isShowing());
        assertNull(nextStarted());
    }

    /** On a phone of a maker with an auto-start screen, both screens ask until auto-start is allowed. */
    @Test
    public void autoStartDialogShowsOnAMakersPhoneUntilAllowed() {
        // ShadowBuild sets the maker name the app checks before it shows its auto-start dialog.
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity main = startMain();
        assertTrue(main.autoStartDialog.isShowing());
        // Close only hides the dialog and records nothing, so the edit screen asks again.
        main.autoStartDialog.findViewById(R.id.btnClose).performClick();
        assertFalse(main.autoStartDialog.isShowing());

        ReminderEditActivity edit = (ReminderEditActivity) runner.start(new Intent(main, ReminderEditActivity.class));
        assertTrue(edit.autoStartDialog.isShowing());
        // Allow records the choice, which StartApplication.getAutoStart then reads back as true.
        edit.autoStartDialog.findViewById(R.id.btnAllow).performClick();
        assertFalse(edit.autoStartDialog.isShowing());
        assertTrue(StartApplication.getAutoStart());

        // Once allowed, a new main screen never builds the dialog, so its field stays null.
        assertNull(((MainActivity) runner.start(new Intent(main, MainActivity.class))).autoStartDialog);
    }

    /** The application's shared instance reaches the app's resources, as its banner load needs. */
    @Test
    public void sharedInstanceLoadsTheMainBanner() {
        startMain();
        StartApplication.getInstance().loadBanner();
        // Idling the main looper runs the callbacks the load posted before the field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // No banner is served here: the failure path drops the view.
        assertNull(StartApplication.bannerAdView);
    }
}
