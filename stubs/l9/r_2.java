// Stands in for androidx.viewbinding.ViewBindings (not served) under its minified name (l9.r_2):
// findChildViewById with the arguments swapped, handed on to app.views.ViewFinder.
package l9;

import android.view.View;

import app.views.ViewFinder;

public final class r_2 {
    public static View c(int id, View rootView) {
        return ViewFinder.findChildViewById(id, rootView);
    }
}
