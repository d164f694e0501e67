/*
 * A zero-sized Texture subtype with a per-instance ShapeCursor state and a static map from
 * Platform to libGDX Arrays of instances.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class SharedCache extends Texture {
    protected SharedCache() {
        super(0, 0);
    }

    public static final Map<Platform, Array<SharedCache>> cache = new HashMap();
    public ShapeCursor state;
}
