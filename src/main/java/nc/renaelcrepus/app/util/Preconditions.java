/*
 * Static helpers that act like Kotlin runtime checks. Null checks throw NullPointerException,
 * IllegalStateException or IllegalArgumentException with Kotlin-style messages, and the failure
 * helpers always throw. Equality goes through Objects.equals, and string joining prints null as
 * "null". Most methods only forward to checkNotNullExpressionValue, checkNotNullParameter,
 * throwUninitializedPropertyAccessException, stringPlus or log. Changing one of those changes
 * every method that forwards to it.
 */
package nc.renaelcrepus.app.util;

import android.util.Log;

import java.util.Objects;

// Null checks, equality and string building used in place of the Kotlin runtime helpers.
public final class Preconditions {
    /**
     * Tag for every Log.d call that log and its forwarders make.
     */
    private static final String TAG = "Preconditions";

    private Preconditions() {
    }

    // ---- null checks of values and expressions (NullPointerException with the message)

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * A null message gives an exception with no message.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Checks only for null, so an empty string or collection passes.
     */
    public static void checkNotEmpty(Object value) {
        checkNotNull(value);
    }

    public static void requireNotNull(Object value) {
        checkNotNull(value);
    }

    /**
     * The argument order is message then value, the reverse of checkNotNull(value, message).
     */
    public static void requireNotNull(String message, Object value) {
        checkNotNull(value, message);
    }

    public static void checkActivity(Object activity) {
        checkNotNull(activity);
    }

    /**
     * Returns the value so the check can sit inside an expression.
     */
    public static <T> T checkNotNullValue(T value, String expression) {
        checkNotNullExpressionValue(value, expression);
        return value;
    }

    /**
     * The message is the expression text plus " must not be null". For example, "intent.getData()"
     * gives "intent.getData() must not be null".
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Same message as checkNotNullExpressionValue, but it throws IllegalStateException, so a catch
     * of NullPointerException won't see it.
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /**
     * This method and each forwarder down to checkMessage throw NullPointerException through
     * checkNotNullExpressionValue. They differ only in name.
     */
    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkResult(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValid(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExtra(Object intent, String expression) {
        checkNotNullExpressionValue(intent, expression);
    }

    /**
     * Only checks intent for null and writes nothing to it.
     */
    public static void putSource(Object intent, String expression) {
        checkNotNullExpressionValue(intent, expression);
    }

    public static void checkMessage(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    // A value about to be cast to a non-null type.
    public static void checkType(Object value, String type) {
        // For example, checkType(null, "String") throws with "null cannot be cast to non-null type
        // String".
        if (value == null) {
            throw new NullPointerException("null cannot be cast to non-null type " + type);
        }
    }

    // ---- parameter checks

    public static void checkNotNullParameter(Object value, String name) {
        // The message ends with the parameter name, so name "context" gives "...: parameter
        // context".
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        // Same message as checkNotNullParameter, but it throws IllegalArgumentException. Of the
        // shown methods, only checkArgument forwards here.
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /**
     * checkParameterNotNull, checkParameter and checkParam all throw NullPointerException through
     * checkNotNullParameter.
     */
    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParam(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkArgument(Object value, String name) {
        checkParameterIsNotNull(value, name);
    }

    // ---- failures (callers follow each with `throw null`)

    public static void throwNpe() {
        // Declared void though it never returns normally. The compiler can't tell it always
        // throws, hence the throw null after each call.
        throw new NullPointerException();
    }

    public static void throwNpe(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // For example, propertyName "adapter" gives "lateinit property adapter has not been
        // initialized". The five forwarders below throw the same.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwNotInitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkFailed(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void fail(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    // ---- equality

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and one null alone is unequal. Otherwise the result is
        // first.equals(second).
        return Objects.equals(first, second);
    }

    public static boolean checkEquals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * Being static with two parameters, it does not override Object.equals(Object). A two-argument
     * call within this class picks it.
     */
    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * Like every equality helper here it uses Objects.equals, so the names that mention text,
     * strings or keys do no special comparison.
     */
    public static boolean equalsText(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isSame(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isSameString(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean matchesKey(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isMatch(Object first, Object second) {
        return Objects.equals(first, second);
    }

    // True when the value is a non-empty string equal to the expected one.
    public static boolean isNotEmpty(String value, String expected) {
        // isNotEmpty("", "") and isNotEmpty(null, null) are both false. Only a non-empty value
        // equal to expected returns true.
        return value != null && !value.isEmpty() && value.equals(expected);
    }

    // ---- string building (as Kotlin's string plus: null prints as "null")

    public static String stringPlus(Object first, Object second) {
        // For example, stringPlus(null, 5) gives "null5" and stringPlus("a", null) gives "anull".
        // Both String.valueOf and concatenation print null as "null".
        return String.valueOf(first) + second;
    }

    /**
     * Every forwarder down to format returns stringPlus unchanged, so none adds a separator,
     * concatPath included.
     */
    public static String concat(Object first, Object second) {
        return stringPlus(first, second);
    }

    public static String concatPath(Object first, Object second) {
        return stringPlus(first, second);
    }

    public static String resolve(Object first, Object second) {
        return stringPlus(first, second);
    }

    public static String checkAndGet(Object first, Object second) {
        return stringPlus(first, second);
    }

    public static String buildEvent(Object first, Object second) {
        return stringPlus(first, second);
    }

    public static String checkMatches(Object first, Object second) {
        return stringPlus(first, second);
    }

    public static String format(Object label, Object value) {
        return stringPlus(label, value);
    }

    // ---- debug logging: each writes "label + value" to the log and returns that text

    public static String log(Object label, Object value) {
        // The text is built once and is both logged and returned.
        String message = stringPlus(label, value);
        Log.d(TAG, message);
        return message;
    }

    /**
     * Every method below forwards to log, so all of them log at debug level under the same tag.
     */
    public static String debugLog(Object label, Object value) {
        return log(label, value);
    }

    public static String logDebug(Object label, Object value) {
        return log(label, value);
    }

    public static String logValue(Object label, Object value) {
        return log(label, value);
    }

    public static String logAction(Object label, Object value) {
        return log(label, value);
    }

    public static String logState(Object label, Object value) {
        return log(label, value);
    }

    public static String logDuration(Object label, Object value) {
        return log(label, value);
    }

    public static String checkValue(Object label, Object value) {
        return log(label, value);
    }
}
