package model;

/**
 * One phone number of a contact.
 */
public class PhoneNumber {
    public final String number;

    /**
     * Stored as given, neither normalised nor checked.
     */
    public PhoneNumber(String number) {
        this.number = number;
    }
}
