package bindings;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatix.clockreminder.R;

/**
 * Views of dialog_alarm_overlay, the add-alarm screen's request for the overlay permission:
 * tvOption (the MIUI permission editor), tvConfirm (system overlay settings) and tvCancel.
 */
public final class AlarmAddDialogBinding {
    public final LinearLayout root;
    public final TextView tvOption;
    public final TextView tvConfirm;
    public final TextView tvCancel;

    /**
     * Only inflate creates instances. The three views are looked up once, by id, under root.
     */
    private AlarmAddDialogBinding(LinearLayout root) {
        this.root = root;
        this.tvOption = root.findViewById(R.id.tvOption);
        this.tvConfirm = root.findViewById(R.id.tvConfirm);
        this.tvCancel = root.findViewById(R.id.tvCancel);
    }

    public static AlarmAddDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied. The root must be a
        // LinearLayout or the cast throws.
        return new AlarmAddDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_alarm_overlay, null, false));
    }
}
