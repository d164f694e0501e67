package nc.renaelcrepus.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the app's start-up work off the main thread.
public final class TaskRunner {

    public static final class Holder {
        public static final ExecutorService INSTANCE = Executors.newCachedThreadPool();

        private Holder() {
        }
    }

    public void run(Function0<?> action) {
        Holder.INSTANCE.execute(action::invoke);
    }
}
