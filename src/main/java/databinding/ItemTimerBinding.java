package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Views of layout item_timer_list, looked up by TimerAdapter.onCreateViewHolder. The row's
 * listeners read some views under a second name; each such name is the same view as its first
 * one: the menu card (cardView), the reset button (startButton: a stopped row is reset by
 * clicking it), the end-time text (timeText), the time text that blinks when the timer is up
 * (blinkText), the Lottie clock (circularProgress), the progress ring (progressBar) and the menu
 * rows that are hidden while the timer runs (resetButton = edit, pauseButton = delete).
 */
public final class ItemTimerBinding {
    public final FrameLayout rootView;
    public final CircularProgressBar circularProgressBar;
    public final CircularProgressBar progressBar;
    public final LottieAnimationView lottieTimer;
    public final LottieAnimationView circularProgress;
    public final CardView optionLayout;
    public final CardView cardView;
    public final TextView playBtn;
    public final TextView resetBtn;
    public final TextView startButton;
    public final ImageView threeDotsTimer;
    public final TextView tvDelete;
    public final TextView pauseButton;
    public final TextView tvEditTime;
    public final TextView resetButton;
    public final TextView tvFullScreen;
    public final TextView tvFullTime;
    public final TextView timeText;
    public final TextView tvLabel;
    public final TextView tvTimer;
    public final TextView blinkText;

    public ItemTimerBinding(FrameLayout rootView, CircularProgressBar circularProgressBar,
            LottieAnimationView lottieTimer, CardView optionLayout, TextView playBtn, TextView resetBtn,
            ImageView threeDotsTimer, TextView tvDelete, TextView tvEditTime, TextView tvFullScreen,
            TextView tvFullTime, TextView tvLabel, TextView tvTimer) {
        this.rootView = rootView;
        this.circularProgressBar = circularProgressBar;
        this.progressBar = circularProgressBar;
        this.lottieTimer = lottieTimer;
        this.circularProgress = lottieTimer;
        this.optionLayout = optionLayout;
        this.cardView = optionLayout;
        this.playBtn = playBtn;
        this.resetBtn = resetBtn;
        this.startButton = resetBtn;
        this.threeDotsTimer = threeDotsTimer;
        this.tvDelete = tvDelete;
        this.pauseButton = tvDelete;
        this.tvEditTime = tvEditTime;
        this.resetButton = tvEditTime;
        this.tvFullScreen = tvFullScreen;
        this.tvFullTime = tvFullTime;
        this.timeText = tvFullTime;
        this.tvLabel = tvLabel;
        this.tvTimer = tvTimer;
        this.blinkText = tvTimer;
    }
}
