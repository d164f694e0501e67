package nc.renaelcrepus.app.util;

// Something that holds a Context.
public interface ContextSource {
}
