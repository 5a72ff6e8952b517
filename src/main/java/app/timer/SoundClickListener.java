/*
 * Handles taps in the sound picker list. SoundViewHolder gives the radio button action 0, which
 * just forwards the tap to the row. The row gets action 1, which marks the tapped row as selected,
 * plays it as a preview and saves it as the tone for the adapter's toneType. Only one preview
 * plays at a time, because the static AllSoundActivity.previewPlayer is stopped and released
 * before a new player replaces it.
 */
package app.timer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.Activity.AllSoundActivity;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.Utils.StartApplication;

public final class SoundClickListener implements View.OnClickListener {
    public final SoundViewHolder holder;
    public final int action;

    public SoundClickListener(SoundViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((RelativeLayout) this.holder.binding.soundRow).performClick();
                return;
            default:
                // NO_POSITION means the holder is not bound to a row, as during a removal, so the
                // tap is ignored.
                if (this.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    this.holder.adapter.selectedPosition = this.holder.getAdapterPosition();
                    SoundListAdapter soundListAdapter = this.holder.adapter;
                    Context context = soundListAdapter.context;
                    ((LottieAnimationView) this.holder.binding.playAnim).setVisibility(View.VISIBLE);
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) this.holder.binding.playAnim;
                    lottieAnimationView.playAnimation();
                    try {
                        if (AllSoundActivity.previewPlayer != null) {
                            AllSoundActivity.previewPlayer.stop();
                            AllSoundActivity.previewPlayer.release();
                        }
                        // MediaPlayer.create returns null when the URI cannot be prepared. That
                        // null is still stored, so the next tap skips the stop and release.
                        MediaPlayer player = MediaPlayer.create(context, Uri.parse(((StringPair) soundListAdapter.items.get(this.holder.getAdapterPosition())).second));
                        AllSoundActivity.previewPlayer = player;
                        if (player != null) {
                            player.setOnCompletionListener(new SoundCompletionListener(this.holder));
                            player.start();
                        } else {
                            Toast.makeText(context, "Invalid link", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // The match is exact and case-sensitive. The values timer, reminder and
                    // BedTime have their own setters; any other value, such as bedtime, sets the
                    // alarm tone.
                    if (soundListAdapter.toneType.equals("timer")) {
                        StartApplication.getInstance().setTimerTone((StringPair) soundListAdapter.items.get(soundListAdapter.selectedPosition));
                    } else if (soundListAdapter.toneType.equals("reminder")) {
                        StartApplication.getInstance().setReminderTone((StringPair) soundListAdapter.items.get(soundListAdapter.selectedPosition));
                    } else if (soundListAdapter.toneType.equals("BedTime")) {
                        StartApplication.getInstance().setBedtimeTone((StringPair) soundListAdapter.items.get(soundListAdapter.selectedPosition));
                    } else {
                        StartApplication.getInstance().setAlarmTone((StringPair) soundListAdapter.items.get(soundListAdapter.selectedPosition));
                    }
                    // Rebinds every row so they can show the new selectedPosition.
                    soundListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
