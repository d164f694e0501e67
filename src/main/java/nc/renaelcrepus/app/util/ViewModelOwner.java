package nc.renaelcrepus.app.util;

// Something that keeps view models.
public interface ViewModelOwner {
}
