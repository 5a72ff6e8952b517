// Stands in for the library animator callback that R8 merged into app.swipe.SwipeAnimUpdateListener's
// other mode (redraws its host's parent). No app code builds that mode; only the field the listener
// reads is here.
package animation;

public class HostUpdateListener {
    public Object host;
}
