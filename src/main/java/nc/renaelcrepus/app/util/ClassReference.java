/*
 * Wraps a Java Class as a KClassLike. Equality and hashing are delegated to the wrapped class, so
 * two references to the same Class compare equal. toString appends a note that Kotlin reflection
 * is unavailable.
 */
package nc.renaelcrepus.app.util;

public final class ClassReference implements KClassLike {
    public final Class<?> jClass;

    public boolean equals(Object other) {
        return other instanceof ClassReference && Checks.areEqual(this.jClass, ((ClassReference)other).jClass);
    }

    @Override
    public Class<?> getJClass() {
        return this.jClass;
    }

    public int hashCode() {
        return this.jClass.hashCode();
    }

    public String toString() {
        return Checks.concat(this.jClass.toString(), " (Kotlin reflection is not available)");
    }

    public ClassReference(Class<?> jClass, String moduleName) {
        Checks.checkNotNull(jClass, "jClass");
        Checks.checkNotNull(moduleName, "moduleName");
        this.jClass = jClass;
    }
}
