package nc.renaelcrepus.app.util;

import android.view.View;

// Receives content given to a view; returns what it didn't take, or null.
public interface ContentReceiver {
    ContentPayload onReceive(View view, ContentPayload payload);
}
