package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// String searches and splits in place of Kotlin's text functions. The trailing int of a call
// is the mask of arguments left at their default; callers pass the default values themselves.
public final class StringUtils {
    private StringUtils() {
    }

    public static void requireNonNegativeLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    public static void checkLimit(int limit) {
        requireNonNegativeLimit(limit);
    }

    public static int compareIgnoreCase(String first, String second, boolean ignoreCase) {
        return ignoreCase ? first.compareToIgnoreCase(second) : first.compareTo(second);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        if (first == null) {
            return second == null;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return indexOf(text, other.toString(), 0, ignoreCase, mask) >= 0;
    }

    public static boolean containsDefault(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return ignoreCase ? text.regionMatches(true, 0, prefix, 0, prefix.length()) : text.startsWith(prefix);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return ignoreCase
                ? text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length())
                : text.endsWith(suffix);
    }

    // Index of `other` in `text` from `startIndex`, or -1.
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        String s = text.toString();
        int from = Math.max(startIndex, 0);
        if (!ignoreCase) {
            return s.indexOf(other, from);
        }
        for (int i = from; i <= s.length() - other.length(); i++) {
            if (s.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    // Every occurrence of `oldValue` replaced by `newValue`.
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        Pattern pattern = Pattern.compile(Pattern.quote(oldValue), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return pattern.matcher(text).replaceAll(Matcher.quoteReplacement(newValue));
    }

    // Splits at each delimiter (the earliest match, the first listed on a tie); at most `limit` parts when it is > 0.
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        requireNonNegativeLimit(limit);
        String s = text.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int searchFrom = 0;
        while (searchFrom <= s.length() && (limit == 0 || parts.size() < limit - 1)) {
            int found = -1;
            String match = null;
            for (String delimiter : delimiters) {
                int index = indexOf(s, delimiter, searchFrom, ignoreCase, 0);
                if (index >= 0 && (found < 0 || index < found)) {
                    found = index;
                    match = delimiter;
                }
            }
            if (found < 0) {
                break;
            }
            parts.add(s.substring(start, found));
            start = found + match.length();
            // an empty delimiter matches between every two characters
            searchFrom = match.isEmpty() ? start + 1 : start;
        }
        parts.add(s.substring(start));
        return parts;
    }

    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        String[] strings = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            strings[i] = String.valueOf(delimiters[i]);
        }
        return split(text, strings, ignoreCase, limit, mask);
    }

    // The part after the last `delimiter`; when it is missing, `missingValue`, or the text itself
    // when bit 2 of the mask leaves `missingValue` at its default.
    public static String substringAfterLast(String text, String delimiter, String missingValue, int mask) {
        if ((mask & 2) != 0) {
            missingValue = text;
        }
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missingValue : text.substring(index + delimiter.length());
    }

    // The text without leading and trailing whitespace.
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
