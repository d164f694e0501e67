/*
 * Static helpers that throw NullPointerException with a descriptive message when a value is null.
 * Alongside them are an uninitialized-property error, a null-tolerant equality test and a string
 * join. Among the checks, only checkNotNullValue returns anything: it passes its value through, so
 * it can be used inline in an expression.
 */
package nc.renaelcrepus.app.util;

import java.util.Objects;

// Null checks and small helpers in place of the Kotlin runtime's Intrinsics.
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static <T> T checkNotNullValue(T value, String expression) {
        checkExpressionValue(value, expression);
        return value;
    }

    /**
     * The message is the expression text followed by " must not be null", so passing "getFoo()"
     * yields "getFoo() must not be null".
     */
    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    // A view looked up by id that must be there.
    public static void checkFound(Object view, String name) {
        if (view == null) {
            throw new NullPointerException("Missing required view: " + name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    // Callers follow it with `throw null`.
    public static void throwUninitialized(String propertyName) {
        // Always throws, so the method never returns normally.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        // True when both are null, false when only one is, and otherwise the result of
        // first.equals(second).
        return Objects.equals(first, second);
    }

    public static String concat(Object first, Object second) {
        // String.valueOf turns a null first into "null", and string concatenation does the same
        // for a null second, so concat(null, null) gives "nullnull".
        return String.valueOf(first) + second;
    }
}
