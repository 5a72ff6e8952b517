package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import app.graphics.ColorHelper;

public final class ShadowPainter {
    public static final float[] DEFAULT_SHADOW_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final float[] DEFAULT_AMBIENT_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint fillPaint;

    public int startColor;
    public int midColor;
    public int endColor;
    public final Path path = new Path();
    public final Paint tempPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint spotPaint;
    /**
     * Static, so every ShadowPainter shares these arrays.
     */
    public static final int[] shadowColors = new int[3];



    public static final int[] ambientColors = new int[4];

    public ShadowPainter() {
        // -16777216 is 0xFF000000, opaque black.
        applyBaseColor(-16777216);
        this.tempPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Copies fillPaint's settings as they are now. Later changes to fillPaint do not carry
        // over.
        this.spotPaint = new Paint(this.fillPaint);
    }

    public final void applyBaseColor(int baseColor) {
        // Start, mid and end colours take decreasing values 68, 20 and 0 from
        // ColorHelper.withAlpha.
        this.startColor = ColorHelper.withAlpha(baseColor, 68);
        this.midColor = ColorHelper.withAlpha(baseColor, 20);
        this.endColor = ColorHelper.withAlpha(baseColor, 0);
        this.shadowPaint.setColor(this.startColor);
    }
}
