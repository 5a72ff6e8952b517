/*
 * Builds the reminder dialog for one contact name and number. onCreate inflates
 * dialog_set_reminder, logs a page view, binds the title field, date picker, colour list and
 * buttons, and opens the reminder database. The dismiss icon, Cancel and Save share
 * ReminderButtonListener with codes 0, 1 and 2. The colour list reads colors and selectedColor
 * straight from this dialog, so these public fields are the state both sides share.
 */
package reminder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.DateChangeHandler;

import com.teldatix.clockreminder.R;
import com.callerid.aftercall.others.DateTimePicker;
import com.teldatix.clockreminder.Utils.WrapContentLinearLayoutManager;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import support.CallerReminderDatabase;

public final class SetReminderDialog extends Dialog {
    public CallerReminderDatabase database;
    public DateTimePicker timePicker;
    public EditText titleInput;
    public TextView cancelView;
    public TextView saveView;
    public RecyclerView colorList;
    public int[] colors;
    public ColorAdapter colorAdapter;
    /**
     * Index into colors, starting at the first entry. ColorAdapter shows the selection frame at
     * this position, and saving stores the colour found there.
     */
    public int selectedColor = 0;
    public ImageView dismissView;
    public String contactName = "";
    public String mobileNumber = "";
    /**
     * Read as epoch milliseconds when saving; it is not assigned in this class and stays 0 until
     * something else sets it.
     */
    public long reminderTime;
    public final Context context;
    public FirebaseAnalytics analytics;

    public SetReminderDialog(FragmentActivity activity, String contactName, String mobileNumber) {
        super(activity);
        this.context = activity;
        this.contactName = contactName;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_reminder);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        Bundle bundle = CommonHelpers.bundleOf("Page", "Call SetReminderDialog");
        this.analytics.logEvent(bundle, "PageView");
        this.dismissView = findViewById(R.id.mImgDismiss);
        this.titleInput = findViewById(R.id.reminderTitle);
        this.timePicker = findViewById(R.id.time_picker);
        this.colorList = findViewById(R.id.reminderColorListView);
        this.cancelView = findViewById(R.id.mTvCancel);
        this.saveView = findViewById(R.id.mTvSave);
        this.dismissView.setOnClickListener(new ReminderButtonListener(this, 0));
        this.cancelView.setOnClickListener(new ReminderButtonListener(this, 1));

        this.saveView.setOnClickListener(new ReminderButtonListener(this, 2));

        // The database is opened in onCreate before any button can be clicked, since the save path
        // uses it for both the insert and the query.
        this.database = new CallerReminderDatabase(getContext());

        timePicker.setOnDateChangeListener(new DateChangeHandler(this, 21));
        timePicker.setDate(Calendar.getInstance().getTimeInMillis());

        Resources res = this.context.getResources();
        // Colours come from the reminder_colors array resource, and entries that are not colours
        // become 0. recycle releases the TypedArray, so it must not be read after that.
        TypedArray typedArray = res.obtainTypedArray(R.array.reminder_colors);
        this.colors = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            this.colors[i] = typedArray.getColor(i, 0);
        }
        typedArray.recycle();
        // colors is filled before the adapter is attached, so the first layout already sees every
        // entry.
        this.colorAdapter = new ColorAdapter(this, getContext());
        this.colorList.setLayoutManager(new WrapContentLinearLayoutManager());
        this.colorList.setAdapter(this.colorAdapter);
    }
}
