/*
 * Finds each view of the add / edit alarm layout once, right after inflating it, and keeps it in a
 * final field, so the screen reads views through this object instead of calling findViewById. An
 * instance comes only from inflate, and each field holds whatever view carries its id in that
 * layout.
 */
package com.teldatix.clockreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldatix.clockreminder.R;

import databinding.NativeShimmerBinding;

/** Views of activity_alarm_add, the add / edit alarm screen. */
public final class ActivityAlarmAddBinding {
    /**
     * The inflated layout's root. It has no parent until the caller attaches it, for example with
     * setContentView.
     */
    public final View root;
    public final ImageView ivBack;
    public final TextView tvTime;
    public final LinearLayout llTimePicker;
    /**
     * Hour, minute and AM/PM each have their own NumberPicker, apart from the tvAm and tvPm text
     * views.
     */
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker amPmPicker;
    public final TextView tvDone;
    public final TextView tvAm;
    public final TextView tvPm;
    /**
     * The seven day views run in week order from Monday: firstDayView is tvMonday and
     * seventhDayView is tvSunday.
     */
    public final View firstDayView;
    public final View secondDayView;
    public final View thirdDayView;
    public final View fourthDayView;
    public final View fifthDayView;
    public final View sixthDayView;
    public final View seventhDayView;
    public final LinearLayout llRepeat;
    public final TextView repeatText;
    public final EditText etLabel;
    public final LinearLayout llSound;
    public final TextView tvSoundName;
    public final LinearLayout llVibrate;
    public final ImageView ivVibrate;
    public final LinearLayout llSnooze;
    public final TextView tvSnooze;
    public final SeekBar seekVolume;
    public final TextView tvPreview;
    public final TextView tvDelete;
    public final TextView tvCancel;
    public final TextView tvSave;
    public final ViewGroup nativeAdFrame;
    /**
     * nativeShimmer and adPlaceholder both bind the layoutShimmerView include, so they reach the
     * same views.
     */
    public final NativeShimmerBinding nativeShimmer;
    public final NativeShimmerBinding adPlaceholder;
    public final ViewGroup adContainer;

    /**
     * findViewById returns null for an id the layout lacks, so such a field stays null rather than
     * failing here.
     */
    private ActivityAlarmAddBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.ivBack);
        tvTime = root.findViewById(R.id.tvTime);
        llTimePicker = root.findViewById(R.id.llTimePicker);
        hourPicker = root.findViewById(R.id.hourPicker);
        minutePicker = root.findViewById(R.id.minutePicker);
        amPmPicker = root.findViewById(R.id.amPmPicker);
        tvDone = root.findViewById(R.id.tvDone);
        tvAm = root.findViewById(R.id.tvAm);
        tvPm = root.findViewById(R.id.tvPm);
        firstDayView = root.findViewById(R.id.tvMonday);
        secondDayView = root.findViewById(R.id.tvTuesday);
        thirdDayView = root.findViewById(R.id.tvWednesday);
        fourthDayView = root.findViewById(R.id.tvThursday);
        fifthDayView = root.findViewById(R.id.tvFriday);
        sixthDayView = root.findViewById(R.id.tvSaturday);
        seventhDayView = root.findViewById(R.id.tvSunday);
        llRepeat = root.findViewById(R.id.llRepeat);
        repeatText = root.findViewById(R.id.repeatText);
        etLabel = root.findViewById(R.id.etLabel);
        llSound = root.findViewById(R.id.llSound);
        tvSoundName = root.findViewById(R.id.tvSoundName);
        llVibrate = root.findViewById(R.id.llVibrate);
        ivVibrate = root.findViewById(R.id.ivVibrate);
        llSnooze = root.findViewById(R.id.llSnooze);
        tvSnooze = root.findViewById(R.id.tvSnooze);
        seekVolume = root.findViewById(R.id.seekVolume);
        tvPreview = root.findViewById(R.id.tvPreview);
        tvDelete = root.findViewById(R.id.tvDelete);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvSave = root.findViewById(R.id.tvSave);
        nativeAdFrame = root.findViewById(R.id.nativeAdFrame);
        nativeShimmer = NativeShimmerBinding.bind(root.findViewById(R.id.layoutShimmerView));
        adPlaceholder = NativeShimmerBinding.bind(root.findViewById(R.id.layoutShimmerView));
        adContainer = root.findViewById(R.id.adContainer);
    }

    public static ActivityAlarmAddBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root detached and without layout params
        // from a parent.
        return new ActivityAlarmAddBinding(inflater.inflate(R.layout.activity_alarm_add, null, false));
    }
}
