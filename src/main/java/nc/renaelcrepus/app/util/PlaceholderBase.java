/*
 * Empty base class with only a no-argument constructor and no state.
 */
package nc.renaelcrepus.app.util;

public class PlaceholderBase {

    public PlaceholderBase() {
        super();
    }
}
