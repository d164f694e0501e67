package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// The choices a RandomChoiceStore picks from, and the key it keeps the pick under.
public interface KeyProvider {
    ArrayList<String> getKeys();

    String getKey();
}
