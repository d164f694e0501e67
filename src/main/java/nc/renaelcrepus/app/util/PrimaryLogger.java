package nc.renaelcrepus.app.util;

// The first logger CounterHolder hands on to.
public interface PrimaryLogger {
}
