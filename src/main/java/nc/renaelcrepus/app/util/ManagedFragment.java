package nc.renaelcrepus.app.util;

// A fragment a DialogLauncher shows.
public interface ManagedFragment {
}
