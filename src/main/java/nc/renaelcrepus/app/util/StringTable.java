/*
 * Holds fixed lookup data: three public string sets and one string-to-string map, each filled once
 * while the class is initialized by passing byte-array pairs through StringDecoder.decode. Static
 * field initializers run top to bottom, then the static block runs and assigns aliasMap, so every
 * field is filled before outside code can read it or call lookup. Callers either test membership
 * in a set directly or resolve a key through lookup, which turns away empty input before reading
 * aliasMap. No code here writes to the collections after initialization.
 */
package nc.renaelcrepus.app.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * All members are static, so the tables are shared by every caller in the process and stay in
 * memory as long as the class stays loaded.
 */
public class StringTable {
    /**
     * Built as an anonymous HashSet subclass whose instance initializer runs the add calls during
     * construction. There are seventeen add calls, so the set holds at most seventeen strings. If
     * two decoded values are equal, the HashSet keeps one copy, and the repeated add returns false
     * without any error. Membership tests use String.equals and hashCode, so matching is exact and
     * case-sensitive.
     */
    public static final Set<String> firstKeySet = new HashSet<String>() {{
        // Each decode call runs during class initialization. If one throws, the class fails to
        // initialize with ExceptionInInitializerError, and every later use of StringTable then
        // fails with NoClassDefFoundError.
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }};
    /**
     * Twelve add calls give at most twelve members. The sets are filled independently and nothing
     * here compares them, so the same string may appear in this set and in firstKeySet or
     * thirdKeySet.
     */
    public static final Set<String> secondKeySet = new HashSet<String>() {{
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }};
    /**
     * Sixteen add calls give at most sixteen members. Java runs static initializers in textual
     * order, so this set is filled after secondKeySet and before the static block that builds
     * aliasMap.
     */
    public static final Set<String> thirdKeySet = new HashSet<String>() {{
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }};
    /**
     * Declared final with no initializer, so Java requires the static block below to assign it
     * exactly once. Final fixes only the reference: the map's entries can still be changed through
     * put or remove by any code that reaches this public field.
     */
    public static final HashMap<String, String> aliasMap;

    static {
        // These sets are built but never stored.
        new HashSet<String>() {{
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }};
        new HashSet<String>() {{
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }};
        // The anonymous HashMap subclass runs its put calls in its constructor, and aliasMap is
        // assigned only after all of them finish. Class initialization blocks other threads until
        // then, so outside code never sees a half-filled map. Sixty-eight put calls give at most
        // sixty-eight entries. When two calls produce the same key, the later put replaces the
        // earlier value, so the order of these lines decides which value a key ends up with.
        aliasMap = new HashMap<String, String>() {{
            // Java evaluates arguments left to right, so on each line the key's decode call runs
            // before the value's. An exception in either one stops the map build and fails class
            // initialization.
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // This entry uses a literal empty key. lookup returns before reading the map when
            // given an empty key, so this value can only be read through aliasMap directly, for
            // example aliasMap.get("").
            put("", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }};
    }

    // Returns null for an empty key, otherwise the mapped value (or null if absent).
    public static String lookup(String key) {
        // TextUtils.isEmpty is true for null as well as for a zero-length string. Both
        // lookup(null) and lookup("") therefore return null here, and a null key never reaches the
        // map.
        if(TextUtils.isEmpty(key)){
            return null;
        }
        // HashMap.get returns null both when the key is absent and when the key maps to a null
        // value, so a caller cannot tell these two cases apart from the return value alone. The
        // key must match a stored key exactly by String.equals: no trimming or case folding is
        // applied, so a key that differs from a stored key only by a trailing space also returns
        // null.
        return aliasMap.get(key);
    }
}
