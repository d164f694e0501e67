package nc.renaelcrepus.app.util;

// A class reference, backed by its Java class.
public interface KClassLike extends Reflected {
    Class<?> getJClass();
}
