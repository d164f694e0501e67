package nc.renaelcrepus.app.util;

// A fragment operation (an enter or exit animation or transition) that others wait on or end.
public class FragmentOperation {
    // Told when the operation is complete.
    public interface OperationListener {
        void onComplete();
    }

    // Run to end the operation.
    public interface Callback {
        void run();
    }
}
