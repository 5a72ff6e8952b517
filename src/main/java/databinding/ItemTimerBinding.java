/*
 * Holds one timer row's views exactly as passed in, with no lookups. They are the circular
 * progress bar and Lottie animation, the time and label texts, play and reset buttons, a
 * three-dots image, an option CardView, and the delete, edit-time and full-screen texts.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Views of layout item_timer_list, looked up by TimerAdapter.onCreateViewHolder.
 */
public final class ItemTimerBinding {
    /**
     * Unlike the other row bindings, the root field here is named rootView and typed FrameLayout.
     */
    public final FrameLayout rootView;
    public final CircularProgressBar circularProgressBar;
    public final LottieAnimationView lottieTimer;
    public final CardView optionLayout;
    public final TextView playBtn;
    public final TextView resetBtn;
    public final ImageView threeDotsTimer;
    public final TextView tvDelete;
    public final TextView tvEditTime;
    public final TextView tvFullScreen;
    public final TextView tvFullTime;
    public final TextView tvLabel;
    public final TextView tvTimer;

    /**
     * Arguments follow field order, rootView first and the rest alphabetical. Six TextViews run
     * side by side from tvDelete to tvTimer, so swapping any two still compiles and shows up only
     * on screen.
     */
    public ItemTimerBinding(FrameLayout rootView, CircularProgressBar circularProgressBar,
            LottieAnimationView lottieTimer, CardView optionLayout, TextView playBtn, TextView resetBtn,
            ImageView threeDotsTimer, TextView tvDelete, TextView tvEditTime, TextView tvFullScreen,
            TextView tvFullTime, TextView tvLabel, TextView tvTimer) {
        this.rootView = rootView;
        this.circularProgressBar = circularProgressBar;
        this.lottieTimer = lottieTimer;
        this.optionLayout = optionLayout;
        this.playBtn = playBtn;
        this.resetBtn = resetBtn;
        this.threeDotsTimer = threeDotsTimer;
        this.tvDelete = tvDelete;
        this.tvEditTime = tvEditTime;
        this.tvFullScreen = tvFullScreen;
        this.tvFullTime = tvFullTime;
        this.tvLabel = tvLabel;
        this.tvTimer = tvTimer;
    }
}
