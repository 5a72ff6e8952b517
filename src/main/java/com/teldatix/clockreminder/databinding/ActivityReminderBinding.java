/*
 * Inflates activity_reminder and finds each view by id once, in the private constructor, so the
 * screen reads final fields instead of searching the tree again. inflate is the only way to create
 * it. Callers get the back and add controls, the title, the RecyclerView, the empty-state layout
 * and the banner slot.
 */
package com.teldatix.clockreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

/** Views of activity_reminder, the list of one reminder category. */
public final class ActivityReminderBinding {
    public final View root;
    public final View imgBack;
    public final TextView tvTitle;
    public final View btnAdd;
    public final RecyclerView recyclerView;
    public final ConstraintLayout emptyView;
    // The banner container and its shimmer placeholder, under both names the ad listeners use.
    public final LinearLayout adContainer;
    public final LinearLayout bannerContainer;
    public final TriggerSoundShimmerBinding shimmerInclude;
    public final TriggerSoundShimmerBinding bannerShimmer;

    private ActivityReminderBinding(View root) {
        this.root = root;
        imgBack = root.findViewById(R.id.imgBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        btnAdd = root.findViewById(R.id.btnAdd);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
        // The chained assignment gives both fields the one view found by R.id.bannerContainer, so
        // a change made through either name shows through the other.
        adContainer = bannerContainer = root.findViewById(R.id.bannerContainer);
        // The bannerShimmer include becomes a kind 0 TriggerSoundShimmerBinding whose root and
        // shimmerLayout are both that view. If the id is absent, bind stores null instead of
        // failing.
        shimmerInclude = bannerShimmer = TriggerSoundShimmerBinding.bind(root.findViewById(R.id.bannerShimmer));
    }

    public static ActivityReminderBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the returned tree is detached and
        // gets no layout params from a parent.
        return new ActivityReminderBinding(inflater.inflate(R.layout.activity_reminder, null, false));
    }
}
