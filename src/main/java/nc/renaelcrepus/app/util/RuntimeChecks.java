/*
 * Throws NullPointerException for a null value, with a message naming the expression or parameter
 * where one is given, compares with null-safe equality, and builds strings by concatenation;
 * several methods are other names that pass straight to one of these.
 */
package nc.renaelcrepus.app.util;

import android.util.Log;

import java.util.Objects;

// Null checks, equality and string building used in place of the Kotlin runtime helpers.
public final class RuntimeChecks {
    private static final String TAG = "RuntimeChecks";

    private RuntimeChecks() {
    }

    /**
     * The only check that throws with no message.
     */
    public static void assertNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * For expression "view" the message is "view must not be null".
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * For name "id" the message ends with "parameter id".
     */
    public static void checkNotNullParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParam(value, name);
    }

    /**
     * True when both are null; otherwise the first one's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    // As Kotlin's string plus: null prints as "null".
    public static String concat(Object first, Object second) {
        // Both sides print null as "null": concat(null, 5) gives "null5" and concat("a", null)
        // gives "anull".
        return String.valueOf(first) + second;
    }

    public static String format(Object label, Object value) {
        return concat(label, value);
    }

    // Writes "label + value" to the debug log and returns that text.
    public static String logValue(Object label, Object value) {
        String message = concat(label, value);
        Log.d(TAG, message);
        return message;
    }
}
