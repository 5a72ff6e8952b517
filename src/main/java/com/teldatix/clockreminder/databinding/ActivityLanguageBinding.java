/*
 * Looks up the language screen's views once after inflation: the language list, the done and back
 * buttons, the ad container, and two included layouts wrapped by their own bindings.
 */
package com.teldatix.clockreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

import databinding.IncludedLayoutBinding;

/** Views of activity_language. */
public final class ActivityLanguageBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final View btnDone;
    public final View btnBack;
    public final FrameLayout adContainer;
    public final RowHeaderShimmerBinding shimmerInclude;
    public final IncludedLayoutBinding adLoadingInclude;

    private ActivityLanguageBinding(View root) {
        this.root = root;
        // The list's id in the layout is rvLanguages.
        recyclerView = root.findViewById(R.id.rvLanguages);
        btnDone = root.findViewById(R.id.btnDone);
        btnBack = root.findViewById(R.id.btnBack);
        adContainer = root.findViewById(R.id.adContainer);
        // Each include is looked up by its own id and handed to the binding class of that included
        // layout.
        shimmerInclude = RowHeaderShimmerBinding.bind(root.findViewById(R.id.shimmerInclude));
        adLoadingInclude = IncludedLayoutBinding.bind(root.findViewById(R.id.adLoadingInclude));
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller places root itself.
        return new ActivityLanguageBinding(inflater.inflate(R.layout.activity_language, null, false));
    }
}
