package util;

public class MessageFormatter {

    /** Starts a message with its prefix, for the caller to append the rest. */
    public static StringBuilder startMessage(String prefix) {
        // A new builder on each call, so two messages never share one.
        return new StringBuilder(prefix);
    }
}
