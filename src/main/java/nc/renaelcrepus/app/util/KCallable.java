package nc.renaelcrepus.app.util;

// A callable that can be reflected on.
public interface KCallable<V> extends Reflected {
    Object call(Object... args);
}
