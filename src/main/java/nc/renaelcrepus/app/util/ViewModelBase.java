package nc.renaelcrepus.app.util;

// A view model a ViewModelLookup hands out.
public abstract class ViewModelBase {
}
