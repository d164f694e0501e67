/*
 * Reads the static instance fields of several singletons so that each class is loaded and
 * initialized in this order when invoke runs. invoke returns Unit, so the shared instance can be
 * passed wherever a no-argument function is expected.
 */
package nc.renaelcrepus.app.util;

// touches the singletons below so that they get loaded
public final class AppInitializer extends LambdaBase implements Function0<Unit> {
    public static final AppInitializer instance = new AppInitializer();

    @Override
    public Unit invoke() {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AppInfoCache appInfoCache = AppInfoCache.instance;
        AppLockManager appLockManager = AppLockManager.INSTANCE;
        if (NotificationBlocker.COMPANION == null) {
            // throw null raises a NullPointerException, so a missing companion stops
            // initialization before the later singletons are touched.
            throw null;
        }
        NotificationBlocker notificationBlocker = NotificationBlocker.INSTANCE;
        NotificationBarManager notificationBarManager = NotificationBarManager.instance;
        CallStateMonitor callStateMonitor = CallStateMonitor.INSTANCE;
        return Unit.INSTANCE;
    }

    public AppInitializer() {
        super(0);
    }
}
