package nc.renaelcrepus.app.util;

// Runs the startup setup on a worker.
public final class StartupSetupTask implements Runnable {
    public final StartupSetup setup;

    public StartupSetupTask(StartupSetup setup) {
        this.setup = setup;
    }

    @Override
    public void run() {
        setup.run();
    }
}
