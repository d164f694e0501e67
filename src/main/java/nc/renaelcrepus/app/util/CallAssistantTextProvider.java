/*
 * A KeyProvider that supplies one key and a list of three keys, each built by StringDecoder.
 * CallAssistantDialog's constructor passes an instance to RandomChoiceStore.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public final class CallAssistantTextProvider implements KeyProvider {

  @Override
  public final String getKey() {
    String s = StringDecoder.decode(new byte[]{}, new byte[]{});

    return s;
  }

  @Override
  public final ArrayList<String> getKeys() {
    ArrayList<String> keys = new ArrayList();
    keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

    return keys;
  }
}
