package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.List;

// Tells its listeners about a list of items and what happened to them (the code is the caller's).
public final class ItemsNotifier {
    public interface Listener {
        void onItems(List<?> items, int code);
    }

    public static final List<Listener> listeners = new ArrayList<>();

    public static void notifyItems(List<?> items, int code) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onItems(items, code);
        }
    }
}
