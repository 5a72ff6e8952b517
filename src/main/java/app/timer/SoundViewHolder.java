package app.timer;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.AllSoundActivity;
import com.teldatix.clockreminder.databinding.TriggerSoundShimmerBinding;

public final class SoundViewHolder extends RecyclerView.ViewHolder {
    public final SoundListAdapter adapter;
    public final TriggerSoundShimmerBinding binding;

    public SoundViewHolder(SoundListAdapter soundListAdapter, TriggerSoundShimmerBinding binding) {
        super(binding.getRoot());
        this.adapter = soundListAdapter;
        this.binding = binding;
        ((ImageView) binding.radioBtn).setOnClickListener(new SoundClickListener(this, 0));
        ((RelativeLayout) binding.soundRow).setOnClickListener(new SoundClickListener(this, 1));
        // The completion listener is attached only if a player already exists when the holder is
        // created. A player that MediaPlayer.create makes later on a click gets its own listener
        // in SoundClickListener, so the animation also stops when that tone finishes.
        MediaPlayer mediaPlayer = AllSoundActivity.previewPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
        }
    }
}
