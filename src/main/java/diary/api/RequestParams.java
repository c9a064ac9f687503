/*
 * Builds a raw, mutable HashMap seeded with two key-value pairs. If both keys are equal, the
 * second value replaces the first.
 */
package diary.api;

import java.util.HashMap;

public final class RequestParams {
    public static HashMap createParams(String key1, String value1, String key2, String value2) {
        HashMap params = new HashMap();
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }
}
