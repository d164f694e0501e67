package nc.renaelcrepus.app.util;

// The second logger CounterHolder hands on to.
public interface SecondaryLogger {
}
