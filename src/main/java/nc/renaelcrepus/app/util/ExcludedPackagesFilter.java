/*
 * Lets through the packages that are not in the config's set. For apps it also turns away system
 * apps while skipSystem is on.
 */
package nc.renaelcrepus.app.util;

import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * This class implements [PackageFilter].
 *
 * @see PackageFilter
 */
public final class ExcludedPackagesFilter implements PackageFilter, StringPredicate {

    /**
     * Mutable settings read at each call, so later changes to skipSystem or packages apply to
     * every test after them.
     */
    public static final class FilterConfig {
        public boolean skipSystem;
        public final Set<String> packages = new HashSet<>();
    }

    public final FilterConfig config;

    @Override
    public boolean test(String pkg) {
        Preconditions.checkParameterIsNotNull(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return !config.packages.contains(pkg);
    }

    @Override
    public boolean acceptApp(ApplicationInfo app) {
        Preconditions.checkParameterIsNotNull(app, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A set FLAG_SYSTEM bit marks a system app, which is rejected before the package set is
        // checked.
        if (config.skipSystem && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return false == config.packages.contains(app.packageName);
    }

    public ExcludedPackagesFilter(FilterConfig config) {
        Preconditions.checkParameterIsNotNull(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.config = config;
    }
}
