package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact as ContactUtil.lookupContact reads it: id, photo, names, phone numbers and
 * labelled e-mail addresses.
 */
public class ContactInfo {
    public long id;
    public String photoUri;
    /** The name the phone shows for the contact, as a whole. */
    public String displayName;
    public String givenName;
    public String familyName;
    /**
     * Final and created empty, so it is never null. addPhoneNumber appends here in call order.
     */
    public final List<PhoneNumber> phoneNumbers = new ArrayList<>();
    public final List<LabeledValue> labeledValues = new ArrayList<>();

    /**
     * Returns id as stored, which is 0 until it is set.
     */
    public long getContactId() {
        return id;
    }

    public void addPhoneNumber(PhoneNumber phoneNumber) {
        phoneNumbers.add(phoneNumber);
    }
}
