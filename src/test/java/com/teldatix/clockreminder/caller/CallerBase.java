package com.teldatix.clockreminder.caller;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.QueryOnlyProvider;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import com.teldatix.clockreminder.Utils.PreferenceStore;

/** The caller feature's tests: the remote flag, the phone's call broadcasts and one contact. */
abstract class CallerBase extends AppTest {
    /**
     * The only number the Contacts provider below knows.
     */
    static final String NUMBER = "5550100";
    static final String NAME = "Ann Lee";

    /** The receiver's per-call state lives in statics, as a new process has them. */
    @Before
    public void clearCallState() {
        // Without this reset, a test that ends mid-call would start the next test in that call's
        // state.
        ReflectionHelpers.setStaticField(PhoneStateReceiver.class, "prevCallState", TelephonyManager.EXTRA_STATE_IDLE);
        for (String flag : new String[]{"isRinging", "isOutgoingCall", "isIncomingCall", "isMissCall", "isShowScreen"}) {
            ReflectionHelpers.setStaticField(PhoneStateReceiver.class, flag, false);
        }
        ReflectionHelpers.setStaticField(PhoneStateReceiver.class, "windowManager", null);
        PhoneStateReceiver.infoLayout = null;
        StartApplication.isAlreadyPopup = false;
        StartApplication.phoneStateReceiver = null;
        // Contact lookups from every test in this package go to Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static PreferenceStore prefs() {
        return PreferenceStore.getInstance(app());
    }

    /** The server switches the caller feature on. */
    static void remoteFlagOn() {
        // Sets the key's default, which the app reads while no fetched value is active.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("isCallerFeatureEnable", true));
    }

    /** A later start with the feature on, both permissions held and the caller screen switched on. */
    MainActivity startMainWithCallerOn() {
        remoteFlagOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        prefs().putBoolean("CALLER_INFO_SHOW", true);
        return startMain();
    }

    /** A phone-state broadcast, delivered to a new receiver object as Android does for each one. */
    static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        // A null number leaves the extra out, as for apps without call-log access.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        // A fresh receiver each time, so only the statics reset above carry state between
        // broadcasts.
        new PhoneStateReceiver().onReceive(app(), intent);
    }

    /** Runs the main looper for the given time. */
    static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The phone's contacts: one person with the test number and a structured name. */
    public static class Contacts extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone lookups end with the number. Only NUMBER matches, giving contact 7, and any
            // other number gets an empty cursor.
            if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "photo_uri", "has_phone_number", "starred"});
                if (NUMBER.equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{7L, NAME, null, 0, 0});
                }
                return cursor;
            }
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "data1", "data2", "data3", "data5"});
            // Structured-name rows are asked for by mimetype and contact id. data1 is the display
            // name, data2 the given and data3 the family name.
            if (args != null && args[0].equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) && args[1].equals("7")) {
                rows.addRow(new Object[]{1L, NAME, "Ann", "Lee", null});
            }
            return rows;
        }
    }
}
