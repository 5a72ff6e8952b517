// Stands in for the library tap detector that R8 merged into app.swipe.SwipeTouchListener's
// other mode (a double-tap check on ACTION_UP). No app code builds that mode; only the members the
// listener reads are here.
package gesture;

public abstract class TapHandler {
    public long lastTapTime;
    public boolean doubleTap;

    public abstract void onTap();
}
