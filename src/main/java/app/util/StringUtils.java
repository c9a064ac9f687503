package app.util;

public class StringUtils {

    /** A builder that starts with both parts. */
    public static StringBuilder newBuilder(String first, String second) {
        // A null part is appended as the text "null", as StringBuilder does.
        return new StringBuilder().append(first).append(second);
    }
}
