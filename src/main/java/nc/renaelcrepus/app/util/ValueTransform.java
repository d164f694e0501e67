package nc.renaelcrepus.app.util;

public interface ValueTransform {
    Object apply(Object value);
}
