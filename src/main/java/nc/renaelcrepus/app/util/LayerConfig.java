/*
 * Reads a layer's enabled flag, name, index and hidden flag from the field map that is also passed
 * to BaseConfig. A missing key yields false, null, 0 or false respectively; the true initializer
 * on enabled is overwritten by the constructor.
 */
package nc.renaelcrepus.app.util;

import java.util.Map;

public class LayerConfig extends BaseConfig{

  public boolean enabled = true;
  public String name;
  public int index;
  public boolean hidden = false;


  public LayerConfig(Map<String, ?> fields) {
    super(fields);

    this.enabled = ArrayUtils.getBoolean(fields, false,
        StringDecoder.dec(new byte[]{}, new byte[]{}));
    this.name = ArrayUtils.getString(fields, null,
        StringDecoder.dec(new byte[]{}, new byte[]{}));
    this.index = ArrayUtils.getInt(fields, 0,
        StringDecoder.dec(new byte[]{}, new byte[]{}));
    this.hidden = ArrayUtils.getBoolean(fields, false,
        StringDecoder.dec(new byte[]{}, new byte[]{}));

  }

}
