/*
 * Inflates the add-timer screen and finds its views by id in one pass. The included timer picker
 * and the shimmer placeholder are bound through their own binding classes.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatix.clockreminder.databinding.TriggerSoundShimmerBinding;

import com.teldatix.clockreminder.R;

import databinding.TimerViewBinding;

/**
 * Views of layout activity_timer_add (TimerAddActivity). The banner listeners read the ad
 * container and its shimmer placeholder under two names each.
 */
public final class ActivityTimerAddBinding {
    public final LinearLayout root;
    public final TimerViewBinding timerView;
    public final ImageView imgBack;
    public final EditText etTimerTitle;
    public final LinearLayout llSound;
    public final TextView tvSoundName;
    public final TextView btnSaveTimer;
    public final FrameLayout adContainer;
    public final FrameLayout bannerContainer;
    public final TriggerSoundShimmerBinding shimmerInclude;
    public final TriggerSoundShimmerBinding bannerShimmer;

    /**
     * The root must be a LinearLayout. The included parts are found through their include ids,
     * timerView and shimmerInclude.
     */
    private ActivityTimerAddBinding(View root) {
        this.root = (LinearLayout) root;
        // bind receives the root of the included picker, and TimerViewBinding searches only under
        // it.
        this.timerView = TimerViewBinding.bind(root.findViewById(R.id.timerView));
        this.imgBack = root.findViewById(R.id.imgBack);
        this.etTimerTitle = root.findViewById(R.id.etTimerTitle);
        this.llSound = root.findViewById(R.id.llSound);
        this.tvSoundName = root.findViewById(R.id.tvSoundName);
        this.btnSaveTimer = root.findViewById(R.id.btnSaveTimer);
        this.adContainer = root.findViewById(R.id.adContainer);
        // Same object as adContainer, so a change made through either name acts on the one
        // FrameLayout.
        this.bannerContainer = this.adContainer;
        this.shimmerInclude = TriggerSoundShimmerBinding.bind(root.findViewById(R.id.shimmerInclude));
        // Both fields refer to one binding, so hiding the placeholder through bannerShimmer also
        // hides it as seen through shimmerInclude.
        this.bannerShimmer = this.shimmerInclude;
    }

    /**
     * Inflated with a null parent and attachToRoot false, so the root's own layout_ attributes are
     * not applied here.
     */
    public static ActivityTimerAddBinding inflate(LayoutInflater inflater) {
        return new ActivityTimerAddBinding(inflater.inflate(R.layout.activity_timer_add, null, false));
    }
}
