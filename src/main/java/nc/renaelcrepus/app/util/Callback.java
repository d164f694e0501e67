package nc.renaelcrepus.app.util;

// A callback taking no argument (a Kotlin () -> R function).
public interface Callback<R> extends Function0<R> {
}
