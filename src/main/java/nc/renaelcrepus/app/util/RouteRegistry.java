/*
 * Keeps routes without duplicates in insertion order; removal is synchronized on the registry.
 */
package nc.renaelcrepus.app.util;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RouteRegistry {
    public final Set<Route> routes = new LinkedHashSet();

    public final synchronized void removeRoute(Route route) {
        this.routes.remove(route);
    }
}
