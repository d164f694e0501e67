/*
 * Keeps a looper thread running after uncaught errors and shortens stack traces. runLooper
 * re-enters Looper.loop after each throwable and passes the throwable to trimStackTrace.
 * trimStackTrace removes the first frame that belongs to the requester's class from the throwable
 * and from each of its causes. The static rethrowOnError flag switches all three paths to
 * propagating instead: runLooper and trimStackTrace rethrow what they catch, and dispatchUncaught
 * rethrows before any handler sees the error.
 */
package nc.renaelcrepus.app.util;

import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CrashHandler {

    /**
     * Shared instance that runLooper uses to trim the traces of caught errors.
     */
    public static final CrashHandler INSTANCE = new CrashHandler();

    public static final String tag = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    /**
     * Defaults to false; while it is false, errors caught here are trimmed or swallowed rather
     * than propagated.
     */
    public static boolean rethrowOnError;

    public static void runLooper(CrashHandler crashHandler) {
        Preconditions.checkParameterIsNotNull(crashHandler,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // After a caught throwable the loop calls Looper.loop again, so the thread goes on
        // processing messages.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable throwable) {
                if (rethrowOnError) {
                    // Java's precise rethrow lets the caught Throwable propagate without a throws
                    // clause, because Looper.loop declares no checked exceptions.
                    throw throwable;
                }
                INSTANCE.trimStackTrace(throwable, crashHandler);
            }
        }
    }

    public static void dispatchUncaught(
            Thread.UncaughtExceptionHandler handler,
            Thread thread, Throwable throwable) {
        if (rethrowOnError) {
            Preconditions.checkNotNull(throwable,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // sneakyThrow never returns normally; its RuntimeException return type only satisfies
            // the compiler, and the original throwable, checked or not, reaches the caller
            // unchanged.
            throw CrashHandler.<RuntimeException>sneakyThrow(throwable);
        }
        // Without rethrowOnError, a null handler means the error is dropped.
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails; callers choose RuntimeException
        // for T to avoid a throws clause.
        throw (T) thrown;
    }

    public final void trimStackTrace(Throwable throwable, Object requester) {
        Throwable thr = throwable;
        if (thr == null) return;
        // The while(true) runs its body once, because every path ends in return.
        while (true) {
            try {
                if (thr.getCause() != null) {
                    // A cause that is the throwable itself is skipped; recursing into it would
                    // never end.
                    if (thr.getCause() != thr) {
                        this.trimStackTrace(thr.getCause(), requester);
                    }
                }
                StackTraceElement[] elements = thr.getStackTrace();
                if (elements == null) return;
                List<StackTraceElement> list =
                        new ArrayList<StackTraceElement>();
                Preconditions.checkParameterIsNotNull(list, "<this>");
                Preconditions.checkParameterIsNotNull(elements, "elements");
                list.addAll(Arrays.asList(elements));
                Iterator<StackTraceElement> itr = list.iterator();
                Preconditions.checkNotNull(itr,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                // Only the first frame whose class equals the requester's class is removed,
                // because once foundMatched is set the next pass breaks. Example: frames
                // [Worker.run, Task.call, Task.call] with a Task requester become [Worker.run,
                // Task.call].
                boolean foundMatched = false;
                while (itr.hasNext()) {
                    if (foundMatched) break;
                    Object obj = itr.next();
                    Preconditions.checkNotNull(obj,
                            StringDecoder.decode(
                                    new byte[]{}, new byte[]{}));
                    StackTraceElement elem = (StackTraceElement) obj;
                    String clazz = elem.getClassName();
                    if (TextUtils.equals(
                            requester.getClass().getName(), clazz)) {
                        foundMatched = true;
                        Preconditions.checkValue(
                                StringDecoder.decode(
                                        new byte[]{}, new byte[]{}),
                                elem);
                        itr.remove();
                    }
                }
                Object[] objects = list.toArray(new StackTraceElement[0]);
                if (objects == null) {
                    throw new NullPointerException(StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                }
                // setStackTrace replaces the trace, so later printing or logging of this throwable
                // shows the shortened list.
                thr.setStackTrace((StackTraceElement[]) objects);
            } catch (Throwable t) {
                // Outside rethrowOnError, any failure while trimming is swallowed and the
                // throwable keeps its trace as it stood.
                if (rethrowOnError) throw t;
            }
            return;
        }
    }
}
