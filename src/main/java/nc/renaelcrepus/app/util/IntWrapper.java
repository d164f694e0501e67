/*
 * A mutable, serializable int holder whose toString prints the value in decimal.
 */
package nc.renaelcrepus.app.util;

import java.io.Serializable;

public final class IntWrapper implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
