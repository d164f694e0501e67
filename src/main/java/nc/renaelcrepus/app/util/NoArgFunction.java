package nc.renaelcrepus.app.util;

// A function taking no argument (a Kotlin () -> R function).
public interface NoArgFunction<R> extends Function0<R> {
}
