/*
 * A provider turns a route configuration (request, priority, retry count, flags) into a Response.
 */
package nc.renaelcrepus.app.util;

public interface RouteProvider {

    interface RouteConfig {
        int getPriority();
        Response handle(RouteRequest request);
        RouteRequest getRequest();
        int getRetryCount();
        int getFlags();
    }
    Response provide(RouteConfig config);
}
