// Stands in for an R8 outline under its minified name (a3.e_2): a dialog window gets a plain
// colour background (the same code as common.CommonUtil.setWindowBackground).
package a3;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class e_2 {
    public static void s(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
