package nc.renaelcrepus.app.util;

// The effects controller of a fragment container; its tasks hold it as their owner.
public class DiskCache {
    // Told when an effect (an animation or transition of a view) completed.
    public interface Callback {
        void onComplete();
    }
}
