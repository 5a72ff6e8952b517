/*
 * Lists the reminders of one category and rebuilds the list and its adapter on every resume, so
 * changes made on other screens appear. An out-of-range category index from the intent falls back
 * to 0. The category's localized name is used both as the database query key and as the add
 * screen's extra. The banner is set up through showBanner with MultiReceiver kind 5. loadAd and
 * loadAdMobBanner supply the MAX and AdMob units for this screen.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import com.google.firebase.analytics.FirebaseAnalytics;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.databinding.ActivityReminderBinding;

import java.util.ArrayList;
import java.util.Collections;

import app.anim.SwipeAnimationListener;
import app.events.MultiReceiver;
import app.timer.ReminderListAdapter;
import comparator.ReminderTimeComparator;

/**
 * The reminders of one category, opened from a category card with the int extra
 * "reminder_categories" (0 Medicine .. 6 Events). Rows open the edit screen or the row menu; the
 * add button opens the edit screen for a new reminder of this category.
 */
public class ReminderActivity extends BaseActivity {
    /** Category names in card order; the database stores the localized name. */
    public static final int[] CATEGORIES = {R.string.medicine, R.string.exercise, R.string.important,
            R.string.dates, R.string.birthday, R.string.meal, R.string.events};

    public ActivityReminderBinding binding;
    public FirebaseAnalytics analytics;
    public Dialog dialog;
    /**
     * Replaced, not cleared, by each refreshList call.
     */
    public ArrayList reminderList = new ArrayList();
    public ReminderListAdapter adapter;
    public int category;
    /**
     * MultiReceiver kind 5, handed to showBanner.
     */
    private final MultiReceiver applovinReadyReceiver = new MultiReceiver(this, 5);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Fills the shared database handle when it is still null, so the queries below have one.
        if (MainActivity.dbHelper == null) {
            MainActivity.dbHelper = ClockDatabase.getInstance(this);
        }
        analytics = FirebaseAnalytics.getInstance(this);
        category = getIntent().getIntExtra(HelperUtil.REMINDER_CATEGORIES, 0);
        // Any index outside 0..6, such as -1 or 9, falls back to 0, Medicine.
        if (category < 0 || category >= CATEGORIES.length) {
            category = 0;
        }
        binding.tvTitle.setText(getString(CATEGORIES[category]));
        binding.imgBack.setOnClickListener(v -> finish());
        // The add screen receives the localized name, not the index, and maps it back to an index
        // itself.
        binding.btnAdd.setOnClickListener(v -> startActivity(new Intent(this, ReminderEditActivity.class)
                .putExtra(HelperUtil.REMINDER_CATEGORIES, getString(CATEGORIES[category]))));

        showBanner(binding.adContainer, applovinReadyReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so a reminder saved on the edit screen appears without any
        // other signal.
        refreshList();
    }

    /** Reloads this category's reminders, soonest first, and shows the list or the empty view. */
    public void refreshList() {
        // The query key is getString of the category, the same string the edit screen stores.
        reminderList = MainActivity.dbHelper.getRemindersByCategory(getString(CATEGORIES[category]));
        // ReminderTimeComparator kind 3 orders the list before it is bound.
        Collections.sort(reminderList, new ReminderTimeComparator(this, 3));
        // A new adapter on every refresh; SwipeAnimationListener kind 6 and false are passed as
        // they are.
        adapter = new ReminderListAdapter(this, reminderList, new SwipeAnimationListener(this, 6), false);
        binding.recyclerView.setAdapter(adapter);
        boolean empty = reminderList.isEmpty();
        binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void loadAd() {
        // MAX unit for this screen, with MaxBannerAdListener kind 3.
        maxAdView = newMaxBanner(R.string.max_reminder_banner, new MaxBannerAdListener(this, 3));
    }

    public void loadAdMobBanner() {
        // The unit id falls back to the string resource when none was set earlier.
        if (HelperUtil.reminder_banner == null) {
            HelperUtil.reminder_banner = getString(R.string.reminder_banner);
        }
        requestBanner(adView, HelperUtil.reminder_banner, new BannerAdListener(this, 5));
    }
}
