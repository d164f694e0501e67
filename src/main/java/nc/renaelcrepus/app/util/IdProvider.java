/*
 * Supplies an Identifier through a single getter.
 */
package nc.renaelcrepus.app.util;

public interface IdProvider {

    Identifier getId();

}
