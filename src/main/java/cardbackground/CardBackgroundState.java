package cardbackground;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zai;

public final class CardBackgroundState extends Drawable.ConstantState {
    public int changingConfigs;
    public int padding;

    /**
     * Copies state from orig; a null orig leaves changingConfigs and padding at 0.
     */
    public CardBackgroundState(CardBackgroundState orig) {
        if (orig != null) {
            this.changingConfigs = orig.changingConfigs;
            this.padding = orig.padding;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return this.changingConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        return new zai(this);
    }

}
