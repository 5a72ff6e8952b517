/*
 * Shows a list of sound titles as selectable rows, marking one as chosen and showing a play
 * animation on it while a preview plays. The constructor looks up the saved tone for the given
 * tone type in StartApplication and selects the first item whose title matches it. If no title
 * matches, the selection stays at 0. onCreateViewHolder inflates each row and checks that its
 * three child views exist. onBindViewHolder then fills the title, radio state and animation
 * visibility from items, selectedPosition and the shared preview player in AllSoundActivity.
 */
package app.timer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldatix.clockreminder.databinding.TriggerSoundShimmerBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.Activity.AllSoundActivity;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

public final class SoundListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final String toneType;
    /**
     * Index into items of the chosen row; it decides both which radio button is selected and the
     * only row that may show the play animation.
     */
    public int selectedPosition; // Track selected item
    /**
     * Each element is cast to StringPair when read, so any other type in the list throws
     * ClassCastException.
     */
    public ArrayList items;

    public SoundListAdapter(Context context, ArrayList items, String toneType) {
        this.context = context;
        this.items = items;
        this.toneType = toneType;

        selectedPosition = 0;

        String selectedTitle;

        // The tone types are matched exactly and case-sensitively. Any other type, or a matched
        // type whose tone is unset, falls through to the alarm tone. For example, toneType "timer"
        // with no saved timer tone skips the reminder and BedTime tests and takes the alarm tone's
        // title.
        if (toneType.equals("timer") && StartApplication.getTimerTone() != null) {
            selectedTitle = StartApplication.getTimerTone().first;
        }else if (toneType.equals("reminder") && StartApplication.getReminderTone() != null) {
            selectedTitle = StartApplication.getReminderTone().first;
        }else if (toneType.equals("BedTime") && StartApplication.getBedtimeTone() != null) {
            selectedTitle = StartApplication.getBedtimeTone().first;
        }else if (StartApplication.getAlarmTone() != null) {
            selectedTitle = StartApplication.getAlarmTone().first;
        }else {
            // With no saved tone of any kind, the loop below can only match an item whose title is
            // empty; otherwise selectedPosition keeps its initial 0.
            selectedTitle = "";
        }

        // The loop stops at the first match, so duplicate titles select the earliest row.
        for (int i = 0; i < items.size(); i++) {
            if (((StringPair) items.get(i)).first.equals(selectedTitle)) {
                selectedPosition = i;
                break;
            }
        }
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the parent to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_list, parent, false);
        RelativeLayout layout = (RelativeLayout) view;
        // Id of the first child view that could not be found
        int missingId = R.id.playAnim;
        LottieAnimationView playAnim = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.playAnim);
        if (playAnim != null) {
            missingId = R.id.radioBtn;
            ImageView radioBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.radioBtn);
            if (radioBtn != null) {
                missingId = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                if (title != null) {
                    // The binding's fields playAnim, radioBtn and title are later read as the animation, radio
                    // button and title, so this argument order must match onBindViewHolder.
                    TriggerSoundShimmerBinding binding = new TriggerSoundShimmerBinding(layout, layout, playAnim, radioBtn, title, 6);
                    return new SoundViewHolder(this, binding);
                }
            }
        }
        // This is reached only when one of the three lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SoundViewHolder vh = (SoundViewHolder) holder;
        ((TextView) vh.binding.title).setText(((StringPair) items.get(position)).first);
        ((ImageView) vh.binding.radioBtn).setSelected(selectedPosition == position);

        // The animation is visible only on the selected row while previewPlayer is playing. Every
        // other case sets it to GONE, so a recycled row never keeps an animation from its previous
        // item.
        MediaPlayer player = AllSoundActivity.previewPlayer;
        if (player != null) {
            try {
                // MediaPlayer.isPlaying throws IllegalStateException when the player is in an
                // invalid state; that case is logged and treated as not playing.
                if (player.isPlaying()) {
                    ((LottieAnimationView) vh.binding.playAnim).setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
                }else {
                    ((LottieAnimationView) vh.binding.playAnim).setVisibility(View.GONE);
                }
            }catch (IllegalStateException e) {
                e.printStackTrace();
                ((LottieAnimationView) vh.binding.playAnim).setVisibility(View.GONE);
            }
        }else {
            ((LottieAnimationView) vh.binding.playAnim).setVisibility(View.GONE);
        }
    }

    @Override public final int getItemCount() {
        // The count reads items directly, so changes to the list show only after the adapter is
        // notified.
        return items.size();
    }
}
