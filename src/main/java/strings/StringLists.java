package strings;

import android.content.Context;

import java.util.ArrayList;

/**
 * Fills the quote lists of the alarm screen, three string resources at a time.
 */
public final class StringLists {

    /**
     * Adds the texts of first, second and third, in that order, to the end of list.
     */
    public static void addStrings(Context context, int first, ArrayList<String> list, int second, int third) {
        // The list is the second parameter, between the first and second ids. Each id must name a
        // string resource, or getString throws.
        list.add(context.getString(first));
        list.add(context.getString(second));
        list.add(context.getString(third));
    }
}
