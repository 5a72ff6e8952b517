package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teldatix.clockreminder.R;

/**
 * A seven-option radio dialog: group rgOptions, options rbMedicine..rbEvents in this order. The
 * reminder edit screen inflates dialog_category to pick a category; the general settings screen
 * binds dialog_silent_after for the reminder "silent after" choice (10, 12, 15, 20, 25, 30
 * minutes, 1 hour).
 */
public final class OptionsDialogBinding {
    public final View root;
    public final RadioGroup radioGroup;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton fourthOption;
    public final RadioButton fifthOption;
    public final RadioButton sixthOption;
    public final RadioButton seventhOption;

    /**
     * Fields are named by position, not by id. The ids are category names, and dialog_silent_after
     * reuses them, so there firstOption is 10 minutes.
     */
    private OptionsDialogBinding(View root) {
        this.root = root;
        radioGroup = root.findViewById(R.id.rgOptions);
        firstOption = root.findViewById(R.id.rbMedicine);
        secondOption = root.findViewById(R.id.rbExercise);
        thirdOption = root.findViewById(R.id.rbImportant);
        fourthOption = root.findViewById(R.id.rbDates);
        fifthOption = root.findViewById(R.id.rbBirthday);
        sixthOption = root.findViewById(R.id.rbMeal);
        seventhOption = root.findViewById(R.id.rbEvents);
    }

    /**
     * Use this for a view already inflated, such as dialog_silent_after. A missing id among the
     * seven leaves its field null.
     */
    public static OptionsDialogBinding bind(View root) {
        return new OptionsDialogBinding(root);
    }

    /**
     * Always dialog_category, inflated with no parent, so the root's layout_ attributes are not
     * applied.
     */
    public static OptionsDialogBinding inflate(LayoutInflater inflater) {
        return new OptionsDialogBinding(inflater.inflate(R.layout.dialog_category, null, false));
    }

    /** The seven options in order, index 0 to 6. */
    public RadioButton[] options() {
        // A new array on each call. With the silent-after layout, index 2 is 15 minutes and index
        // 6 is 1 hour.
        return new RadioButton[]{firstOption, secondOption, thirdOption, fourthOption, fifthOption, sixthOption, seventhOption};
    }
}
