/*
 * A default Attachable built on BaseComponent: attaching does nothing, and every instance reports
 * itself enabled unless a subclass overrides isEnabled.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;

public abstract class BaseAttachable extends BaseComponent implements Attachable {
    @Override
    public void onAttach(Context context, EngineBuilder engineBuilder) {
    }
    
    public boolean isEnabled() {
        return true;
    }

}
