package nc.renaelcrepus.app.util;

// marker interface without members
public interface Marker {
}
