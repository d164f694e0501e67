/*
 * Implements ContextSource by keeping the given Context in a final field.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;

public class ContextHolder implements ContextSource {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
