package shared;

import shape.DoubleRounder;

public final class ArcEdgeTreatment extends DoubleRounder {
    @Override
    public final void getCornerPath(float interpolation, float angleRadians, ActionReceiver shapePath) {
        shapePath.reset(interpolation * angleRadians, 180.0f, 90.0f);
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (interpolation * angleRadians, 0);
        // e.g. 0.5 and 16 give (8, 0).
        float sin = (float) (Math.sin(Math.toRadians(90.0f)) * angleRadians * interpolation);
        float sin2 = (float) (Math.sin(Math.toRadians(0.0f)) * angleRadians * interpolation);
        shapePath.lineTo(sin, sin2);
    }

    protected ArcEdgeTreatment() {
        super(0);
    }
}
