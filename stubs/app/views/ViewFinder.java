// Stands in for androidx.viewbinding.ViewBindings (not served) under the names the app's
// bindings use: findChildViewById(root, id) with the arguments swapped, under several names.
package app.views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static View findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static View findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static View find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }
}
