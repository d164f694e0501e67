/*
 * Mutable single-slot box whose public value may be read or reassigned by anyone holding it.
 */
package nc.renaelcrepus.app.util;

public final class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
