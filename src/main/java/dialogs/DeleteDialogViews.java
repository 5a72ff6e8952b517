/*
 * Inflates the delete confirmation once and keeps its four text views. The caller can then set
 * texts and click handlers and show getRoot() in a dialog.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldatix.clockreminder.R;

/** Views of dialog_delete, the delete confirmation: title, message, cancel and delete. */
public final class DeleteDialogViews {
    public final View root;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView cancelText;
    public final TextView deleteText;

    private DeleteDialogViews(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.tvDeleteTitle);
        messageText = root.findViewById(R.id.tvDeleteMessage);
        cancelText = root.findViewById(R.id.tvDeleteCancel);
        deleteText = root.findViewById(R.id.tvDeleteConfirm);
    }

    /**
     * Inflated with a null parent, so the root's own layout_ attributes are not applied here.
     */
    public static DeleteDialogViews inflate(LayoutInflater inflater) {
        return new DeleteDialogViews(inflater.inflate(R.layout.dialog_delete, null, false));
    }

    public View getRoot() {
        return root;
    }
}
