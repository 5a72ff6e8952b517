package dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.R;

/**
 * View binding of dialog_overlay, the dialog that asks for the overlay permission: the Xiaomi
 * guide (animationView, xiaomiView) or the default text (defaultView), and the action button.
 */
public final class OverlayDialogBinding {
    public final LinearLayout root;
    public final LottieAnimationView animationView;
    public final View xiaomiView;
    public final View defaultView;
    public final TextView actionText;

    /**
     * Both xiaomiView and defaultView are bound whichever one is shown. An absent id leaves its
     * field null.
     */
    private OverlayDialogBinding(LinearLayout root) {
        this.root = root;
        this.animationView = root.findViewById(R.id.animationView);
        this.xiaomiView = root.findViewById(R.id.xiaomiView);
        this.defaultView = root.findViewById(R.id.defaultView);
        this.actionText = root.findViewById(R.id.actionText);
    }

    public static OverlayDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are dropped. The cast throws
        // unless the root is a LinearLayout.
        return new OverlayDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_overlay, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
