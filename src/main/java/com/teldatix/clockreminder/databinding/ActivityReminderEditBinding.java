/*
 * Inflates activity_reminder_edit and looks up each form view by id once, in the private
 * constructor, which only inflate reaches. The fields cover the name input, the category,
 * date-time and sound rows with the text views that go with them, the vibrate switch, save and
 * delete controls, and the banner slot. Row fields are typed only as View, and the value texts as
 * TextView.
 */
package com.teldatix.clockreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.teldatix.clockreminder.R;

/** Views of activity_reminder_edit, the add/edit reminder form. */
public final class ActivityReminderEditBinding {
    public final View root;
    public final View imgBack;
    public final TextView tvTitle;
    public final View imgDelete;
    public final EditText etReminderName;
    public final View llCategory;
    public final TextView categoryText;
    public final View llDateTime;
    public final TextView timesText;
    public final View llSound;
    public final TextView tvSoundName;
    public final SwitchCompat vibrateSwitch;
    public final View btnSave;
    // The banner container and its shimmer placeholder, under both names the ad listeners use.
    public final LinearLayout adContainer;
    public final LinearLayout bannerContainer;
    public final RowHeaderShimmerBinding shimmerInclude;
    public final RowHeaderShimmerBinding bannerShimmer;

    /**
     * Each field is a single findViewById. An id missing from the layout leaves that field null,
     * with no error at this point.
     */
    private ActivityReminderEditBinding(View root) {
        this.root = root;
        imgBack = root.findViewById(R.id.imgBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        imgDelete = root.findViewById(R.id.imgDelete);
        etReminderName = root.findViewById(R.id.etReminderName);
        llCategory = root.findViewById(R.id.llCategory);
        categoryText = root.findViewById(R.id.categoryText);
        llDateTime = root.findViewById(R.id.llDateTime);
        timesText = root.findViewById(R.id.timesText);
        llSound = root.findViewById(R.id.llSound);
        tvSoundName = root.findViewById(R.id.tvSoundName);
        vibrateSwitch = root.findViewById(R.id.vibrateSwitch);
        btnSave = root.findViewById(R.id.btnSave);
        // One lookup fills two fields, so bannerContainer and adContainer always hold the same
        // object.
        adContainer = bannerContainer = root.findViewById(R.id.bannerContainer);
        // Unlike the list screen, the placeholder here is wrapped by RowHeaderShimmerBinding.bind.
        // That sets shimmerLayout only when the included root is itself a ShimmerFrameLayout and
        // leaves it null otherwise. bind calls findViewById on the view it gets, so the layout
        // must contain bannerShimmer.
        shimmerInclude = bannerShimmer = RowHeaderShimmerBinding.bind(root.findViewById(R.id.bannerShimmer));
    }

    public static ActivityReminderEditBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller decides where the tree goes.
        return new ActivityReminderEditBinding(inflater.inflate(R.layout.activity_reminder_edit, null, false));
    }
}
