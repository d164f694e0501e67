/*
 * Property reference base that adds delegate behaviour: computeDelegate hands back this object
 * once a reflection factory exists, while getter and value lookups forward to the reflected
 * property and to get.
 */
package nc.renaelcrepus.app.util;

public abstract class AbstractProperty extends PropertyReference implements DelegateProperty {

    @Override
    public Delegate computeDelegate() {
        // Fails when no reflection factory is available
        if (Reflection.factory == null) {
            // Throwing null raises a NullPointerException at this point.
            throw null;
        }
        return this;
    }

    public AbstractProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public DelegateProperty.Getter getGetter() {
        return ((DelegateProperty) getReflected()).getGetter();
    }

    @Override
    public Object getValue(Object receiver) {
        return get(receiver);
    }
}
