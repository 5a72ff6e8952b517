package text;

/** String joins shared by the bedtime screen and the stopwatch notification. */
public final class StringUtil {

    /**
     * A null argument is appended as the text "null", and concat does the same.
     */
    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
