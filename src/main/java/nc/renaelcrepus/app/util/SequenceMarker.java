package nc.renaelcrepus.app.util;

// Marks an Iterable that wraps an ItemSource.
public interface SequenceMarker {
}
