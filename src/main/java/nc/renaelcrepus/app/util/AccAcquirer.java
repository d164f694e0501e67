package nc.renaelcrepus.app.util;

// Acquisition of permissions for the app (see RequestTask).
public final class AccAcquirer {
    private AccAcquirer() {
    }

    // Told how an acquisition goes.
    public interface Listener {
        void onCancel();

        void onComplete();

        void onError(int rootCode, boolean hasAccessibility, String genericError);

        // Percent done.
        void onProgress(int progress);

        // How many permissions could not be acquired, and how many were given up.
        void onResult(int failedScripts, int givenUpScripts);
    }
}
