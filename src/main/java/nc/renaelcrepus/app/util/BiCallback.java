package nc.renaelcrepus.app.util;

// A callback taking two arguments (a Kotlin (P1, P2) -> R function).
public interface BiCallback<P1, P2, R> extends Function2<P1, P2, R> {
}
