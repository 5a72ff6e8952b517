/*
 * Holds the already-found views of the bedtime "remind me before" dialog, with one radio button
 * per choice of 10, 15, 20 or 30 minutes, its label, and the radio group and layouts around them,
 * so the bedtime screen's listener can read and set the choice.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Views of layout before_reminder_dialog (the bedtime "remind me before" choice), looked up by
 * the bedtime screen's listener. The 20-minute label has the id b460MinTV.
 */
public final class BeforeReminderDialogBinding {
    public final LinearLayout rootView;
    public final RadioButton tenMinRadio;
    public final TextView tenMinText;
    public final RadioButton fifteenMinRadio;
    public final TextView fifteenMinText;
    public final RadioButton twentyMinRadio;
    public final RadioButton thirtyMinRadio;
    public final TextView thirtyMinText;
    public final TextView twentyMinText;
    public final LinearLayout mainLayout;
    public final RadioGroup radioGroup;

    /**
     * The arguments are positional and several share a type, so a caller that passes them out of
     * order, such as thirtyMinText and twentyMinText, swaps views without a compile error.
     */
    public BeforeReminderDialogBinding(LinearLayout rootView, RadioButton tenMinRadio, TextView tenMinText,
            RadioButton fifteenMinRadio, TextView fifteenMinText, RadioButton twentyMinRadio,
            RadioButton thirtyMinRadio, TextView thirtyMinText, TextView twentyMinText, LinearLayout mainLayout,
            RadioGroup radioGroup) {
        this.rootView = rootView;
        this.tenMinRadio = tenMinRadio;
        this.tenMinText = tenMinText;
        this.fifteenMinRadio = fifteenMinRadio;
        this.fifteenMinText = fifteenMinText;
        this.twentyMinRadio = twentyMinRadio;
        this.thirtyMinRadio = thirtyMinRadio;
        this.thirtyMinText = thirtyMinText;
        this.twentyMinText = twentyMinText;
        this.mainLayout = mainLayout;
        this.radioGroup = radioGroup;
    }
}
