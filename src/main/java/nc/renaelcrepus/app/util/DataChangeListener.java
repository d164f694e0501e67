package nc.renaelcrepus.app.util;

// Told when the selection or the content of a junk list item changed.
public interface DataChangeListener {
    void onDataChanged();
}
