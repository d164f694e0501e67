/*
 * Command object that asks the service to clean a given path via cleanPkg; a null service is
 * skipped, and exceptions from the call are printed rather than thrown.
 */
package nc.renaelcrepus.app.util;

public final class CleanPathAction extends Lambda implements Function1<IAppCleanService, Unit> {
    public final String path;

    public CleanPathAction(String str) {
        super(1);
        this.path = str;
    }

    @Override
    public Unit invoke(IAppCleanService iAppCleanService) {
        if (iAppCleanService != null) {
            try {
                iAppCleanService.cleanPkg(this.path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
