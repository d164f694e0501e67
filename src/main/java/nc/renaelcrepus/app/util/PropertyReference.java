/*
 * Reflection-style handle for a property, identified by the owner class, name, signature and
 * receiver held by LazyCallable. Equality and hashing use those fields. toString defers to the
 * delegate when one resolves to another object.
 */
package nc.renaelcrepus.app.util;

public abstract class PropertyReference extends LazyCallable implements KProperty {
    public PropertyReference() {
        super();
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        // Only bit 0 of flags is passed on, as a boolean.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    public KCallable getReflected() {
        return (KProperty) super.getReflected();
    }

    public KProperty getReflectedProperty() {
        return (KProperty) super.getReflected();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;

        if (other instanceof PropertyReference) {
            PropertyReference propertyReference = (PropertyReference) other;
            return owner.equals(propertyReference.owner) && name.equals(propertyReference.name) && signature.equals(propertyReference.signature) && Preconditions.areEqual(receiver, propertyReference.receiver);
        }

        // Any other KProperty is compared with the delegate, so a handle can equal the object it
        // resolves to.
        if (other instanceof KProperty)
            return other.equals(getDelegate());

        return false;
    }

    @Override
    public int hashCode() {
        // receiver is left out of the hash. This stays consistent with equals, since equal handles
        // still share owner, name and signature.
        return (owner.hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        KCallable callable = getDelegate();
        if (callable != this)
            return callable.toString();

        return "property " + name + " (Kotlin reflection is not available)";
    }
}
