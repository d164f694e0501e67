package nc.renaelcrepus.app.util;

// The session a ScanController runs.
public interface ScanSession {
}
