package nc.renaelcrepus.app.util;

// A source of scan results.
public interface BaseSource {
}
