/*
 * Sends nothing itself: the send tap opens a messaging app addressed to number with the typed text
 * filled in, and the user sends it there.
 */
package app.callertabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.teldatix.clockreminder.R;

/**
 * After-call page 1, opened by the popup's message button: writes a text message to the caller's
 * number in the messaging app.
 */
public class CallerMessageFragment extends Fragment {
    /**
     * Set from outside the fragment; it is read when send is tapped, not when the view is built.
     */
    public String number;
    public View sendView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caller_message, container, false);
        EditText messageInput = view.findViewById(R.id.messageInput);
        sendView = view.findViewById(R.id.sendMessage);
        sendView.setOnClickListener(v -> {
            // An empty or null number, or the literal text "null", ends the tap without opening
            // anything.
            if (TextUtils.isEmpty(number) || number.equals("null")) {
                return;
            }
            // The smsto: scheme picks a messaging app, and the sms_body extra prefills its text
            // box.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
            intent.putExtra("sms_body", messageInput.getText().toString());
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return view;
    }
}
