package nc.renaelcrepus.app.util;

// Told when a file of a detail list was chosen or unchosen.
public interface FileListener {
    void onSelectionChanged();
}
