package nc.renaelcrepus.app.util;

// A property of one receiver: its value read through get/getValue and its getter.
public interface DelegateProperty extends Delegate {
    Getter getGetter();

    Object get(Object receiver);

    Object getValue(Object receiver);

    interface Getter {
    }
}
