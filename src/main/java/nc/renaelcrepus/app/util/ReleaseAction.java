/*
 * Stateless command that asks the clean service to stop cleaning via cancelCleaning; the shared
 * instance is reused, a null service is skipped and exceptions are printed.
 */
package nc.renaelcrepus.app.util;

public final class ReleaseAction extends Lambda implements Function1<IAppCleanService, Unit> {
    public static final ReleaseAction instance = new ReleaseAction();

    public ReleaseAction() {
        super(1);
    }

    @Override
    public Unit invoke(IAppCleanService iAppCleanService) {
        if (iAppCleanService != null) {
            try {
                iAppCleanService.cancelCleaning();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
