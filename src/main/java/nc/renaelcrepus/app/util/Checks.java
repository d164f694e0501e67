/*
 * Gathers many names for a small set of checks so that call sites can use whichever name they were
 * written with. Most methods hand straight to Preconditions. A few build their own messages
 * (checkState, checkInitialized, throwUninitialized), and a few use java.util.Objects and Arrays.
 * Aliases chain to each other, for example checkFound to checkNotNullExpressionValue to
 * Preconditions. Changing a base method therefore changes every alias that reaches it.
 */
package nc.renaelcrepus.app.util;

import android.util.Log;

import java.util.Arrays;
import java.util.Objects;

// Null checks, equality and string building used in place of the Kotlin runtime helpers.
public final class Checks {
    private static final String TAG = "Checks";

    private Checks() {
    }

    // Argument checks on numbers.
    public static final class Arguments {
        private Arguments() {
        }

        public static void checkNonNegative(int value) {
            // Zero passes and only values below zero throw, with the value in the message: -3
            // gives "value must be non-negative: -3".
            if (value < 0) {
                throw new IllegalArgumentException("value must be non-negative: " + value);
            }
        }
    }

    // ---- null checks of values and expressions

    public static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Preconditions.checkNotNull(value, message);
    }

    public static void assertNotNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNotNull(Object value) {
        Preconditions.requireNotNull(value);
    }

    public static void requireNotNull(Object value, String message) {
        // With a message, this goes through checkNotNull and its Preconditions call, not through
        // the one-argument requireNotNull's Preconditions.requireNotNull.
        checkNotNull(value, message);
    }

    public static void requireNonNull(Object value, String message) {
        checkNotNull(value, message);
    }

    /**
     * Returns the value after the check so that an expression can be wrapped inline, as in x =
     * requireValue(find(), "find()").
     */
    public static <T> T requireValue(T value, String expression) {
        checkNotNullExpressionValue(value, expression);
        return value;
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Preconditions.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Preconditions.checkExpressionValueIsNotNull(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Preconditions.checkExpressionNotNull(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Preconditions.checkValueNotNull(value, expression);
    }

    /**
     * Hands straight to checkNotNullExpressionValue; no emptiness test is made here.
     */
    public static void checkNotEmpty(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkFound(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * checkViewFound and checkDialog are the same expression check, named for their call sites.
     */
    public static void checkViewFound(Object view, String expression) {
        checkNotNullExpressionValue(view, expression);
    }

    public static void checkDialog(Object dialog, String expression) {
        checkNotNullExpressionValue(dialog, expression);
    }

    public static void checkValid(Object value) {
        checkNotNull(value);
    }

    public static void checkState(Object value, String expression) {
        // Throws IllegalStateException naming the expression, for example "adapter must not be
        // null", rather than going through Preconditions.
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    // A lateinit property read before it was set.
    public static void checkInitialized(Object value) {
        // Unlike throwUninitialized, the message names no property.
        if (value == null) {
            throw new IllegalStateException("lateinit property has not been initialized");
        }
    }

    // ---- parameter checks

    public static void checkNotNullParameter(Object value, String name) {
        Preconditions.checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Preconditions.checkParameterIsNotNull(value, name);
    }

    public static void checkNotNullParam(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Preconditions.checkParameterNotNull(value, name);
    }

    /**
     * Reaches Preconditions through checkParameterIsNotNull, not checkNotNullParameter.
     */
    public static void checkArgumentNotNull(Object value, String name) {
        checkParameterIsNotNull(value, name);
    }

    // ---- failures (callers follow each with `throw null`)

    public static void throwNpe() {
        Preconditions.throwNpe();
    }

    public static void throwNpe(String message) {
        Preconditions.throwNpe(message);
    }

    public static void throwUninitialized(String propertyName) {
        // Always throws; for "view" the message reads "lateinit property view has not been
        // initialized".
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitialized(propertyName);
    }

    /**
     * fail also ends in throwUninitialized, so its argument is a property name and the exception
     * is the lateinit one.
     */
    public static void fail(String propertyName) {
        throwUninitialized(propertyName);
    }

    // ---- equality and comparison

    public static boolean areEqual(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Preconditions.isEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        // equal and stringsEqual use Objects.equals: true for two nulls, false when only one is
        // null, otherwise first.equals(second).
        return Objects.equals(first, second);
    }

    public static boolean stringsEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int compare(int first, int second) {
        // Integer.compare gives -1, 0 or 1 and cannot overflow the way first - second could for
        // large values of opposite sign.
        return Integer.compare(first, second);
    }

    // ---- string building (as Kotlin's string plus: null prints as "null")

    public static String stringPlus(Object first, Object second) {
        return Preconditions.stringPlus(first, second);
    }

    public static String concat(Object first, Object second) {
        return Preconditions.concat(first, second);
    }

    public static String join(Object first, Object second) {
        return stringPlus(first, second);
    }

    // A sub-process name: the package name and the process suffix joined by Android's ':' separator.
    public static String joinWith(Object first, Object second) {
        // Plain Java concatenation, so a null prints as "null": "pkg" and "remote" give
        // "pkg:remote".
        return first + ":" + second;
    }

    public static String appendLabel(Object first, Object second) {
        return stringPlus(first, second);
    }

    public static String format(Object label, Object value) {
        return Preconditions.format(label, value);
    }

    // ---- debug logging: each writes "label + value" to the log and returns that text

    public static String log(Object label, Object value) {
        return Preconditions.log(label, value);
    }

    public static String logDebug(Object label, Object value) {
        return Preconditions.logDebug(label, value);
    }

    public static String logValue(Object label, Object value) {
        return Preconditions.logValue(label, value);
    }

    public static String logValues(Object label, Object values) {
        // An Object[] is printed element by element through Arrays.toString, as "[a, b]", instead
        // of as an array reference. Primitive arrays and every other value go to log as they are.
        if (values instanceof Object[]) {
            return log(label, Arrays.toString((Object[]) values));
        }
        return log(label, values);
    }

    public static String checkValue(Object label, Object value) {
        return Preconditions.checkValue(label, value);
    }

    public static String checkCount(Object label, Object count) {
        // checkCount and checkArgument run no check of their own here; they only pass to log and
        // return its text.
        return log(label, count);
    }

    public static String checkArgument(Object label, Object value) {
        return log(label, value);
    }
}
