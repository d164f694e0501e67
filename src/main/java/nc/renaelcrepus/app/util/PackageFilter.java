package nc.renaelcrepus.app.util;

import android.content.pm.ApplicationInfo;

// Chooses which installed apps a storage scan looks at.
public interface PackageFilter {
    boolean acceptApp(ApplicationInfo app);
}
