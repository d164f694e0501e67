package nc.renaelcrepus.app.util;

// The service process's start-up work, run off the main thread: loads the config that its monitors read.
public final class ServiceFlowAction extends Lambda implements Function0<Unit> {
    public static final ServiceFlowAction INSTANCE = new ServiceFlowAction();

    public ServiceFlowAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        PreloadManager manager = PreloadManager.INSTANCE;
        return Unit.INSTANCE;
    }
}
