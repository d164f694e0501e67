package nc.renaelcrepus.app.util;

import android.content.Context;

// A component that is told when it is attached to the image-loading engine being built.
public interface Attachable {
    void onAttach(Context context, EngineBuilder engineBuilder);
}
