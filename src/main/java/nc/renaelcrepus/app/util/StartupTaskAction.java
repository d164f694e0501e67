/*
 * A stateless zero-argument function, shared through INSTANCE, that wraps StartupSetup.INSTANCE in
 * a StartupSetupTask for TaskRunner and returns Unit.
 */
package nc.renaelcrepus.app.util;

public final class StartupTaskAction extends Lambda implements Function0<Unit> {
    public static final StartupTaskAction INSTANCE = new StartupTaskAction();

    public StartupTaskAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        StartupSetup setup = StartupSetup.INSTANCE;
        if (setup == null) {
            // A missing setup singleton makes this throw NullPointerException.
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskRunner.Holder.INSTANCE.execute(new StartupSetupTask(setup));
        return Unit.INSTANCE;
    }
}
