/*
 * Collects the main screen's views after inflating activity_main: the menu and add-alarm buttons,
 * the tabs, the pager, and the ad and banner containers, each of the two containers paired with a
 * shimmer include.
 */
package com.teldatix.clockreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.teldatix.clockreminder.R;

import databinding.NativeShimmerBinding;

/** Views of activity_main. */
public final class ActivityMainBinding {
    public final View root;
    public final View btnMenu;
    public final View btnAddAlarm;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final FrameLayout adContainer;
    /**
     * The ad container's placeholder is wrapped by TriggerSoundShimmerBinding and the banner's by
     * NativeShimmerBinding, so each is a different binding class.
     */
    public final TriggerSoundShimmerBinding shimmerInclude;
    public final FrameLayout bannerContainer;
    public final NativeShimmerBinding bannerShimmer;

    /**
     * A missing id leaves its field null, and the two bind calls receive whatever findViewById
     * returns.
     */
    private ActivityMainBinding(View root) {
        this.root = root;
        btnMenu = root.findViewById(R.id.btnMenu);
        btnAddAlarm = root.findViewById(R.id.btnAddAlarm);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        adContainer = root.findViewById(R.id.adContainer);
        shimmerInclude = TriggerSoundShimmerBinding.bind(root.findViewById(R.id.shimmerInclude));
        bannerContainer = root.findViewById(R.id.bannerContainer);
        bannerShimmer = NativeShimmerBinding.bind(root.findViewById(R.id.bannerShimmer));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The root comes back detached, with no parent layout params, for the caller to attach.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
