package nc.renaelcrepus.app.util;

// An action taking no argument (a Kotlin () -> R function).
public interface Action<R> extends Function0<R> {
}
