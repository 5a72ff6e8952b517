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
 * minutes, 1 hour). Each option is reachable under the names the callers use for it.
 */
public final class GeneralSettingsBinding {
    public final View root;
    public final RadioGroup radioGroup;
    public final RadioButton rbMedicine, medicineRadio, firstOption, rbTenMinutes;
    public final RadioButton rbExercise, exerciseRadio, secondOption, rbTwelveMinutes;
    public final RadioButton rbImportant, importantRadio, thirdOption, rbFifteenMinutes;
    public final RadioButton rbDates, datesRadio, fourthOption, rbTwentyMinutes;
    public final RadioButton rbBirthday, birthdayRadio, fifthOption, rbTwentyFiveMinutes;
    public final RadioButton rbMeal, mealRadio, sixthOption, rbThirtyMinutes;
    public final RadioButton rbEvents, eventsRadio, seventhOption, rbOneHour;

    private GeneralSettingsBinding(View root) {
        this.root = root;
        radioGroup = root.findViewById(R.id.rgOptions);
        rbMedicine = medicineRadio = firstOption = rbTenMinutes = root.findViewById(R.id.rbMedicine);
        rbExercise = exerciseRadio = secondOption = rbTwelveMinutes = root.findViewById(R.id.rbExercise);
        rbImportant = importantRadio = thirdOption = rbFifteenMinutes = root.findViewById(R.id.rbImportant);
        rbDates = datesRadio = fourthOption = rbTwentyMinutes = root.findViewById(R.id.rbDates);
        rbBirthday = birthdayRadio = fifthOption = rbTwentyFiveMinutes = root.findViewById(R.id.rbBirthday);
        rbMeal = mealRadio = sixthOption = rbThirtyMinutes = root.findViewById(R.id.rbMeal);
        rbEvents = eventsRadio = seventhOption = rbOneHour = root.findViewById(R.id.rbEvents);
    }

    public static GeneralSettingsBinding bind(View root) {
        return new GeneralSettingsBinding(root);
    }

    public static GeneralSettingsBinding inflate(LayoutInflater inflater) {
        return new GeneralSettingsBinding(inflater.inflate(R.layout.dialog_category, null, false));
    }

    /** The seven options in order, index 0 to 6. */
    public RadioButton[] options() {
        return new RadioButton[]{rbMedicine, rbExercise, rbImportant, rbDates, rbBirthday, rbMeal, rbEvents};
    }
}
