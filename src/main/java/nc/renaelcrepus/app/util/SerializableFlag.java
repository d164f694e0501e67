/*
 * Holds one boolean flag that can be serialized and prints as "true" or "false".
 */
package nc.renaelcrepus.app.util;

import java.io.Serializable;

public final class SerializableFlag implements Serializable {

  public boolean enabled;

  @Override
  public String toString() {
    return String.valueOf(this.enabled);
  }

}
