/*
 * Functional interface whose test method takes a String and returns a boolean.
 */
package nc.renaelcrepus.app.util;

public interface StringPredicate {
    boolean test(String value);

}
