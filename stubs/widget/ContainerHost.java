// Stands in for the library view holder read by app.swipe.SwipeAnimUpdateListener's other mode.
// No app code builds that mode; only the field the listener reads is here.
package widget;

import android.view.View;

public class ContainerHost {
    public View containerView;
}
