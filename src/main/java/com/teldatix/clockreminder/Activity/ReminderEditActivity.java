/*
 * Collects a reminder's fields into the selected* and reminder* fields and builds a
 * ReminderListModel from them only when Save passes its checks. onCreate fills the fields either
 * from the edited model or from ten minutes from now. It calls setReminderDate and TimeSetListener
 * kind 1 directly to fill the date and time. The category's localized name arrives as an intent
 * extra and is mapped to its index 0..6. An AppOps listener, if set, is stopped in onDestroy.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.databinding.ActivityReminderEditBinding;

import java.util.Calendar;
import java.util.Locale;

import app.events.MultiReceiver;
import common.CommonUtil;
import databinding.OptionsDialogBinding;
import dialogs.DeleteDialogViews;

/**
 * Adds a reminder (extra "reminder_categories" = the category name) or edits one (extra
 * "reminder_model" = the stored ReminderListModel, then the delete button shows too). The form
 * holds the title, the category (a radio dialog), the date and time (date picker, then time
 * picker), and vibrate. Save writes REMINDER_TABLE, which schedules the alarm.
 */
public class ReminderEditActivity extends BaseActivity {
    public ActivityReminderEditBinding binding;
    public FirebaseAnalytics analytics;
    /**
     * Non-null only when editing; Save then updates this same object instead of creating a new
     * one.
     */
    public ReminderListModel reminderModel;
    // Both hold the chosen category index 0..6: the category dialog's radio group writes
    // selectedCategory, the radio clicks write selectedOption.
    public int selectedCategory;
    public int selectedOption;
    /**
     * The month is 0-based as in Calendar, and Save stores it plus one: 15 March gives
     * selectedMonth 2 and month "3".
     */
    public int selectedYear, selectedMonth, selectedDay;
    /**
     * Save passes reminderHour to Calendar.set as the hour of day and formats the pair with %02d:
     * hour 9 and minute 5 give "09:05".
     */
    public int reminderHour, reminderMinute;
    public String reminderAmPm;
    public Dialog categoryDialog;
    public Dialog deleteDialog;
    public Dialog dialog;
    public Dialog autoStartDialog;
    public Dialog overlayPermissionDialog;
    public String manufacturer;
    public ActivityResultLauncher<Intent> overlayPermissionLauncher;
    /**
     * Stopped in onDestroy when non-null.
     */
    public AppOpsManager.OnOpChangedListener onOpChangedListener;
    /**
     * MultiReceiver kind 6, handed to showBanner.
     */
    private final MultiReceiver applovinReadyReceiver = new MultiReceiver(this, 6);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderEditBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (MainActivity.dbHelper == null) {
            MainActivity.dbHelper = ClockDatabase.getInstance(this);
        }
        analytics = FirebaseAnalytics.getInstance(this);
        autoStartLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
        overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });

        // Null when the extra is absent, which marks add mode.
        reminderModel = (ReminderListModel) getIntent().getSerializableExtra(HelperUtil.REMINDER_MODEL);
        String categoryName = getIntent().getStringExtra(HelperUtil.REMINDER_CATEGORIES);
        // There is no break, so the last match wins. With no match, for example when the extra is
        // absent, selectedCategory stays 0.
        for (int i = 0; i < ReminderActivity.CATEGORIES.length; i++) {
            if (getString(ReminderActivity.CATEGORIES[i]).equals(categoryName)) {
                selectedCategory = i;
            }
        }
        // Both category fields start out equal.
        selectedOption = selectedCategory;
        binding.categoryText.setText(getString(ReminderActivity.CATEGORIES[selectedCategory]));

        // A new reminder starts ten minutes from now, as the time picker does.
        Calendar calendar = Calendar.getInstance();
        if (reminderModel != null) {
            // Editing starts from the stored time even if it has passed; Save refuses it until a
            // future time is picked.
            calendar.setTimeInMillis(reminderModel.getReminderMillis());
            binding.tvTitle.setText(getString(R.string.edit_reminder));
            binding.etReminderName.setText(reminderModel.getReminderName());
            binding.vibrateSwitch.setChecked(reminderModel.getReminderVibrate());
            binding.imgDelete.setVisibility(View.VISIBLE);
        } else {
            calendar.add(Calendar.MINUTE, 10);
            binding.tvTitle.setText(getString(R.string.add_reminder));
        }
        // setReminderDate replaces the whole text, so it must run before the time step adds to it.
        setReminderDate(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Passes null for the picker view because no picker is open.
        new TimeSetListener(this, 1).onTimeSet(null, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        binding.imgBack.setOnClickListener(v -> finish());
        binding.llCategory.setOnClickListener(v -> showCategoryDialog());
        binding.llDateTime.setOnClickListener(v -> showDatePicker());
        binding.btnSave.setOnClickListener(v -> saveReminder());
        binding.imgDelete.setOnClickListener(v -> showDeleteDialog());
        binding.llSound.setOnClickListener(v -> startActivity(new Intent(this, AllSoundActivity.class)
                .putExtra(HelperUtil.IS_FROM, HelperUtil.REMINDER)));

        showBanner(binding.adContainer, applovinReadyReceiver);
        // ReminderEditClickListener kind 3 handles the auto-start dialog's button.
        autoStartDialog = showAutoStartDialog(new ReminderEditClickListener(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tone picked on the sound screen shows when the user comes back.
        showToneName(binding.tvSoundName, StartApplication.getReminderTone());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the AppOps watcher so that it is not called after this screen is gone.
        if (onOpChangedListener != null) {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(onOpChangedListener);
        }
        super.onDestroy();
    }

    /** Keeps the picked date and shows it; TimeSetListener then appends ",time". */
    public void setReminderDate(Calendar calendar, int year, int month, int day) {
        // Only the year, month and day change; the calendar keeps its hour and minute.
        calendar.set(year, month, day);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        binding.timesText.setText(HelperUtil.getDayMonthDate(calendar.getTimeInMillis()));
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on the last chosen date; the same "now" calendar is shared with DateSetListener
        // and the OK-button listener.
        DatePickerDialog picker = new DatePickerDialog(this, R.style.time_picker, new DateSetListener(this, calendar),
                selectedYear, selectedMonth, selectedDay);
        // A minimum of now minus one second keeps today selectable while blocking past days.
        picker.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        // Replaces the positive button's listener with DatePickerConfirmListener, which gets both
        // the picker and the calendar.
        picker.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DatePickerConfirmListener(this, picker, calendar));
        picker.show();
    }

    private void showCategoryDialog() {
        OptionsDialogBinding dialogBinding = OptionsDialogBinding.inflate(getLayoutInflater());
        categoryDialog = new Dialog(this, R.style.FullWidthDialog);
        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryDialog.setContentView(dialogBinding.root);
        RadioButton[] options = dialogBinding.options();
        // Needs an entry for every index 0..6, or this line throws.
        options[selectedCategory].setChecked(true);
        for (int i = 0; i < options.length; i++) {
            options[i].setOnClickListener(new ReminderCategoryClickListener(this, dialogBinding, i));
        }
        // Checked-state changes go to CheckedChangeListener kind 1, while each button click goes
        // to ReminderCategoryClickListener with its own index.
        dialogBinding.radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, dialogBinding, 1));
        categoryDialog.show();
    }

    private void showDeleteDialog() {
        DeleteDialogViews views = DeleteDialogViews.inflate(getLayoutInflater());
        deleteDialog = new Dialog(this, R.style.FullWidthDialog);
        CommonUtil.setWindowBackground(Color.TRANSPARENT, deleteDialog.getWindow());
        // Must come before setContentView, otherwise the window refuses the feature request.
        deleteDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(views.getRoot());
        // The dialog is shown before its texts are set; the views already belong to it, so the
        // texts still update.
        deleteDialog.show();
        views.titleText.setText(getString(R.string.delete_reminder));
        views.messageText.setText(getString(R.string.delete_reminder_note));
        // Kind 0 cancels and kind 1 deletes.
        views.cancelText.setOnClickListener(new ReminderEditClickListener(this, 0));
        views.deleteText.setOnClickListener(new ReminderEditClickListener(this, 1));
    }

    /**
     * Refuses an empty title and a time already past; otherwise inserts the reminder, or updates
     * the edited row, and closes. The database schedules the alarm.
     */
    private void saveReminder() {
        // Trimmed, so a title made only of spaces counts as empty.
        String name = binding.etReminderName.getText().toString().trim();
        if (name.isEmpty()) {
            binding.etReminderName.setError(getString(R.string.require_field));
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed, so a 10:30 pick means exactly 10:30:00.000.
        calendar.set(selectedYear, selectedMonth, selectedDay, reminderHour, reminderMinute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long millis = calendar.getTimeInMillis();
        if (HelperUtil.hasTimePassed(millis)) {
            Toast.makeText(this, getString(R.string.reminder_time_passed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Editing reuses the loaded object, so any field not set below keeps its stored value.
        ReminderListModel model = reminderModel != null ? reminderModel : new ReminderListModel();
        model.setReminderName(name);
        model.setReminderCategory(getString(ReminderActivity.CATEGORIES[selectedCategory]));
        model.setReminderDate(HelperUtil.getDayMonthDate(millis));
        model.setReminderDay(String.valueOf(selectedDay));
        // Adding 1 turns Calendar's 0-based month into 1..12.
        model.setReminderMonth(String.valueOf(selectedMonth + 1));
        model.setReminderYear(String.valueOf(selectedYear));
        // Locale.US keeps ASCII digits whatever the device language.
        model.setReminderTime(String.format(Locale.US, "%02d:%02d", reminderHour, reminderMinute));
        model.setReminderAmPm(reminderAmPm);
        model.setReminderVibrate(binding.vibrateSwitch.isChecked());
        model.setReminderMillis(millis);
        // An edit calls updateReminder with this activity and the model; a new reminder is
        // inserted as a fresh row.
        if (reminderModel != null) {
            MainActivity.dbHelper.updateReminder(this, model);
        } else {
            MainActivity.dbHelper.insertReminder(model);
        }
        finish();
    }

    public void loadAd() {
        // MAX unit for this screen, with MaxBannerAdListener kind 4.
        maxAdView = newMaxBanner(R.string.max_setreminder_banner, new MaxBannerAdListener(this, 4));
    }

    public void loadAdMobBanner() {
        // The unit id falls back to the string resource when none was set earlier.
        if (HelperUtil.setreminder_banner == null) {
            HelperUtil.setreminder_banner = getString(R.string.setreminder_banner);
        }
        requestBanner(adView, HelperUtil.setreminder_banner, new BannerAdListener(this, 6));
    }
}
