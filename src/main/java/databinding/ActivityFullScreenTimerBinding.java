/*
 * Inflates activity_full_screen_timer and looks up, once by id, its back and rotate images, title,
 * circular progress bar, Lottie animation, time and status texts, and reset and play buttons. Only
 * inflate creates it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.teldatix.clockreminder.R;

/**
 * Views of layout activity_full_screen_timer.
 */
public final class ActivityFullScreenTimerBinding {
    public final LinearLayout root;
    public final ImageView imgBack;
    public final ImageView imgRotate;
    public final TextView titleText;
    public final CircularProgressBar progressBar;
    public final LottieAnimationView animationView;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView resetButton;
    public final TextView playButton;

    private ActivityFullScreenTimerBinding(View root) {
        // The root is cast to LinearLayout, so the layout's top element must be one or this throws
        // ClassCastException.
        this.root = (LinearLayout) root;
        this.imgBack = root.findViewById(R.id.imgBack);
        this.imgRotate = root.findViewById(R.id.imgRotate);
        // From here on, field names differ from ids: each field reads a fullScreen-prefixed id.
        // Renaming an id means editing this mapping, not the field.
        this.titleText = root.findViewById(R.id.fullScreenTitle);
        this.progressBar = root.findViewById(R.id.fullScreenProgress);
        this.animationView = root.findViewById(R.id.fullScreenLottie);
        this.timeText = root.findViewById(R.id.fullScreenTime);
        this.statusText = root.findViewById(R.id.fullScreenStatus);
        this.resetButton = root.findViewById(R.id.fullScreenReset);
        this.playButton = root.findViewById(R.id.fullScreenPlay);
    }

    public static ActivityFullScreenTimerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached.
        return new ActivityFullScreenTimerBinding(inflater.inflate(R.layout.activity_full_screen_timer, null, false));
    }
}
