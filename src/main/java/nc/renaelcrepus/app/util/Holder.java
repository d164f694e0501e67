/*
 * Contract for any object that hands out a Binding.
 */
package nc.renaelcrepus.app.util;

public interface Holder {
    Binding getBinding();
}
