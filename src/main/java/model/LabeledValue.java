package model;

/**
 * A contact value with its label, e.g. an e-mail address labelled "Work".
 */
public class LabeledValue {
    public final String label;
    public final String customLabel;
    public final String value;

    /**
     * Stored unchecked, so any of the three may be null.
     */
    public LabeledValue(String label, String customLabel, String value) {
        this.label = label;
        this.customLabel = customLabel;
        this.value = value;
    }
}
