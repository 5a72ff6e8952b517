/*
 * Builds the third after-call page from its arguments: the caller's name (or the number when no
 * name was given), the number, and one button. Whether a contact ID was passed decides both the
 * button's label and its action. With no ID, the contacts app's insert screen opens with the
 * number filled in; with an ID, that contact is viewed.
 */
package app.callertabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldatix.clockreminder.R;

import app.callback.BackCallerCallback;

/**
 * After-call page 3: the caller's name and number, with a button that opens the contact, or
 * offers to save the number when it is not a contact. Reads the arguments "contactNumber",
 * "contactName" and "contactID".
 */
public class CallerActionsFragment extends Fragment {
    public BackCallerCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caller_actions, container, false);
        // Without arguments an empty Bundle is used instead, so each getString below returns null
        // rather than throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String number = args.getString("contactNumber");
        String name = args.getString("contactName");
        String contactId = args.getString("contactID");
        ((TextView) view.findViewById(R.id.callerName)).setText(TextUtils.isEmpty(name) ? number : name);
        ((TextView) view.findViewById(R.id.callerNumber)).setText(number);
        TextView contactAction = view.findViewById(R.id.contactAction);
        // The label and the click action test the same condition, so "add" always pairs with the
        // insert intent and "view" with the contact URI.
        contactAction.setText(TextUtils.isEmpty(contactId) ? R.string.add_contact : R.string.view_contact);
        contactAction.setOnClickListener(v -> {
            Intent intent;
            if (TextUtils.isEmpty(contactId)) {
                intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
            }
            // With no app able to handle the intent, startActivity throws; the exception is only
            // logged, so the tap does nothing visible.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }
}
