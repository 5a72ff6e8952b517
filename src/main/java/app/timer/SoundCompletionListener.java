/*
 * When a preview finishes, stops the player and cancels the row's Lottie play animation, which
 * SoundClickListener started on the tap.
 */
package app.timer;

import android.media.MediaPlayer;

import com.airbnb.lottie.LottieAnimationView;

public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundViewHolder holder;

    public SoundCompletionListener(SoundViewHolder soundViewHolder) {
        this.holder = soundViewHolder;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        ((LottieAnimationView) this.holder.binding.playAnim).cancelAnimation();
    }
}
