// Stands in for androidx.core.app.NotificationCompat.BigTextStyle under its minified name
// (c0.t_2): the app sets the big text through field b, handed on when the style is applied.
package c0;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class t_2 extends NotificationCompat.BigTextStyle {
    // mBigText
    public CharSequence b;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        bigText(b);
        super.apply(builder);
    }
}
