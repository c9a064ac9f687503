package app.cache;

public class ApiConfig {

    public static String empty = "";

    /**
     * Selects characters from the given StringBuilder at the positions
     * specified by the index array, up to the given limit.
     */
    public static StringBuilder selectChars(StringBuilder source, int[] indices, int limit) {
        StringBuilder result = new StringBuilder();
        // Only the first min(length, limit) characters count, and indices must hold at least that
        // many entries.
        int end = source.length() < limit ? source.length() : limit;
        for (int i = 0; i < end; i++) {
            // Indices at or past end are skipped, so the result can be shorter than end.
            if (indices[i] < end) {
                result.append(source.charAt(indices[i]));
            }
        }
        return result;
    }
}
