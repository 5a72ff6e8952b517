/*
 * Groups static helpers for a contacts-aware UI: a letter-to-keypad-digit table built once at
 * class load, a method that disables a view and schedules a delayed task on the main thread, a
 * lookup that turns a phone number into a ContactInfo by chaining Android contacts provider
 * queries, and a formatter that labels a timestamp as Today, Tomorrow or a DateUtils date string.
 * The lookup first resolves the number to one contact row. It then uses that row's id to query
 * name, phone, organization, email, website and note data, closing each cursor before opening the
 * next.
 */
package app.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.teldatix.clockreminder.Utils.PostedTaskRunnable;

import java.util.Calendar;
import java.util.HashMap;

import model.ContactInfo;
import model.LabeledValue;
import model.PhoneNumber;

public abstract class ContactUtil {
    /**
     * Raw map from uppercase Character keys 'A' to 'Z' to Integer digits, filled once by the
     * static block below; lowercase letters, digits and symbols have no entry, so get returns null
     * for them.
     */
    public static final HashMap keypadMap;

    // maps the letters A-Z to their phone keypad digits
    static {
        // Indexed by offset from 'A' (65): indexes 0 to 2 give 2, the group of four at 15 to 18
        // makes P, Q, R and S all map to 7, and W to Z (22 to 25) map to 9; the length must stay
        // 26 to cover the alphabet.
        int[] numbers = new int[]{2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9};
        keypadMap = new HashMap();

        for (int i = 0; i < numbers.length; ++i) {
            keypadMap.put((char) (65 + i), numbers[i]);
        }

    }

    /**
     * Ends with the view disabled, and posts a task built from the view and the value 18 to the
     * main looper to run after 1000 ms.
     */
    public static void disableBriefly(final View btn) {
        btn.setEnabled(true);
        btn.setEnabled(false);
        (new Handler(Looper.getMainLooper())).postDelayed(new PostedTaskRunnable(btn, 18), 1000L);
    }

    /**
     * Returns null when the number matches no contact, when the first query returns no cursor, or
     * when that query throws; otherwise returns a ContactInfo for the first matching row only, and
     * further matches for a shared number are ignored.
     */
    public static ContactInfo lookupContact(Context context, String number) {
        ContactInfo contactInfo = null;
        Cursor contactCursor;
        boolean found;
        try {
            String[] projection = new String[]{"_id", "display_name", "photo_uri", "has_phone_number", "starred"};
            // Encoding keeps the number as one path segment of the filter URI, so characters such
            // as '+' or '#' become %2B and %23 instead of altering the URI.
            String encodedNumber = Uri.encode(number);
            Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, encodedNumber);
            contactCursor = context.getContentResolver().query(lookupUri, projection, null, null, null);
            if (contactCursor == null) {
                return null;
            }
            found = contactCursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // When found is false, contactInfo stays null and control falls through to closing the
        // lookup cursor.
        if (found) {
            // Anything that throws here, such as a non-numeric _id in Long.parseLong, stops all
            // the remaining reads.
            try {
                contactInfo = new ContactInfo();
                String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));

                contactInfo.id = Long.parseLong(contactId);
                contactInfo.photoUri = contactCursor.getString(contactCursor.getColumnIndex("photo_uri"));
                String familyName = null;
                String[] name = new String[]{"vnd.android.cursor.item/name", String.valueOf(contactInfo.getContactId())};
                // Name rows are sorted by data2; when there are several, the loop keeps the given
                // and family names of the last row.
                Cursor nameCursor = context.getContentResolver().query(Data.CONTENT_URI, null, "mimetype = ? AND contact_id = ?", name, "data2");

                while (nameCursor.moveToNext()) {
                    contactInfo.givenName = nameCursor.getString(nameCursor.getColumnIndex("data2"));
                    familyName = contactInfo.familyName = nameCursor.getString(nameCursor.getColumnIndex("data3"));
                    nameCursor.getString(nameCursor.getColumnIndex("data5"));
                    nameCursor.getString(nameCursor.getColumnIndex("data3"));
                }

                nameCursor.close();
                String displayName = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                contactInfo.displayName = displayName;
                // familyName is the local copy of the last row's data3, so it is null when no name
                // row exists; both names then fall back to the display name, e.g. a contact shown
                // only as Alex gets Alex as both given and family name.
                if (TextUtils.isEmpty(familyName)) {
                    contactInfo.familyName = displayName;
                }

                if (TextUtils.isEmpty(contactInfo.givenName)) {
                    contactInfo.givenName = displayName;
                }

                String phoneNumber;
                String phoneId;
                Cursor phoneCursor;
                // Phone rows are queried only when the contact row reports at least one number;
                // otherwise the phone list stays as ContactInfo created it.
                if (contactCursor.getInt(contactCursor.getColumnIndex("has_phone_number")) > 0) {
                    phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, null, "contact_id = ?", new String[]{String.valueOf(contactInfo.getContactId())}, null);

                    while (phoneCursor.moveToNext()) {
                        int phoneType = phoneCursor.getInt(phoneCursor.getColumnIndex("data2"));
                        phoneCursor.getString(phoneCursor.getColumnIndex("data3"));
                        phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        phoneId = phoneCursor.getString(phoneCursor.getColumnIndex("_id"));
                        if (!"".equalsIgnoreCase(phoneNumber)) {
                            // Every phone type, the default included, takes the same path: the row
                            // _id is parsed, which throws on a non-numeric id, and the number is
                            // added, so the type never changes what is stored.
                            switch (phoneType) {
                                case 1:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 2:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 3:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 4:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 5:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 6:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 7:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 8:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                case 12:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                                    break;
                                default:
                                    Long.parseLong(phoneId);
                                    contactInfo.addPhoneNumber(new PhoneNumber(phoneNumber));
                            }
                        }
                    }

                    phoneCursor.moveToFirst();
                    phoneCursor.close();
                }

                String[] org = new String[]{"vnd.android.cursor.item/organization", String.valueOf(contactInfo.getContactId())};
                phoneCursor = context.getContentResolver().query(Data.CONTENT_URI, null, "mimetype = ? AND contact_id = ?", org, "data1");

                while (phoneCursor.moveToNext()) {
                    phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    phoneCursor.getString(phoneCursor.getColumnIndex("data5"));
                }

                phoneCursor.close();
                // Emails are filtered by the contact id string read from the lookup row, while the
                // other Data queries use getContactId().
                phoneCursor = context.getContentResolver().query(Email.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                String emailId;
                if (phoneCursor != null && phoneCursor.getCount() > 0) {
                    while (phoneCursor.moveToNext()) {
                        int emailType = phoneCursor.getInt(phoneCursor.getColumnIndex("data2"));
                        // phoneId and phoneNumber are reused here and now hold the email row's
                        // data3 (its custom label) and data1 (its address).
                        phoneId = phoneCursor.getString(phoneCursor.getColumnIndex("data3"));
                        phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        emailId = phoneCursor.getString(phoneCursor.getColumnIndex("_id"));
                        // Types map to labels 1 Home, 2 Work, 3 Other and 4 Mobile, and any other
                        // value, such as 0, maps to Home; each LabeledValue gets the label, the
                        // row's data3 and its data1.
                        switch (emailType) {
                            case 1:
                                Long.parseLong(emailId);
                                contactInfo.labeledValues.add(new LabeledValue("Home", phoneId, phoneNumber));
                                break;
                            case 2:
                                Long.parseLong(emailId);
                                contactInfo.labeledValues.add(new LabeledValue("Work", phoneId, phoneNumber));
                                break;
                            case 3:
                                Long.parseLong(emailId);
                                contactInfo.labeledValues.add(new LabeledValue("Other", phoneId, phoneNumber));
                                break;
                            case 4:
                                Long.parseLong(emailId);
                                contactInfo.labeledValues.add(new LabeledValue("Mobile", phoneId, phoneNumber));
                                break;
                            default:
                                Long.parseLong(emailId);
                                contactInfo.labeledValues.add(new LabeledValue("Home", phoneId, phoneNumber));
                        }
                    }

                    phoneCursor.moveToFirst();
                    phoneCursor.close();
                } else if (phoneCursor != null) {
                    // A contact with no email rows still gets its cursor closed.
                    phoneCursor.close();
                }

                String[] web = new String[]{"vnd.android.cursor.item/website", String.valueOf(contactInfo.getContactId())};
                phoneCursor = context.getContentResolver().query(Data.CONTENT_URI, null, "mimetype = ? AND contact_id = ?", web, "data1");

                while (phoneCursor.moveToNext()) {
                    phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                }

                phoneCursor.close();
                String[] note = new String[]{"vnd.android.cursor.item/note", String.valueOf(contactInfo.getContactId())};
                phoneCursor = context.getContentResolver().query(Data.CONTENT_URI, null, "mimetype = ? AND contact_id = ?", note, "data1");

                while (phoneCursor.moveToNext()) {
                    phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                }

                phoneCursor.close();
                contactCursor.getInt(contactCursor.getColumnIndex("starred"));
            } catch (Exception e) {
                // whatever was read before the failure is still returned
            }
        }

        try {
            // This is reached on every path after the first query succeeded, found or not, so the
            // lookup cursor is closed once before returning.
            if (!contactCursor.isClosed()) {
                contactCursor.close();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        return contactInfo;
    }

    /**
     * Day of year and year are compared, so only today's date reads as "Today", and the next day,
     * across a new year too, as "Tomorrow".
     */
    public static String formatDayLabel(long timeMs, Context context) {
        Calendar today = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMs);
        // Cloning leaves today untouched while tomorrow advances; adding to DAY_OF_YEAR rolls the
        // year, so on the last day of a year tomorrow becomes day 1 of the next year.
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Both day and year must match, so the same day-of-year in another year is not Today.
        if (time.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) && time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return "Today";
        } else if (time.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR) && time.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) {
            return "Tomorrow";
        } else {
            // Past days, including yesterday, and days two or more ahead all end here and are
            // formatted by DateUtils with this fixed flag value.
            int flags = 98458;

            return DateUtils.formatDateTime(context, timeMs, flags);
        }
    }
}
