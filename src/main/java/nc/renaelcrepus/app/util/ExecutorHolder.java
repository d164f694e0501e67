/*
 * Owns a single TaskExecutor, built once in the constructor with 5, 5 and a minutes time unit.
 */
package nc.renaelcrepus.app.util;

import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public final TaskExecutor executor;

    public ExecutorHolder() {
        TimeUnit unit = TimeUnit.MINUTES;
        Checks.checkArgumentNotNull(unit, "timeUnit");
        this.executor = new TaskExecutor(5, 5L, unit);
    }
}
