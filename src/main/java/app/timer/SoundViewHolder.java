package app.timer;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.AllSoundActivity;

public final class SoundViewHolder extends RecyclerView.ViewHolder {
    public final SoundListAdapter adapter;
    public final androidx.fragment.app.g_2 binding;

    public SoundViewHolder(SoundListAdapter soundListAdapter, androidx.fragment.app.g_2 binding) {
        super(binding.f());
        this.adapter = soundListAdapter;
        this.binding = binding;
        ((ImageView) binding.e).setOnClickListener(new SoundClickListener(this, 0));
        ((RelativeLayout) binding.c).setOnClickListener(new SoundClickListener(this, 1));
        // The completion listener is attached only if a player already exists when the holder is
        // created. A player that MediaPlayer.create makes later on a click gets its own listener
        // in SoundClickListener, so the animation also stops when that tone finishes.
        MediaPlayer mediaPlayer = AllSoundActivity.previewPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
        }
    }
}
