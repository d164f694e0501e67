package nc.renaelcrepus.app.util;

// The last value an update listener read from its animator.
public final class PointHolder<T> {
    public T value;
}
