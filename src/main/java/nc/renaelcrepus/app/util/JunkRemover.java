package nc.renaelcrepus.app.util;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

// Hands junk lists between the special clean screens: what a detail screen shows, and what it deleted.
public final class JunkRemover {
    public static final JunkRemover INSTANCE = new JunkRemover();

    // The junk the next detail screen shows; it takes a copy and clears this.
    public static final List<AppJunkInfo> junkList = new ArrayList<>();
    public static final List<AppJunkInfo> cachedList = new ArrayList<>();
    public static final List<AppJunkInfo> selectedJunks = new ArrayList<>();
    // The junk deleted on a detail screen, for the home screen to drop from its groups.
    public static final List<AppJunkInfo> removedItems = new ArrayList<>();

    private JunkRemover() {
    }

    public final void setJunks(List<AppJunkInfo> junks) {
        junkList.clear();
        junkList.addAll(junks);
    }

    public final void removeJunk(AppJunkInfo junkInfo) {
        removedItems.add(junkInfo);
    }
}
