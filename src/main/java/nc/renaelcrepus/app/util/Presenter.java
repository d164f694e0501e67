package nc.renaelcrepus.app.util;

// A presenter, attached to its view through its delegate.
public abstract class Presenter<V> {
    public Attachment delegate;

    public interface Attachment {
        void detach();
    }
}
