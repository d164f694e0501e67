package nc.renaelcrepus.app.util;

// The owner of a top-level (static) callable: the Java class of its file.
public final class PackageReference implements Reflected {
    public final Class<?> jClass;
    public final String moduleName;

    public PackageReference(Class<?> jClass, String moduleName) {
        this.jClass = jClass;
        this.moduleName = moduleName;
    }
}
