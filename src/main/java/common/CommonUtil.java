package common;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Small shared helpers: a plain colour window background for dialogs, and the log message of the
 * time picker.
 */
public final class CommonUtil {

    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Joins the parts in argument order: ("h=", 7, " m=", 5, ";") gives "h=7 m=5;". The builder is
     * returned unfinished, so callers can append more.
     */
    public static StringBuilder buildMessage(String first, int firstValue, String second, int secondValue, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(firstValue);
        builder.append(second);
        builder.append(secondValue);
        builder.append(third);
        return builder;
    }
}
