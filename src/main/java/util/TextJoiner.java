package util;

public class TextJoiner {

    /** Appends both parts to the builder and returns the whole text. */
    public static String join(StringBuilder builder, String first, String second) {
        // The builder itself changes, so a second call appends both parts again.
        return builder.append(first).append(second).toString();
    }
}
